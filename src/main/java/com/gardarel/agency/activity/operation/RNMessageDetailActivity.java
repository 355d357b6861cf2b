/*
 * Hosts a React Native screen for message details, starting the component named by
 * getMainComponentName with launch properties assembled in the delegate's getLaunchOptions. Back
 * presses that the JavaScript side leaves unhandled come back through invokeDefaultOnBackPressed,
 * which closes the activity.
 */
package com.gardarel.agency.activity.operation;

import android.os.Bundle;

import com.gardarel.agency.activity.RNBaseActivity;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.rallevel.rn.weshop.config.WeShopSDK;

/**
 * 文件描述：消息详情
 */
public class RNMessageDetailActivity extends RNBaseActivity implements DefaultHardwareBackBtnHandler {

  @Override
  protected String getMainComponentName() {
    return "JiKeRN";
  }


  @Override
  protected ReactActivityDelegate createReactActivityDelegate() {
    return new ReactActivityDelegate(this, getMainComponentName()) {
      @Override
      protected Bundle getLaunchOptions() {
        Bundle initialProperties = new Bundle();
        initialProperties.putString("appChannel", "android");
        initialProperties.putString("appFrom", "jike");
        initialProperties.putString("baseUrl", "https://api.weshop.example");
        String wdToken = WeShopSDK.get().getWdToken();
        initialProperties.putString("wdToken", wdToken);
        Bundle bundle2 = new Bundle();
        // The launching intent must carry extras, since getExtras() is dereferenced directly; a
        // missing pageName falls back to WeiShopParentPage as the initial route.
        bundle2.putString("initialRouteName", getIntent().getExtras().getString("pageName", "WeiShopParentPage"));
        initialProperties.putBundle("screenProps", bundle2);
        // User and city bundles come from the RNBaseActivity helpers and are nested under these
        // keys.
        initialProperties.putBundle("currentUser", getCurrentUser());
        Bundle cityInfoBundle = getCurrentCity();
        initialProperties.putBundle("cityInfo", cityInfoBundle);
        return initialProperties;
      }
    };
  }

  @Override
  protected void init() {

  }


  @Override
  public void initPresenter() {

  }

  @Override
  protected void getData() {

  }

  @Override
  public void invokeDefaultOnBackPressed() {
    // Default back handling runs first, then finish() closes the screen.
    super.onBackPressed();
    finish();
  }
}
