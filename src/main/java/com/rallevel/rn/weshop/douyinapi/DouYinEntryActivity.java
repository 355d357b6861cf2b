/*
 * Receives the Douyin SDK's callback intent and hands it back to the SDK, which reports the result
 * to this activity. The outcome is forwarded to the React Native side as a
 * "WESHOP_DOUYIN_AUTH_EVENT" map. onCreate styles the status bar, creates the API handle and calls
 * handleIntent, which then invokes onResp or onErrorIntent. Both of those close the activity on
 * every path.
 */
package com.rallevel.rn.weshop.douyinapi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.Toast;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.rallevel.rn.weshop.rn.weshop.WeShopModule;
import com.rallevel.rn.weshop.utils.StatusBarUtil;

/**
 * 抖音授权回调
 */

public class DouYinEntryActivity extends Activity implements IApiEventHandler {

    DouYinOpenApi douYinOpenApi;

    @Override
    public  void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setColorForImageViewInFragment(this, Color.TRANSPARENT, null);
        StatusBarUtil.setLightStatusBar (this, true);
        douYinOpenApi = DouYinOpenApiFactory.create(this);
        douYinOpenApi.handleIntent(this.getIntent(), this);
    }

    @Override public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // An errorCode of -2 is reported as a cancel, with an empty code. The return skips the
        // type checks below, so no second event is sent.
        if(baseResp.errorCode == -2){
            WeShopModule.sendEvent("WESHOP_DOUYIN_AUTH_EVENT",getParams("","取消授权"));
            this.finish();
            return;
        }
        // Only type 2 responses are cast to Authorization.Response and reported. Type 4 and any
        // other type close without sending an event.
        if(baseResp.getType() == 4){
            this.finish();
        }else if(baseResp.getType() == 2){
            Authorization.Response response = (Authorization.Response)baseResp;
            WeShopModule.sendEvent("WESHOP_DOUYIN_AUTH_EVENT",getParams(response.authCode,response.errorMsg));
            this.finish();
        }else{
            this.finish();
        }

    }

    /**
     * Builds the event payload. "code" holds the auth code (empty on cancel or intent error),
     * "type" is always "19", and "error" carries the message.
     */
    private WritableMap getParams(String str,String error){
        WritableMap writableMap = Arguments.createMap();
        writableMap.putString("code",str);
        writableMap.putString("type","19");
        writableMap.putString("error",error);
        return writableMap;
    }

    @Override
    public void onErrorIntent(Intent intent) {
        // A bad intent gets both a visible toast and an event with an empty code, so the JS side
        // is not left waiting.
        Toast.makeText(this, "Intent出错", Toast.LENGTH_LONG).show();
        WeShopModule.sendEvent("WESHOP_DOUYIN_AUTH_EVENT",getParams("","Intent出错"));
        this.finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Passes the new intent to the analytics SDK's push tracking helper.
        PushAutoTrackHelper.onNewIntent(this, intent);
    }

}
