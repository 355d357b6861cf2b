package com.gardarel.agencylib.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Umeng page and event statistics. Before Umeng has been initialised the SDK records nothing.
 */
public class UMengUtils {

    private UMengUtils() {
    }

    public static void onResume(Context context) {
        MobclickAgent.onResume(context);
    }

    public static void onPause(Context context) {
        MobclickAgent.onPause(context);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        MobclickAgent.onEvent(context, eventId, map);
    }

    /**
     * Reports eventId with the current city (SP global_city_name) as its only attribute, under the
     * key tagCity that the other events use too.
     */
    public static void onEventOnlyCity(Context context, String eventId) {
        Map<String, String> map = new HashMap<>();
        map.put("tagCity", SPUtils.getStringValue("global_city_name", ""));
        onEvent(context, eventId, map);
    }
}
