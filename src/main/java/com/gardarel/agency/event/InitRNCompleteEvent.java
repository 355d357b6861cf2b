/*
 * Carries no data; only its class tells it apart from other objects.
 */
package com.gardarel.agency.event;

public class InitRNCompleteEvent {
}
