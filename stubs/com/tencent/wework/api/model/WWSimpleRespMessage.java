// Stand-in for the WeCom (WeWork) SDK's WWSimpleRespMessage (share service stand-in; the SDK is a
// download-only AAR): WeCom's plain answer to a sent message. The stand-in never sends one.
package com.tencent.wework.api.model;

/**
 * A plain response from WeCom.
 */
public class WWSimpleRespMessage extends BaseMessage {
}
