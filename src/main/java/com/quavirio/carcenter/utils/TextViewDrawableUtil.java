/*
 * Loads a drawable, sets its bounds to its minimum size and makes it the TextView's only left or
 * top compound drawable, clearing the other sides. The gap is converted from dp to pixels.
 */
package com.quavirio.carcenter.utils;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.youth.xframe.utils.XDensityUtils;

/**
 * Puts an icon beside a TextView's text, paddingDp away from it.
 */
public class TextViewDrawableUtil {

    public static void setDrawableLeft(TextView textView, int res, int paddingDp) {
        textView.setCompoundDrawables(getDrawable(textView, res), null, null, null);
        textView.setCompoundDrawablePadding(XDensityUtils.dp2px(paddingDp));
    }

    public static void setDrawableTop(TextView textView, int res, int paddingDp) {
        textView.setCompoundDrawables(null, getDrawable(textView, res), null, null);
        textView.setCompoundDrawablePadding(XDensityUtils.dp2px(paddingDp));
    }

    private static Drawable getDrawable(TextView textView, int res) {
        Drawable drawable = ContextCompat.getDrawable(textView.getContext(), res);
        // setCompoundDrawables draws with the bounds already set on the drawable, so these bounds
        // decide its size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }
}
