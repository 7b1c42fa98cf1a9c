/*
 * Scales dp or sp values by the display density from the context and rounds the result to whole
 * pixels.
 */
package com.quavirio.xframe.utils;

import android.content.Context;

/**
 * dp and sp to pixels with the screen's density.
 */
public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 0.5dp at
        // density 3 gives 1.5 + 0.5 = 2px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * scale + 0.5f);
    }
}
