// Stand-in for the WeCom (WeWork) SDK's WWAuthMessage (share service stand-in; the SDK is a
// download-only AAR): WeCom sign-in messages. The stand-in never sends a response.
package com.tencent.wework.api.model;

/**
 * WeCom sign-in.
 */
public class WWAuthMessage {

    /** WeCom's answer to a sign-in request. */
    public static class Resp extends BaseMessage {
    }
}
