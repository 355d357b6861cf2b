// Stand-in for the WeCom (WeWork) SDK's WWBaseMessage (share service stand-in; the SDK is a
// download-only AAR): the sending app's identity carried by every outgoing message.
package com.tencent.wework.api.model;

/**
 * An outgoing message with the sending app's package, name, corp id and agent id.
 */
public abstract class WWBaseMessage extends BaseMessage {

    public String appPkg;
    public String appName;
    public String appId;
    public String agentId;
}
