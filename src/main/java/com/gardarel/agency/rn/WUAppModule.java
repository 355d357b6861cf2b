/*
 * React Native native module, registered as WUAppModule, that gives JavaScript access to native
 * app actions. Some methods act directly: they show toasts, finish the current activity, relaunch
 * the app, install an APK or save the bundle version. Others read values stored through SPUtils
 * and return them through a Promise or Callback: the device id, the splash ad image and the ERP
 * page URL. A third group posts RxBus events (notification handling, privacy consent, forced
 * re-login) for native subscribers to handle. The module keeps no state of its own. Every method
 * works only from its arguments, the current activity and SPUtils.
 */
package com.gardarel.agency.rn;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;

import com.gardarel.agency.activity.JKMainActivity;
import com.gardarel.agency.activity.my.LoginActivity;
import com.gardarel.agency.bean.AdBean;
import com.gardarel.agency.bean.SystemConfigsBean;
import com.gardarel.agency.event.NotificationEvent;
import com.gardarel.agency.event.UserAgreePrivacyEvent;
import com.gardarel.agencylib.http.ReloginEvent;
import com.gardarel.agencylib.utils.CommonUtils;
import com.gardarel.agencylib.utils.RxBusUtils;
import com.gardarel.agencylib.utils.SPUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.io.File;
import java.util.Map;

public class WUAppModule extends ReactContextBaseJavaModule {

    @Override
    public String getName() {
        return "WUAppModule";
    }

    public WUAppModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void toast(String message, int duration) {
        // Any duration above 1 gives a long toast; 0, 1 or a negative value gives a short one. For
        // example, duration 2 is long and duration 1 is short. Both branches use the same dark
        // background, 12 size text and white colour.
        if (duration > 1) {
            ToastUtils.make().setBgColor(Color.parseColor("#CC000000")).setTextSize(12).setTextColor(Color.WHITE).setDurationIsLong(true).show(message);
        } else {
            ToastUtils.make().setBgColor(Color.parseColor("#CC000000")).setTextSize(12).setTextColor(Color.WHITE).setDurationIsLong(false).show(message);
        }
    }

    @ReactMethod
    public void exitApp() {
        // Methods marked with ReactMethod run off the UI thread, so finish is posted to the UI
        // thread. If no activity is current, the call does nothing.
        final Activity activity = getCurrentActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> {
                activity.finish();
            });
        }
    }

    @ReactMethod
    public void handleNotification() {
        RxBusUtils.getDefault().post(new NotificationEvent());
    }

    @ReactMethod
    public void saveRnVersion(int version) {
        // Stores the version under the key local_rn_file_version_key, which overwrites any earlier
        // value.
        SPUtils.setIntValue("local_rn_file_version_key", version);
    }

    @ReactMethod
    public void reloadApp(String bundleFilePath) {
        // The bundle path is only logged. relaunchApp(true) restarts the whole app, killing the
        // current process.
        System.out.println("BundleFile.Path:" + bundleFilePath);
        AppUtils.relaunchApp(true);
    }

    @ReactMethod
    public void installApk(String filePath) {
        System.out.println("APK.Path:" + filePath);
        AppUtils.installApp(filePath);
    }

    /**
     * Resolves the promise with the unique device id when it is non-empty. Otherwise it rejects
     * with code "-1".
     */
    @ReactMethod
    public void getUdid(Promise promise) {
        System.out.println("DeviceUtils.getUniqueDeviceId:" + DeviceUtils.getUniqueDeviceId());
        String udid = DeviceUtils.getUniqueDeviceId();
        if (!StringUtils.isEmpty(udid)) {
            promise.resolve(udid);
        } else {
            promise.reject("-1", "获取udid失败");
        }
    }

    @ReactMethod
    public void setupAllSDK() {
        RxBusUtils.getDefault().post(new UserAgreePrivacyEvent());
    }

    @ReactMethod
    public void doFirstLaunch(boolean toAdPage) {
        final Activity activity = getCurrentActivity();
        if (activity != null) {
            boolean hasToken = !CommonUtils.isEmpty(SPUtils.getStringValue(SPUtils.LOGIN_TOKEN, ""));
            if (!hasToken) {
                Intent intent = new Intent(activity, LoginActivity.class);
                activity.startActivity(intent);
                activity.finish();
            } else {
                Intent intent = new Intent(activity, JKMainActivity.class);
                intent.putExtra("toAdPage", toAdPage);
                activity.startActivity(intent);
                activity.finish();
            }
        }
    }

    /**
     * Invokes the callback exactly once with a single string. That string is the local image path
     * when the stored ad is enabled and its file exists with non-zero length. Otherwise it is the
     * image URL, or "" when the ad is missing, disabled or has neither. Only an ad stored as an
     * AdBean under splash_ad_msg is considered.
     */
    @ReactMethod
    public void getSplashAd(Callback callback) {
        String imageUrl = "";
        String localFilepath = "";
        Object obj = SPUtils.getObjectValue("splash_ad_msg");
        if (obj instanceof AdBean) {
            AdBean ad = (AdBean) obj;
            localFilepath = ad.getImgLocalFilePath();
            if (ad.getAttrMap() != null) {
                imageUrl = ad.getAttrMap().getAttr_image_url();
            }
            File localImgFile = null;
            if (!TextUtils.isEmpty(localFilepath)) {
                localImgFile = new File(localFilepath);
            }
            if (!TextUtils.isEmpty(imageUrl)) {
                // A relative image path is turned into a full URL by adding the OSS host in front.
                // For example, "ad/1.png" becomes that host followed by "ad/1.png". A value
                // already starting with "http", including "https", is left as it is.
                if (!imageUrl.startsWith("http")) {
                    imageUrl = "http://oss.agency.example/" + imageUrl;
                }
            }
            if (ad != null && ad.getIsEnabled() == 1) {
                // The local file takes priority over the remote URL. An empty file counts as
                // absent, so a partly downloaded image falls back to the URL.
                if (!TextUtils.isEmpty(localFilepath) && localImgFile != null && localImgFile.exists() && localImgFile.length() > 0) {
                    callback.invoke(localFilepath);
                } else {
                    if (!TextUtils.isEmpty(imageUrl)) {
                        callback.invoke(imageUrl);
                    } else {
                        callback.invoke("");
                    }
                }
            } else {
                callback.invoke("");
            }
        } else {
            callback.invoke("");
        }
    }

    /**
     * Starts from the base API URL and replaces it with the value of the ERPYZG_H5_URL entry in
     * the stored query_app_configs map. If the map or the entry is absent, the default is kept.
     * The stored object must be a Map whose values are SystemConfigsBean, or the casts throw
     * ClassCastException.
     */
    @ReactMethod
    public void getErpURL(Callback callback) {
        String url = "https://api.agency.example/";
        Map result = (Map) SPUtils.getObjectValue("query_app_configs");
        if (result != null) {
            SystemConfigsBean config = (SystemConfigsBean) result.get("ERPYZG_H5_URL");
            if (config != null) {
                url = config.getValue();
            }
        }
        callback.invoke(url);
    }

    /**
     * Posts a ReloginEvent carrying the message shown to the user. Logging out itself is left to
     * whoever handles that event.
     */
    @ReactMethod
    public void exitLogin() {
        RxBusUtils.getDefault().post(new ReloginEvent("登录失效，请重新登录"));
    }
}
