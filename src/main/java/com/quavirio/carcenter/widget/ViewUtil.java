/*
 * canScrollVertically(-1) asks about upward scrolling, so false means the view is already at its
 * top.
 */
package com.quavirio.carcenter.widget;

import android.view.View;

/**
 * 视图滚动状态
 */
public class ViewUtil {

    /**
     * 是否已在顶部(不能再向上滚动)
     */
    public static boolean isScrolledToTop(View view) {
        return !view.canScrollVertically(-1);
    }
}
