/*
 * An empty type whose only meaning comes from its class identity.
 */
package com.gardarel.agency.event;

public class LoginSuccessEvent {
}
