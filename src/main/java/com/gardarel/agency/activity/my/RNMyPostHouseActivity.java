/*
 * Hosts a React Native screen that starts on the user's posted-houses page and passes it startup
 * data through launch options. The base-class hooks getData, init and initPresenter stay empty, so
 * the React delegate does all the setup. Back presses that the JavaScript side does not consume go
 * to the normal activity back handling.
 */
package com.gardarel.agency.activity.my;

import android.os.Bundle;

import com.gardarel.agency.activity.RNBaseActivity;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.rallevel.rn.weshop.config.WeShopSDK;

/**
 * 我的发布
 */
public class RNMyPostHouseActivity extends RNBaseActivity implements DefaultHardwareBackBtnHandler {
    @Override
    protected void getData() {

    }

    @Override
    protected void init() {

    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected String getMainComponentName() {
        return "JiKeRN";
    }

    @Override
    protected ReactActivityDelegate createReactActivityDelegate() {
        return new ReactActivityDelegate(this, getMainComponentName()) {
            @Override
            protected Bundle getLaunchOptions() {
                // The component gets channel, source, base URL and the WeShop token as strings,
                // plus user and city bundles from the base class.
                Bundle bundle = new Bundle();
                bundle.putString("appChannel", "android");
                bundle.putString("appFrom", "jike");
                bundle.putString("baseUrl", "https://api.example");
                bundle.putString("wdToken", WeShopSDK.get().getWdToken());
                Bundle bundle1 = new Bundle();
                // Nested under screenProps so the component opens on this route instead of its
                // default.
                bundle1.putString("initialRouteName", "MyPostsOldHousePage");
                bundle.putBundle("screenProps", bundle1);
                bundle.putBundle("currentUser", getCurrentUser());
                bundle.putBundle("cityInfo", getCurrentCity());
                return bundle;
            }
        };
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }
}
