/*
 * Formats numbers with exactly two decimal places using the pattern 0.00, e.g. 3 becomes "3.00"
 * and 0.5 becomes "0.50".
 */
package com.quavirio.carcenter.utils;

import java.text.DecimalFormat;

/**
 *把double类型的数字转化为有两位小数的形状
 */
public class FormatUtils {
    public static String formatDouble(double d) {
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(d);
    }

    public static String formatDouble(String d) {
        if (Judge.isNum(d)) {
            double ds = Double.parseDouble(d);
            DecimalFormat df = new DecimalFormat("0.00");
            return df.format(ds);
        }
        // Input that Judge.isNum does not accept is returned unchanged.
        return d;
    }

}
