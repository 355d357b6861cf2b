/*
 * Hosts the shared React Native component as a second-hand project list page loaded in the web
 * view route. getLaunchOptions builds the props from the configured H5 base URL, the saved global
 * city code, the token, and user and city bundles. There is no presenter, data loading or init
 * work here. Back presses that React Native does not consume fall back to the default behaviour.
 */
package com.gardarel.agency.activity.houses;

import android.os.Bundle;

import com.gardarel.agency.activity.RNBaseActivity;
import com.gardarel.agency.bean.SystemConfigsBean;
import com.gardarel.agencylib.utils.SPUtils;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.rallevel.rn.weshop.config.WeShopSDK;

import java.util.Map;

public class RNSecondHandHouseListActivity extends RNBaseActivity implements DefaultHardwareBackBtnHandler {

    @Override
    public void initPresenter() {

    }


    @Override
    protected void getData() {

    }

    @Override
    protected void init() {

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
                // Same config lookup as the detail page: the built-in URL is kept unless the
                // cached map has an ERPYZG_H5_URL entry.
                Map<String, SystemConfigsBean> map = (Map<String, SystemConfigsBean>) SPUtils.getObjectValue("query_app_configs");
                String zgUrl = "https://api.app.example/";
                if (map != null && map.get("ERPYZG_H5_URL") != null) {
                    zgUrl = map.get("ERPYZG_H5_URL").getValue();
                }
                //这个是RN页面要传的参数，这里可以传入所需的所有数据
                Bundle initialProperties = new Bundle();
                initialProperties.putString("appChannel", "android");
                initialProperties.putString("appFrom", "jike");
                initialProperties.putString("baseUrl", "https://api.app.example");
                initialProperties.putString("wdToken", WeShopSDK.get().getWdToken());
                // With a saved city code of "100", this gives zgUrl +
                // "saleProject/index.html#/esProjectList?cityCode=100&apptype=JIKE&from=app". When
                // no code is saved, the URL carries an empty "cityCode=".
                initialProperties.putString("url", zgUrl + "saleProject/index.html#/esProjectList?cityCode=" + SPUtils.getStringValue("global_city_code", "") + "&apptype=JIKE&from=app");
                Bundle screenProps = new Bundle();
                // Same nested screenProps route as the detail page; the url prop decides which
                // list is loaded.
                screenProps.putString("initialRouteName", "WebViewPage");
                initialProperties.putBundle("screenProps", screenProps);
                initialProperties.putBundle("currentUser", getCurrentUser());
                initialProperties.putBundle("cityInfo", getCurrentCity());
                return initialProperties;
            }
        };
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // Called by React Native when JS leaves a back press unhandled, so the activity closes as
        // usual.
        super.onBackPressed();
    }
}
