package com.rallevel.rn.weshop.logger;

import android.util.Log;

/**
 * Writes Logger's messages to logcat when logging is enabled (WSConfigOptions.enableLog).
 */
public class WULogAdapter {

    private final boolean mEnabled;

    public WULogAdapter(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isLoggable(int priority) {
        return mEnabled;
    }

    public void log(int priority, String tag, String message) {
        Log.println(priority, tag, message);
    }
}
