// Stand-in for ShareSDK's WXMediaMessage (share service stand-in; ShareSDK is not served): a
// message WeChat hands to the app's WXEntryActivity.
package cn.sharesdk.wechat.utils;

/**
 * A WeChat message and its media object.
 */
public class WXMediaMessage {

    public IMediaObject mediaObject;

    /** The media carried by a message. */
    public interface IMediaObject {
    }
}
