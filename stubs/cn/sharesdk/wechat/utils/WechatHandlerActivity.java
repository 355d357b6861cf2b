// Stand-in for ShareSDK's WechatHandlerActivity (share service stand-in; ShareSDK is not served):
// the activity WeChat calls back. It reads WeChat's request from the starting Intent in the WeChat
// open SDK's Bundle form (BaseReq.toBundle: "_wxapi_command_type" 4 show message, 3 get message), hands
// it to the two callbacks and finishes; started without a WeChat request it just finishes.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;

/**
 * WeChat callback activity. Subclasses receive WeChat's request messages in the two callbacks;
 * started without a WeChat message it just finishes.
 */
public class WechatHandlerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent() == null ? null : getIntent().getExtras();
        int command = extras == null ? 0 : extras.getInt("_wxapi_command_type", 0);
        if (command == ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX) {
            onShowMessageFromWXReq(message(new ShowMessageFromWX.Req(extras).message));
        } else if (command == ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX) {
            // WeChat asks for content: the message the app is to fill.
            onGetMessageFromWXReq(new WXMediaMessage());
        }
        finish();
    }

    /** ShareSDK's form of WeChat's message; only app-extend media are carried over. */
    private static WXMediaMessage message(com.tencent.mm.opensdk.modelmsg.WXMediaMessage wx) {
        if (wx == null) {
            return null;
        }
        WXMediaMessage msg = new WXMediaMessage();
        if (wx.mediaObject instanceof com.tencent.mm.opensdk.modelmsg.WXAppExtendObject) {
            WXAppExtendObject app = new WXAppExtendObject();
            app.extInfo = ((com.tencent.mm.opensdk.modelmsg.WXAppExtendObject) wx.mediaObject).extInfo;
            msg.mediaObject = app;
        }
        return msg;
    }

    /** WeChat asks the app for content. */
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    /** WeChat asks the app to show content. */
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
