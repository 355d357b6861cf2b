package com.gardarel.agencylib.utils;

/**
 * Drops repeated taps: a tap within a second of the last accepted one counts as a double click.
 */
public class NoDoubleClickUtils {

    private static final long MIN_INTERVAL = 1000;
    private static long lastClickTime;

    private NoDoubleClickUtils() {
    }

    /**
     * true when called less than 1000 ms after the last call that returned false; false otherwise,
     * and that call becomes the new reference time.
     */
    public static synchronized boolean isDoubleClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < MIN_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
