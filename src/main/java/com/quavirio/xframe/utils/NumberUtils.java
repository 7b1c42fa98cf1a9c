/*
 * Rounding and formatting helpers for numeric input and display. The rounding methods build a
 * BigDecimal from the value's string form, so the decimal text is rounded rather than its binary
 * approximation, then round half up to limit places; the string variants format that rounded
 * value, and subZeroAndDot can strip trailing zeros.
 */
package com.quavirio.xframe.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * <b>输入数字的相关方法支持</b>
 *
 */
public class NumberUtils {

    public static final String TAG = NumberUtils.class.getSimpleName();

    /**
     * 四舍五入
     *
     * @param value 用于四舍五入的源数据
     * @param limit 需要保留的小数位数
     * @return
     */
    public static Float getRoundFloat(double value, int limit) {
        // Using the string, 2.675 rounds to 2.68 at two places; new BigDecimal(2.675) would hold
        // 2.67499… and give 2.67.
        BigDecimal decimal = new BigDecimal(String.valueOf(value));
        return decimal.setScale(limit, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * 四舍五入
     *
     * @param value 用于四舍五入的源数据
     * @param limit 需要保留的小数位数
     * @return
     */
    public static Float getRoundFloat(float value, int limit) {
        BigDecimal decimal = new BigDecimal(String.valueOf(value));
        return decimal.setScale(limit, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * 四舍五入
     *
     * @param value 用于四舍五入的源数据
     * @param limit 需要保留的小数位数
     * @return
     */
    public static Double getRoundDouble(double value, int limit) {
        BigDecimal decimal = new BigDecimal(String.valueOf(value));
        return decimal.setScale(limit, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 四舍五入
     *
     * @param value 用于四舍五入的源数据
     * @param limit 需要保留的小数位数
     * @return
     */
    public static String getRoundString(double value, int limit) {
        // limit zeros after the dot force exactly that many decimals, e.g. limit 2 gives "###.00";
        // DecimalFormat uses the default locale's symbols.
        String fotmatStr = "###.";
        for (int i = 0; i < limit; i++) {
            fotmatStr += "0";
        }
        DecimalFormat df = new DecimalFormat(fotmatStr);
        String valueStr = df.format(getRoundDouble(value, limit));
        // The pattern prints no integer digit for values below one, e.g. 0.5 formats as ".50",
        // which becomes "0.50".
        if (!TextUtils.isEmpty(valueStr) && valueStr.startsWith(".")) {
            valueStr = "0" + valueStr;
        }
        return valueStr;
    }


    /**
     * 四舍五入
     *
     * @param value 用于四舍五入的源数据
     * @param limit 需要保留的小数位数
     * @return
     */
    public static String getRoundString(float value, int limit) {
        String fotmatStr = "###.";
        for (int i = 0; i < limit; i++) {
            fotmatStr += "0";
        }
        DecimalFormat df = new DecimalFormat(fotmatStr);
        String valueStr = df.format(getRoundFloat(value, limit));
        if (!TextUtils.isEmpty(valueStr) && valueStr.startsWith(".")) {
            valueStr = "0" + valueStr;
        }
        return valueStr;
    }

    /**
     * 四舍五入,去除最后的0与点
     *
     * @param value 用于四舍五入的源数据
     * @param limit 需要保留的小数位数
     * @return
     */
    public static String getRoundStringSubZeroAndDot(double value, int limit) {
        String roundString = getRoundString(value, limit);
        return subZeroAndDot(roundString);
    }


    /**
     * 四舍五入,去除最后的0与点
     *
     * @param value 用于四舍五入的源数据
     * @param limit 需要保留的小数位数
     * @return
     */
    public static String getRoundStringSubZeroAndDot(float value, int limit) {
        String roundString = getRoundString(value, limit);
        return subZeroAndDot(roundString);
    }

    /**
     * 去处最后的0与点
     *
     * @param s
     * @return
     */
    public static String subZeroAndDot(String s) {
        // Only strings with a dot after the first character are trimmed, so whole numbers like
        // "100" keep their zeros.
        if (s.indexOf(".") > 0) {
            // Anchored at the end, the pattern removes every trailing zero, then a bare dot goes:
            // "1.500" → "1.5", "2.00" → "2".
            s = s.replaceAll("0+?$", "");
            s = s.replaceAll("[.]$", "");
        }
        return s;
    }

    public static String formatPrice(BigDecimal bd) {
        DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance(Locale.US);
        DecimalFormatSymbols symbols = formatter.getDecimalFormatSymbols();
        symbols.setGroupingSeparator(',');
        // longValue drops the fraction, and the US format groups thousands with commas, e.g.
        // 1234567.89 gives "1,234,567".
        return formatter.format(bd.longValue());
    }

    public static String addLeadingZero(int number) {
        // e.g. 7 → "07", 12 → "12".
        return number < 10 ? "0" + number : String.valueOf(number);
    }


    public static double extractDigitsFromString(String text) {
        double result = 0.00;
        // Only digits and dots survive, e.g. "¥12.50" becomes "12.50" → 12.5; text like "1.2.3",
        // or with no digits, fails to parse and returns 0.
        String valueStr = text.replaceAll("[^\\.0123456789]", "");
        try {
            result = Double.parseDouble(valueStr);
        } catch (NumberFormatException e) {
            result = 0.00;
        }
        return result;
    }

    public static String numberFormat2Decimal(double f) {
        DecimalFormat df = new DecimalFormat("0.00");
        // Always two decimals, e.g. 3 → "3.00"; DecimalFormat rounds half-even by default.
        return df.format(f);
    }
}
