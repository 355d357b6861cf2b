/*
 * Empty subclass of the GeTui SDK PushService that adds no behaviour of its own.
 */
package com.gardarel.agency.services;

import com.igexin.sdk.PushService;

public class NewPushService extends PushService {
}
