package com.gardarel.agency.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化. Patterns come from the date_parse* string resources.
 */
public class DateUtils {

    /**
     * Formats a time in milliseconds with the pattern, e.g. 0 with "yyyy-MM-dd" in UTC+8 gives
     * "1970-01-01".
     */
    public static String milliseconds2String(long milliseconds, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(milliseconds));
    }

    /**
     * Same for a time in milliseconds held as text. Empty or non-numeric text gives "".
     */
    public static String milliseconds2String(String milliseconds, String pattern) {
        if (TextUtils.isEmpty(milliseconds)) {
            return "";
        }
        try {
            return milliseconds2String(Long.parseLong(milliseconds.trim()), pattern);
        } catch (NumberFormatException e) {
            return "";
        }
    }

    public static String date2String(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * Count-down text for a number of seconds: days and hours only when there are any, e.g.
     * 90061 gives "1天1小时1分1秒", 61 gives "1分1秒", 5 gives "0分5秒".
     */
    public static String formatDateTime(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        long days = seconds / (24 * 3600);
        long hours = seconds % (24 * 3600) / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        StringBuilder builder = new StringBuilder();
        if (days > 0) {
            builder.append(days).append("天");
        }
        if (days > 0 || hours > 0) {
            builder.append(hours).append("小时");
        }
        builder.append(minutes).append("分").append(secs).append("秒");
        return builder.toString();
    }
}
