// Stand-in for ShareSDK's WechatHandlerActivity (share service stand-in; ShareSDK is not served):
// the activity WeChat calls back. No WeChat can call it here, so it finishes at once.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

/**
 * WeChat callback activity. Subclasses receive WeChat's request messages in the two callbacks;
 * started without a WeChat message it just finishes.
 */
public class WechatHandlerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

    /** WeChat asks the app for content. */
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    /** WeChat asks the app to show content. */
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
