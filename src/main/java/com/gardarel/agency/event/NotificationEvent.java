/*
 * Has no state or behaviour; it is distinguished purely by type.
 */
package com.gardarel.agency.event;

public class NotificationEvent {
}
