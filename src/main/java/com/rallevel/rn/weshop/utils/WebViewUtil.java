package com.rallevel.rn.weshop.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.rallevel.rn.weshop.config.WeShopSDK;

/**
 * WebView工具
 */
public class WebViewUtil {

    private WebViewUtil() {
    }

    /**
     * Settings the H5 pages need: JavaScript, DOM storage and database, file access, wide viewport
     * fitted to the screen, no zoom, media without a gesture, http resources on https pages as the
     * browser allows (compatibility mode), and the SDK's user agent appended when set.
     */
    public static void initWebViewSettings(Context context, WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setTextZoom(100);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        if (WeShopSDK.get() != null && !TextUtils.isEmpty(WeShopSDK.get().getUserAgent())) {
            settings.setUserAgentString(settings.getUserAgentString() + " " + WeShopSDK.get().getUserAgent());
        }
    }

    /**
     * 外部存储是否可用；不可用时提示
     */
    public static boolean checkSDcard(Activity activity) {
        boolean mounted = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        if (!mounted) {
            ToastUtil.showToast(activity, "请插入SD卡");
        }
        return mounted;
    }
}
