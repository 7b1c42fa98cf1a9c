package com.youth.xframe.utils;

import android.graphics.Color;

import com.youth.xframe.adapter.decoration.DividerDecoration;

public class XDividerUtils {
    /**
     * Both margins go through dp2px, so they are treated as dp. This divider is a 0.5dp line in a
     * fixed light grey.
     */
    public static DividerDecoration getCommonDivider(int marginLeftSp, int marginRightSp) {
        DividerDecoration decoration = new DividerDecoration(Color.parseColor("#f3f3f3"), XDensityUtils.dp2px(0.5f)
                , XDensityUtils.dp2px(marginLeftSp), XDensityUtils.dp2px(marginRightSp));
        return decoration;
    }

    public static DividerDecoration getCommonHeight10Divider(int bgColor, int marginLeftSp, int marginRightSp) {
        DividerDecoration decoration = new DividerDecoration(bgColor, XDensityUtils.dp2px(10f),
                XDensityUtils.dp2px(marginLeftSp), XDensityUtils.dp2px(marginRightSp));
        return decoration;
    }
}
