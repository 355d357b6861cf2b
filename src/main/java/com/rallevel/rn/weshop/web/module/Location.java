/*
 * Asks for location permission and, once it is granted, starts a Baidu location client set to high
 * accuracy, bd09ll coordinates, GPS and address lookup. The listener turns the fix into JSON on
 * the main thread, sends it to Sensors Data as a "LocationInfo" event, and passes it to the page's
 * JS function named by jsLocationInfoName. release() stops the client and clears the Activity,
 * WebView and function name. Denial, a setup error and a received fix all end in release(), so one
 * instance serves a single request.
 */
package com.rallevel.rn.weshop.web.module;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.WebView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.rallevel.rn.weshop.logger.Logger;
import com.rallevel.rn.weshop.utils.PermissionCallback;
import com.rallevel.rn.weshop.utils.RxMainThreadUtils;
import com.rallevel.rn.weshop.utils.ToastUtil;
import com.rallevel.rn.weshop.utils.XPermissionUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Location {
    /**
     * 百度定位客户端
     */
    private LocationClient mLocationClient;
    private Activity mActivity;
    private WebView mWebView;
    /**
     * Name of the page's JS function. When null or empty, the fix is tracked but not sent to the
     * page.
     */
    private String jsLocationInfoName;

    /**
     * @param jsLocationInfoName 接收定位信息的JS方法名
     */
    public Location(Activity activity, WebView webView, String jsLocationInfoName) {
        mActivity = activity;
        mWebView = webView;
        this.jsLocationInfoName = jsLocationInfoName;
    }

    /**
     * Call once per instance. After release() the Activity is null, so a second call would hand a
     * null Activity to the permission helper.
     */
    public void request(){
        XPermissionUtils.requestLocationPermission(mActivity, new PermissionCallback() {
            @Override
            public void agree() {
                /**
                 * 初始化百度定位
                 */
                initBaiduLocation();
            }

            @Override
            public void disagree() {
                // No client exists yet on denial, so release() only clears the references.
                release();
            }
        });
    }

    /**
     * 初始化百度定位
     */
    public void initBaiduLocation() {
        // Any setup failure is logged and shown to the user, then the helper is released.
        try {
            //声明LocationClient类
            mLocationClient = new LocationClient(mActivity);
            //注册监听函数
            mLocationClient.registerLocationListener(new MyLocationListener());

            // The options are applied with setLocOption before start(), so the first fix uses
            // them.
            LocationClientOption option = new LocationClientOption();
            //高精度定位
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            //百度地图坐标系
            option.setCoorType("bd09ll");
            //打开GPS
            option.setOpenGps(true);
            //需要地址信息
            option.setIsNeedAddress(true);

            mLocationClient.setLocOption(option);

            //开始定位
            mLocationClient.start();
        } catch (Exception e) {
            Logger.d("初始化百度定位失败：" + e);
            ToastUtil.showToast(mActivity, "定位失败，请打开定位后重试");
            release();
        }
    }

    /**
     * Handles fixes for the client. A non-null fix ends with release(), which stops the client so
     * no further fixes arrive.
     */
    private class MyLocationListener extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null fix only shows a toast and does not release, so the client keeps running and
            // may call back again.
            if (null == location) {
                ToastUtil.showToast(mActivity, "定位失败，请打开定位后重试");
                return;
            }

            // The JSON work and the WebView call run on the main thread, because WebView methods
            // must be called from the UI thread.
            RxMainThreadUtils.getDefault().toMainThread(o -> {
                //定位成功回调
                String returnStr;
                try {
                    JSONObject locationJsonObject = new JSONObject();
                    locationJsonObject.put("longitude", location.getLongitude());
                    locationJsonObject.put("latitude", location.getLatitude());
                    locationJsonObject.put("province", location.getProvince());
                    locationJsonObject.put("cityName", location.getCity());
                    locationJsonObject.put("areaName", location.getDistrict());
                    locationJsonObject.put("detailName", location.getAddrStr());
                    // locType is the SDK's numeric result code, and locTypeDescription is its
                    // text.
                    locationJsonObject.put("locType", location.getLocType());
                    locationJsonObject.put("locTypeDescription", location.getLocTypeDescription());
                    returnStr = locationJsonObject.toString();
                    //经纬度和具体地址信息上传给神策数据分析
                    JSONObject sensorsJsonObject = new JSONObject();
                    // The whole location JSON is nested as a string value under "location", not as
                    // an object.
                    sensorsJsonObject.put("location", returnStr);
                    SensorsDataAPI.sharedInstance().track("LocationInfo", sensorsJsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A JSON failure sends nothing and releases the client.
                    release();
                    return;
                }
                Logger.d("地图定位信息returnStr===》" + returnStr + "  jsLocationInfoName:" + jsLocationInfoName);
                // With no JS method name, the fix is only logged and tracked, then the client is
                // released.
                if(TextUtils.isEmpty(jsLocationInfoName)){
                    release();
                    return;
                }
                // 转义后放入JS单引号字符串
                String jsArgument = returnStr.replace("\\", "\\\\").replace("'", "\\'");
                // With the name "onLoc", this gives javascript:onLoc('{"longitude":...}').
                String url = "javascript:" + jsLocationInfoName + "('" + jsArgument + "')";
                JSHookAop.loadUrl(mWebView, url);
                mWebView.loadUrl(url);
                // release() must come after both loadUrl calls, since it sets mWebView to null.
                release();
            });
        }
    }

    /**
     * Can be called more than once: only the client is null-checked, and the other fields are
     * simply overwritten with null.
     */
    private void release(){
        if (null != mLocationClient) {
            //停止位置监听
            mLocationClient.stop();
            mLocationClient = null;
        }
        mWebView = null;
        mActivity = null;
        jsLocationInfoName = null;
    }

}
