package com.gardarel.agencylib.utils;

import android.text.TextUtils;

import java.util.Map;
import java.util.TreeMap;

/**
 * Values that every signed request carries as headers, and the sign over them. versionName,
 * versionCode and deviceId are filled by AppApplication at start-up.
 */
public class NetUtils {

    /**
     * Key the backend issues to this app, sent as the apikey header.
     */
    public static final String appkey = "YOUR_APP_KEY";
    /**
     * Secret shared with the backend. It is only mixed into the sign and never sent.
     */
    private static final String APP_SECRET = "YOUR_APP_SECRET";
    public static final String deviceType = "Android";
    public static String deviceId = "";
    public static String versionName = "";
    public static int versionCode = 0;

    private static String baseUrl;

    private NetUtils() {
    }

    /**
     * Keeps the backend base address (e.g. BuildConfig.BASE_URL + "/jike").
     */
    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    /**
     * Signs a request. The entries with a non-empty value are sorted by key (String order), written
     * as key=value joined with '&amp;', then "&amp;appsecret=" and the secret is appended, and the
     * MD5 of that string is returned in lower-case hex. For example {"b":"2","a":"1","c":""}
     * signs "a=1&amp;b=2&amp;appsecret=…". Callers send it upper-cased in the sign header.
     */
    public static String getSign(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (TextUtils.isEmpty(entry.getValue())) {
                continue;
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        sb.append("appsecret=").append(APP_SECRET);
        return MD5.getMD5(sb.toString());
    }
}
