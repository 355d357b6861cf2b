// Stand-in for the WeCom (WeWork) SDK's IWWAPI (share service stand-in; the SDK is a download-only
// AAR): the app's connection to the WeCom client.
package com.tencent.wework.api;

import com.tencent.wework.api.model.BaseMessage;

/**
 * Talks to the WeCom app.
 */
public interface IWWAPI {

    /** Registers the app's scheme; returns whether it was accepted. */
    boolean registerApp(String schema);

    boolean isWWAppInstalled();

    /** Sends a message to WeCom; returns whether it was handed over. */
    boolean sendMessage(BaseMessage message, IWWAPIEventHandler handler);
}
