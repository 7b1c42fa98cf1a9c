/*
 * Converts counts of minutes, hours and days to ms, and parses and formats dates with
 * SimpleDateFormat in the Chinese locale. It also builds the relative labels used in lists. Each
 * format call creates a new SimpleDateFormat. All calls use the device's default time zone, so
 * isToday and the labels follow local calendar days.
 */
package com.quavirio.carcenter.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Durations in ms and dates shown in lists. Times are ms unless a name says seconds.
 */
public class DateUtils {

    private static final long ONE_MINUTE = 60 * 1000L;
    private static final long ONE_HOUR = 60 * ONE_MINUTE;
    private static final long ONE_DAY = 24 * ONE_HOUR;

    public static long getMinuteLong(int minute) {
        // minute is an int but ONE_MINUTE is a long, so the product is computed as a long. For
        // example, 50000 minutes gives 3,000,000,000 without overflow.
        return minute * ONE_MINUTE;
    }

    public static long getHourLong(int hour) {
        return hour * ONE_HOUR;
    }

    public static long getDayLong(int day) {
        return day * ONE_DAY;
    }

    public static long getCurrentDate() {
        return System.currentTimeMillis();
    }

    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /**
     * "2018-05-06" to ms; 0 when it does not parse.
     */
    public static long getDateFormat(String date) {
        try {
            // Any text after the date is ignored, and the result is local midnight of that day.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * Time given in seconds, shown like fromTodaySimple.
     */
    public static String getDataFormat(long seconds) {
        return fromTodaySimple(seconds * 1000);
    }

    public static String formatDateTime(long time) {
        return format("yyyy-MM-dd", time);
    }

    /**
     * 刚刚, N分钟前, N小时前, 昨天, then the date.
     */
    public static String fromTodaySimple(long time) {
        // A negative passed value, meaning a future time, falls into the first case and shows 刚刚.
        long passed = System.currentTimeMillis() - time;
        if (passed < ONE_MINUTE) {
            return "刚刚";
        } else if (passed < ONE_HOUR) {
            return passed / ONE_MINUTE + "分钟前";
        } else if (isToday(time)) {
            return passed / ONE_HOUR + "小时前";
        } else if (isToday(time + ONE_DAY)) {
            return "昨天";
        } else if (getYear(time) == Calendar.getInstance().get(Calendar.YEAR)) {
            return format("MM-dd", time);
        }
        return format("yyyy-MM-dd", time);
    }

    /**
     * Today shows the clock time, earlier days the date too; an unset time shows nothing.
     */
    public static String getIMTimeNew(long time) {
        if (time <= 0) {
            return "";
        }
        // Example: a time earlier today gives HH:mm, such as 09:05; a time yesterday gives MM-dd
        // HH:mm.
        return isToday(time) ? format("HH:mm", time) : format("MM-dd HH:mm", time);
    }

    public static boolean isToday(long time) {
        // Compares local calendar dates as yyyyMMdd strings rather than as 24-hour spans.
        return format("yyyyMMdd", time).equals(format("yyyyMMdd", System.currentTimeMillis()));
    }

    public static int getYear(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        return c.get(Calendar.YEAR);
    }

    public static int getMonth(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        // Calendar months start at 0, hence the + 1, so May gives 5.
        return c.get(Calendar.MONTH) + 1;
    }

    /** Two-digit hour of the day, e.g. "09". */
    public static String getHour(long time) {
        return format("HH", time);
    }

    /** Two-digit minute, e.g. "05". */
    public static String getMinute(long time) {
        return format("mm", time);
    }

    public static String getYear() {
        return String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
    }

    public static String getMonth() {
        return String.valueOf(Calendar.getInstance().get(Calendar.MONTH) + 1);
    }

    public static String getDay() {
        return String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
    }
}
