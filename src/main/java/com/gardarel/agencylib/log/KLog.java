package com.gardarel.agencylib.log;

import android.util.Log;

/**
 * Logging over android.util.Log. Nothing is written until init(true) turns output on. The
 * one-argument forms use the tag "KLog"; the others join all objects after the tag into the
 * message.
 */
public class KLog {

    private static final String DEFAULT_TAG = "KLog";

    private static boolean isShowLog = false;

    private KLog() {
    }

    /**
     * Turns output on or off for every later call.
     */
    public static void init(boolean showLog) {
        isShowLog = showLog;
    }

    public static void d(Object msg) {
        print(Log.DEBUG, DEFAULT_TAG, msg);
    }

    public static void d(String tag, Object... objects) {
        print(Log.DEBUG, tag, join(objects));
    }

    public static void i(Object msg) {
        print(Log.INFO, DEFAULT_TAG, msg);
    }

    public static void i(String tag, Object... objects) {
        print(Log.INFO, tag, join(objects));
    }

    public static void e(Object msg) {
        print(Log.ERROR, DEFAULT_TAG, msg);
    }

    public static void e(String tag, Object... objects) {
        print(Log.ERROR, tag, join(objects));
    }

    /**
     * Joins the objects without separators, e.g. ("a = ", 1) gives "a = 1".
     */
    private static String join(Object... objects) {
        StringBuilder sb = new StringBuilder();
        if (objects != null) {
            for (Object o : objects) {
                sb.append(o);
            }
        }
        return sb.toString();
    }

    private static void print(int priority, String tag, Object msg) {
        if (!isShowLog) {
            return;
        }
        Log.println(priority, tag == null ? DEFAULT_TAG : tag, String.valueOf(msg));
    }
}
