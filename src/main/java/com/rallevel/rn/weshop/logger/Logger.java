/*
 * Static facade over a thread-safe adapter list. Callers log through d, i, w and e; each goes to
 * log, which builds the text once and offers it to every adapter whose isLoggable accepts the
 * priority. Because the list copies on write, adding an adapter while another thread logs needs no
 * locking, and each loop sees a fixed snapshot.
 */
package com.rallevel.rn.weshop.logger;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 日志
 * <p>
 * Hands each message to the adapters added with addLogAdapter; nothing is written before one is
 * added. With args the message is a String.format pattern.
 */
public final class Logger {

    private static final String TAG = "WeShop";

    private static final List<WULogAdapter> ADAPTERS = new CopyOnWriteArrayList<>();

    private Logger() {
    }

    public static void addLogAdapter(WULogAdapter adapter) {
        ADAPTERS.add(adapter);
    }

    public static void d(String message, Object... args) {
        log(Log.DEBUG, message, null, args);
    }

    public static void i(String message, Object... args) {
        log(Log.INFO, message, null, args);
    }

    public static void w(String message, Object... args) {
        log(Log.WARN, message, null, args);
    }

    public static void e(String message, Object... args) {
        log(Log.ERROR, message, null, args);
    }

    /**
     * This overload passes no args, so a message containing "%" is not formatted and stays as
     * written.
     */
    public static void e(String message, Throwable throwable) {
        log(Log.ERROR, message, throwable);
    }

    private static void log(int priority, String message, Throwable throwable, Object... args) {
        if (ADAPTERS.isEmpty()) {
            return;
        }
        String text = message;
        if (text != null && args != null && args.length > 0) {
            // Formatting runs only when args are given; a pattern that does not fit its args
            // throws here.
            text = String.format(text, args);
        }
        if (throwable != null) {
            // With a null message and a throwable, the text starts with "null : ".
            text = text + " : " + Log.getStackTraceString(throwable);
        }
        if (text == null) {
            text = "null";
        }
        for (WULogAdapter adapter : ADAPTERS) {
            if (adapter.isLoggable(priority)) {
                adapter.log(priority, TAG, text);
            }
        }
    }
}
