/*
 * Formats and parses dates with SimpleDateFormat in the device's default locale and time zone.
 * Relative texts compare against the current clock and fall back to a yyyy-MM-dd date after a day.
 */
package com.youth.xframe.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts. Timestamps are milliseconds, except getDataFormat, which takes seconds.
 */
public class XDateUtils {

    public static String millis2String(long millis, String pattern) {
        // A new formatter for each call, since a SimpleDateFormat holds mutable state and is not
        // thread-safe to share.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * 刚刚, N分钟前, N小时前 within a day, else the date.
     */
    public static String fromTodaySimple(long millis) {
        // A timestamp in the future gives a negative difference and so reads as just now.
        long diff = System.currentTimeMillis() - millis;
        if (diff < 60 * 1000L) return "刚刚";
        // Integer division rounds down, so a difference of 150000 ms gives 2分钟前.
        if (diff < 60 * 60 * 1000L) return diff / (60 * 1000L) + "分钟前";
        // Anything under 24 hours, such as 23.9 hours, reads as 23小时前; a full day or more falls
        // through to the date.
        if (diff < 24 * 60 * 60 * 1000L) return diff / (60 * 60 * 1000L) + "小时前";
        return formatTime(millis);
    }

    public static String getDataFormat(long seconds) {
        // Seconds are scaled to milliseconds here, so callers must not pass milliseconds.
        return fromTodaySimple(seconds * 1000L);
    }

    public static String formatTime(long millis) {
        return millis2String(millis, "yyyy-MM-dd");
    }

    public static String formatDateTime(long millis) {
        return millis2String(millis, "yyyy-MM-dd HH:mm");
    }

    public static String getYear(long millis) {
        return millis2String(millis, "yyyy");
    }

    public static String getMonth(long millis) {
        return millis2String(millis, "MM");
    }

    public static String getHour(long millis) {
        return millis2String(millis, "HH");
    }

    public static String getMinute(long millis) {
        return millis2String(millis, "mm");
    }

    public static String getYear() {
        return getYear(System.currentTimeMillis());
    }

    public static String getMonth() {
        return getMonth(System.currentTimeMillis());
    }

    public static String getDay() {
        return millis2String(System.currentTimeMillis(), "dd");
    }

    /**
     * Millis of a yyyy-MM-dd date, 0 when it does not parse.
     */
    public static long getDateFormat(String date) {
        try {
            // The result is local midnight of that day. parse reads only from the start of the
            // text, and a lenient formatter rolls over out-of-range fields, so a month of 13
            // becomes January of the next year.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
