/*
 * Rounds, formats and parses numbers for display. Rounding passes the value's decimal text to
 * BigDecimal with half-up. getRoundString pads that result to a fixed number of decimals, and the
 * SubZeroAndDot methods then drop trailing zeros and a bare dot.
 */
package com.youth.xframe.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class NumberUtils {
    public static final String TAG = NumberUtils.class.getSimpleName();

    public static Float getRoundFloat(double f, int limit) {
        // Starting from String.valueOf keeps the short decimal text, so 2.675 at limit 2 rounds to
        // 2.68, not to 2.67 as new BigDecimal(2.675) would.
        BigDecimal b = new BigDecimal(String.valueOf(f));
        return b.setScale(limit, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    public static Float getRoundFloat(float f, int limit) {
        BigDecimal b = new BigDecimal(String.valueOf(f));
        return b.setScale(limit, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    public static Double getRoundDouble(double f, int limit) {
        BigDecimal b = new BigDecimal(String.valueOf(f));
        return b.setScale(limit, BigDecimal.ROUND_HALF_UP).doubleValue();
    }


    public static String getRoundString(double d, int limit) {
        // Each decimal adds a required zero, so limit 2 gives "###.00"; rounding half-up first
        // keeps DecimalFormat's half-even default from changing the digits.
        String formatStr = "###.";
        for (int i = 0; i < limit; i++) {
            formatStr += "0";
        }
        DecimalFormat df = new DecimalFormat(formatStr);
        String value = df.format(getRoundDouble(d, limit));
        // The pattern requires no integer digit, so 0.5 at limit 2 formats as ".50" and becomes
        // "0.50".
        if (!TextUtils.isEmpty(value) && value.startsWith(".")) {
            value = "0" + value;
        }
        return value;
    }

    public static String getRoundString(float f, int limit) {
        String formatStr = "###.";
        for (int i = 0; i < limit; i++) {
            formatStr += "0";
        }
        DecimalFormat df = new DecimalFormat(formatStr);
        String value = df.format(getRoundFloat(f, limit));
        if (!TextUtils.isEmpty(value) && value.startsWith(".")) {
            value = "0" + value;
        }
        return value;
    }

    public static String getRoundStringSubZeroAndDot(double d, int limit) {
        String s = getRoundString(d, limit);

        // Strips only when a dot follows the first character, so "100" keeps its zeros, "2.50"
        // gives "2.5" and "2.00" gives "2".
        if (s.indexOf(".") > 0) {

            s = s.replaceAll("0+?$", "");

            s = s.replaceAll("[.]$", "");

        }
        return s;
    }

    /**
     * 显示小数点后面几位
     *
     * @param d
     * @param accuracy
     * @return
     */
    public static String getRoundStringSubZeroAndDot(float d, int accuracy) {
        String s = getRoundString(d, accuracy);

        if (s.indexOf(".") > 0) {

            s = s.replaceAll("0+?$", "");

            s = s.replaceAll("[.]$", "");

        }
        return s;
    }


    public static String subZeroAndDot(String s) {

        if (s.indexOf(".") > 0) {

            s = s.replaceAll("0+?$", "");

            s = s.replaceAll("[.]$", "");

        }

        return s;

    }

    public static String formatPrice(BigDecimal bd) {
        NumberFormat f = NumberFormat.getInstance(Locale.US);
        DecimalFormat df = (DecimalFormat) f;
        df.getDecimalFormatSymbols().setGroupingSeparator(',');
        // longValue drops the fraction, so 1234567.89 gives "1,234,567".
        return df.format(bd.longValue());
    }

    /**
     * 补零
     *
     * @param number
     * @return
     */
    public static String addLeadingZero(int number) {
        if (number < 10) {
            return "0" + number;
        } else {
            return String.valueOf(number);
        }
    }

    public static double extractDigitsFromString(String text) {
        double value = 0;
        // Keeps only digits and dots: "¥12.5" gives 12.5, while "1.2.3" or text with no digits
        // fails to parse and returns 0.
        String s = text.replaceAll("[^\\.0123456789]","");
        try {
            value = Double.parseDouble(s);
        } catch (NumberFormatException e) {//value 此时保持为 0
        }
        return value;
    }

    public static String numberFormat2Decimal(double f) {
        // Always prints two decimals and a leading zero, so 0.5 gives "0.50".
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(f);
    }
}
