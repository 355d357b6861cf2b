// Stand-in for XRefreshView's LogUtils (com.andview.refreshview.utils; the library is not served here): the
// switch for the refresh views' debug log.
package com.andview.refreshview.utils;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "XRefreshView";

    private static boolean enabled;

    public static void enableLog(boolean enable) {
        enabled = enable;
    }

    /** Logs the message when the log is enabled. */
    public static void d(String message) {
        if (enabled) {
            Log.d(TAG, message);
        }
    }
}
