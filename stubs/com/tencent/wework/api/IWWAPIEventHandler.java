// Stand-in for the WeCom (WeWork) SDK's IWWAPIEventHandler (share service stand-in; the SDK is a
// download-only AAR): receives WeCom's response to a sent message.
package com.tencent.wework.api;

import com.tencent.wework.api.model.BaseMessage;

/**
 * Receives the response to a message sent with IWWAPI.sendMessage.
 */
public interface IWWAPIEventHandler {

    void handleResp(BaseMessage resp);
}
