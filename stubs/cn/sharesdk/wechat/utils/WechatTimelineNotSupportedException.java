// Stand-in for ShareSDK's WechatTimelineNotSupportedException (share service stand-in; ShareSDK is
// not served): reported when the installed WeChat cannot share to Moments. The stand-in never
// reports it, since no WeChat is installed.
package cn.sharesdk.wechat.utils;

/**
 * The installed WeChat client does not support Moments.
 */
public class WechatTimelineNotSupportedException extends Throwable {

    public WechatTimelineNotSupportedException() {
        super("WechatTimelineNotSupportedException");
    }
}
