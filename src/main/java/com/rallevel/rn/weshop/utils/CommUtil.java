package com.rallevel.rn.weshop.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * 通用工具
 */
public class CommUtil {

    /**
     * One Gson for the SDK. HTML characters are kept as they are, since the JSON goes to H5 and JS
     * rather than into HTML.
     */
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private CommUtil() {
    }

    public static Gson getGson() {
        return GSON;
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /**
     * null, or only whitespace
     */
    public static boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }

    /**
     * False for null, blank text, and empty collections, maps and arrays; true for anything else.
     */
    public static boolean isNotEmpty(Object object) {
        if (object == null) {
            return false;
        }
        if (object instanceof CharSequence) {
            return !isEmpty(object.toString());
        }
        if (object instanceof Collection) {
            return !((Collection<?>) object).isEmpty();
        }
        if (object instanceof Map) {
            return !((Map<?, ?>) object).isEmpty();
        }
        if (object.getClass().isArray()) {
            return Array.getLength(object) > 0;
        }
        return true;
    }

    /**
     * Adds the current time as a "t" parameter to an http(s) image url, so a changed image behind
     * the same url is loaded again instead of from a cache. Other strings come back unchanged.
     */
    public static String getImageUrlTime(String url) {
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "t=" + System.currentTimeMillis();
    }

    /**
     * The scheme, host and port of a url, e.g. "https://m.example.com" for
     * "https://m.example.com/page?id=1" (the url itself when it has no host).
     */
    public static String getHost(String url) {
        if (url == null) {
            return null;
        }
        Uri uri = Uri.parse(url);
        if (uri.getScheme() == null || uri.getHost() == null) {
            return url;
        }
        return uri.getScheme() + "://" + uri.getHost() + (uri.getPort() != -1 ? ":" + uri.getPort() : "");
    }

    /**
     * 打开设置
     *
     * @param appDetail true: this app's detail page (permissions); false: the system settings
     */
    public static void openSetting(Context context, boolean appDetail) {
        Intent intent;
        if (appDetail) {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
        } else {
            intent = new Intent(Settings.ACTION_SETTINGS);
        }
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
