package com.gardarel.agencylib.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts, from any thread (posted to the main thread when needed; upload callbacks come on
 * their own thread).
 */
public class ToastUtil {

    private ToastUtil() {
    }

    public static void showToast(final Context context, final String msg) {
        show(() -> Toast.makeText(context, msg, Toast.LENGTH_SHORT).show());
    }

    public static void showToast(final Context context, final int resId) {
        show(() -> Toast.makeText(context, resId, Toast.LENGTH_SHORT).show());
    }

    private static void show(Runnable toast) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            toast.run();
        } else {
            new Handler(Looper.getMainLooper()).post(toast);
        }
    }
}
