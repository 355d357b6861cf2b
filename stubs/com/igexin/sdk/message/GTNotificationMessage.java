// Stand-in for the Getui push SDK's GTNotificationMessage (push service stand-in; the SDK is not
// served and needs native libraries): a notification shown by the push service.
package com.igexin.sdk.message;

/**
 * A notification message.
 */
public class GTNotificationMessage {
}
