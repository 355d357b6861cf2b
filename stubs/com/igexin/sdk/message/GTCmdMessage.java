// Stand-in for the Getui push SDK's GTCmdMessage (push service stand-in; the SDK is not served and
// needs native libraries): the result of a push command such as an alias binding.
package com.igexin.sdk.message;

/**
 * A command result message.
 */
public class GTCmdMessage {
}
