package com.gardarel.agencylib.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Array;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * Everyday helpers: emptiness checks, screen size, number and date text, keyboard and URL params.
 */
public class CommonUtils {

    private CommonUtils() {
    }

    /**
     * null, or an empty text, collection, map or array. Any other object is not empty. Whitespace
     * counts as content, so callers trim first.
     */
    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof CharSequence) {
            return ((CharSequence) obj).length() == 0;
        }
        if (obj instanceof Collection) {
            return ((Collection<?>) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return ((Map<?, ?>) obj).isEmpty();
        }
        if (obj.getClass().isArray()) {
            return Array.getLength(obj) == 0;
        }
        return false;
    }

    public static boolean isNotEmpty(Object obj) {
        return !isEmpty(obj);
    }

    /**
     * Display width in pixels.
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * Display height in pixels.
     */
    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * A measurement with its unit, e.g. (12.50, "m") gives "12.5m". 0 means "not given" and gives
     * "", so the caller can hide the row.
     */
    public static String double2String(double value, String unit) {
        if (value == 0) {
            return "";
        }
        return plainNumber(value) + unit;
    }

    /**
     * Tidies a number sent as text: "12000.00" gives "12000", "0" or "0.00" give "" (no value),
     * null or "" give "". Text that is not a number is returned as is.
     */
    public static String string2String(String str) {
        if (isEmpty(str)) {
            return "";
        }
        try {
            BigDecimal number = new BigDecimal(str.trim());
            if (number.signum() == 0) {
                return "";
            }
            return number.stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            return str;
        }
    }

    /**
     * string2String(str) followed by unit, or "" when there is no value, e.g. ("100-500", "㎡")
     * gives "100-500㎡".
     */
    public static String string2String(String str, String unit) {
        String value = string2String(str);
        return isEmpty(value) ? "" : value + unit;
    }

    /**
     * Closes the soft keyboard of the activity's window. Other contexts are ignored.
     */
    public static void hideKeyboard(Context context) {
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * The 16-character form "yyyy-MM-dd HH:mm", e.g. "2023-05-01 09:30".
     */
    public static String get16SFormatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(date);
    }

    /**
     * Milliseconds as "yyyy-MM-dd HH:mm".
     */
    public static String formateDateLongToString(long time) {
        return get16SFormatDate(new Date(time));
    }

    /**
     * The raw (not decoded) value of query parameter name in url, "" for "name=", or null when
     * the url has no such parameter. For example ("https://x/a?projectId=12&amp;b=1", "projectId")
     * gives "12".
     */
    public static String readValueFromUrlStrByParamName(String url, String name) {
        if (isEmpty(url) || isEmpty(name)) {
            return null;
        }
        int start = url.indexOf('?');
        if (start < 0) {
            return null;
        }
        String query = url.substring(start + 1);
        int hash = query.indexOf('#');
        if (hash >= 0) {
            query = query.substring(0, hash);
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            if (key.equals(name)) {
                return eq < 0 ? "" : pair.substring(eq + 1);
            }
        }
        return null;
    }

    private static String plainNumber(double value) {
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }
}
