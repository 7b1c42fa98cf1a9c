/*
 * Replaces the default smooth scroll with a LinearSmoothScroller whose pace per pixel comes from
 * MILLISECONDS_PER_INCH and whose time per scroll step is capped.
 */
package com.quavirio.carcenter.view.answers.utils;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

/**
 * A vertical list whose smoothScrollToPosition (back to the top of a long feed) runs fast: a
 * quarter of the usual time per pixel, and never longer than MAX_SCROLL_MS.
 */
public class FastScrollLinearLayoutManager extends LinearLayoutManager {

    /**
     * Time to scroll one inch. Divided by densityDpi it gives ms per pixel, e.g. 6 / 480 = 0.0125
     * ms per px on a 480 dpi screen.
     */
    private static final float MILLISECONDS_PER_INCH = 6f;
    private static final int MAX_SCROLL_MS = 300;

    public FastScrollLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // Direction comes from this manager, so the scroller knows which way to move
                // toward a target that is not yet laid out.
                return FastScrollLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
            }

            @Override
            protected int calculateTimeForScrolling(int dx) {
                // Caps each time the scroller computes. For example, 100000 px at 0.0125 ms per px
                // would take 1250 ms and becomes 300 ms.
                return Math.min(MAX_SCROLL_MS, super.calculateTimeForScrolling(dx));
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
