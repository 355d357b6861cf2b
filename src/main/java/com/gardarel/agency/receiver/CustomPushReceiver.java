/*
 * Empty class with no members, no supertype and no behaviour.
 */
package com.gardarel.agency.receiver;

public class CustomPushReceiver  {

}
