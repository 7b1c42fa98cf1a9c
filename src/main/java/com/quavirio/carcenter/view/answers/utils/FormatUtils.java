/*
 * Formats numbers as text with exactly two decimal places, from either a double or a numeric
 * string.
 */
package com.quavirio.carcenter.view.answers.utils;

import com.quavirio.carcenter.utils.Judge;

import java.text.DecimalFormat;

public class FormatUtils {
    public static String formatDouble(double d){
        return new DecimalFormat("0.00").format(d);
    }
    /**
     * A string that Judge.isNum rejects comes back unchanged; an accepted one is parsed and
     * reformatted, so "3.14159" becomes "3.14" and "7" becomes "7.00".
     */
    public static String formatDouble(String str){
        String result=str;
        if(Judge.isNum(str)){
            double num = Double.parseDouble(str);
            result= new DecimalFormat("0.00").format(num);
        }
        return result;
    }
}
