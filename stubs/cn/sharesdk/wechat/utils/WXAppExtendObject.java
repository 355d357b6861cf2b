// Stand-in for ShareSDK's WXAppExtendObject (share service stand-in; ShareSDK is not served): app
// data carried in a WeChat message.
package cn.sharesdk.wechat.utils;

/**
 * App-defined data in a WeChat message.
 */
public class WXAppExtendObject implements WXMediaMessage.IMediaObject {

    public String extInfo;
}
