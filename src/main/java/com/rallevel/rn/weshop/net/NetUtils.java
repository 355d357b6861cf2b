/*
 * Static helpers for request signing and app version info. The two version getters share
 * getPackageInfo, which returns null for a missing package and so falls back to 0 or "".
 */
package com.rallevel.rn.weshop.net;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.rallevel.rn.weshop.utils.MD5;

import java.util.Map;
import java.util.TreeMap;

/**
 * 网络参数工具
 */
public class NetUtils {

    private NetUtils() {
    }

    /**
     * 参数签名
     * <p>
     * The entries sorted by key and joined as "k1=v1&k2=v2" (null values left out), then MD5 in
     * lower-case hex.
     */
    public static String getMD5Sign(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        // TreeMap sorts keys in natural String order, so {b=2, a=1, c=null} becomes "a=1&b=2"
        // before hashing; '&' is added only before a kept entry, so a skipped null leaves no stray
        // separator.
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return MD5.getMD5(sb.toString());
    }

    /**
     * 版本号，取不到时为0
     */
    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * 版本名称，取不到时为""
     */
    public static String getVersion(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flag 0 asks for no extra package details; only the version fields are read.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
