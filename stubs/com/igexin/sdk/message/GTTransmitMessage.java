// Stand-in for the Getui push SDK's GTTransmitMessage (push service stand-in; the SDK is not served
// and needs native libraries): a pass-through message and its payload bytes.
package com.igexin.sdk.message;

/**
 * A pass-through (transparent) push message. Nothing is delivered by the stand-in itself; a
 * caller builds one and hands it to GTIntentService.onReceiveMessageData.
 */
public class GTTransmitMessage {

    private byte[] payload;

    public GTTransmitMessage() {
    }

    public byte[] getPayload() {
        return payload;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }
}
