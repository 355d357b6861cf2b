// Stand-in for the WeCom (WeWork) SDK's BaseMessage (share service stand-in; the SDK is a
// download-only AAR): the base of all messages and responses.
package com.tencent.wework.api.model;

/**
 * A message to or from WeCom.
 */
public abstract class BaseMessage {
}
