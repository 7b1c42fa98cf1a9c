/*
 * Converts dp and sp to pixels and reads the screen size, each call reading the display metrics of
 * XFrame's context.
 */
package com.youth.xframe.utils;

import android.util.DisplayMetrics;

import com.youth.xframe.XFrame;

/**
 * dp/sp to px and the screen size, from the application's display metrics.
 */
public class XDensityUtils {

    private static DisplayMetrics metrics() {
        return XFrame.getContext().getResources().getDisplayMetrics();
    }

    public static int dp2px(float dp) {
        // Adding 0.5 before the cast rounds positive values to the nearest pixel: at density 1.5,
        // 3 dp gives 4.5 + 0.5 and so 5 px.
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int sp2px(float sp) {
        return (int) (sp * metrics().scaledDensity + 0.5f);
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }
}
