// Stand-in for ShareSDK's WechatClientNotExistException (share service stand-in; ShareSDK is not
// served): reported when the WeChat app is not installed.
package cn.sharesdk.wechat.utils;

/**
 * The WeChat client is not installed.
 */
public class WechatClientNotExistException extends Throwable {

    public WechatClientNotExistException() {
        super("WechatClientNotExistException");
    }
}
