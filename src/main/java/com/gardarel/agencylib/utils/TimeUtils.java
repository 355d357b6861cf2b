/*
 * Turns epoch milliseconds into text and back through SimpleDateFormat. The three fixed-pattern
 * getters each build a new format in the default locale and time zone and hand it to
 * milliseconds2String; string2Milliseconds goes through string2Date, so text that does not match
 * gives -1 instead of an exception.
 */
package com.gardarel.agencylib.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Conversions between milliseconds, Date and text.
 */
public class TimeUtils {

    private TimeUtils() {
    }

    /**
     * "yyyy-MM-dd", e.g. "2023-05-01".
     */
    public static String getYearMonthDay(long milliseconds) {
        // A new SimpleDateFormat is made on each call, so no format instance is shared between
        // threads.
        return milliseconds2String(milliseconds, new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()));
    }

    /**
     * "yyyy-MM-dd HH:mm", e.g. "2023-05-01 09:30".
     */
    public static String getYearMonthDayHour(long milliseconds) {
        return milliseconds2String(milliseconds, new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()));
    }

    /**
     * "yyyy年MM月dd日", e.g. "2023年05月01日".
     */
    public static String getYearMonthDayDetail(long milliseconds) {
        return milliseconds2String(milliseconds, new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault()));
    }

    public static String milliseconds2String(long milliseconds, SimpleDateFormat format) {
        // The text is in the format's own time zone, which is the device default for the formats
        // the getters above create.
        return format.format(new Date(milliseconds));
    }

    /**
     * Parses time with format; null when it does not match.
     */
    public static Date string2Date(String time, SimpleDateFormat format) {
        try {
            return format.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
            // The stack trace is only printed; the caller sees just null.
            return null;
        }
    }

    /**
     * Parses time with format; -1 when it does not match.
     */
    public static long string2Milliseconds(String time, SimpleDateFormat format) {
        Date date = string2Date(time, format);
        return date == null ? -1 : date.getTime();
    }

    public static String getCurTimeString(SimpleDateFormat format) {
        return format.format(new Date());
    }

    public static long getCurTimeMills() {
        return System.currentTimeMillis();
    }
}
