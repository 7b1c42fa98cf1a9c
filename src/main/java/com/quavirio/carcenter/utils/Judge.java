/*
 * Static checks on values and input text. isEmpty looks at the runtime type, and any other
 * non-null object counts as non-empty. The pattern checks return false for null. Pattern.matches
 * must match the whole string, while isUrlEncoded only needs one match anywhere.
 */
package com.quavirio.carcenter.utils;

import java.util.Collection;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Checks on values and input text.
 */
public class Judge {

    /**
     * Null, an empty text, collection, map or array.
     */
    public static boolean isEmpty(Object o) {
        if (o == null) {
            return true;
        }
        if (o instanceof CharSequence) {
            return ((CharSequence) o).length() == 0;
        }
        if (o instanceof Collection) {
            return ((Collection) o).isEmpty();
        }
        if (o instanceof Map) {
            return ((Map) o).isEmpty();
        }
        if (o instanceof Object[]) {
            return ((Object[]) o).length == 0;
        }
        return false;
    }

    /**
     * At most nine digits, so every match fits an int (999999999 < 2147483647). Ten-digit ints
     * such as 1000000000 are rejected.
     */
    public static boolean isIntNum(Object o) {
        return o != null && Pattern.matches("-?\\d{1,9}", o.toString());
    }

    /**
     * At most eighteen digits, so every match fits a long.
     */
    public static boolean isLong(String s) {
        return s != null && Pattern.matches("-?\\d{1,18}", s);
    }

    /**
     * The only sign allowed is a leading minus, and a dot needs digits on both sides: "1.5"
     * passes, while "1." and ".5" do not.
     */
    public static boolean isNum(Object o) {
        return o != null && Pattern.matches("-?\\d+(\\.\\d+)?", o.toString());
    }

    /**
     * A positive amount with at most two decimals.
     */
    public static boolean isPrice(String s) {
        // No sign is allowed, and "0" and "0.00" also match; "1.234" fails because it has three
        // decimals.
        return s != null && Pattern.matches("\\d+(\\.\\d{1,2})?", s);
    }

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isPhoneValid(String phone) {
        return phone != null && Pattern.matches("1\\d{10}", phone);
    }

    public static boolean isUrlEncoded(String s) {
        // find() accepts a single escape anywhere in the text, so "a%20b" passes.
        return s != null && Pattern.compile("%[0-9a-fA-F]{2}").matcher(s).find();
    }

    public static boolean isChinese(char c) {
        return c >= 0x4E00 && c <= 0x9FA5;
    }

    /**
     * 1 to 6 Chinese characters.
     */
    public static boolean checkNameChese(String name) {
        return name != null && Pattern.matches("[\\u4e00-\\u9fa5]{1,6}", name);
    }
}
