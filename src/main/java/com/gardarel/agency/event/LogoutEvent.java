/*
 * Holds no fields or methods; only its class identifies it.
 */
package com.gardarel.agency.event;

public class LogoutEvent {
}
