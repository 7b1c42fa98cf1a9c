/*
 * Paging is left to code alone: both touch hooks refuse every event, so a drag never moves the
 * pager, while setCurrentItem still changes pages.
 */
package com.quavirio.carcenter.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that pages only through setCurrentItem, never by swiping.
 */
public class XNoSwipeViewPager extends ViewPager {

    public XNoSwipeViewPager(Context context) {
        super(context);
    }

    public XNoSwipeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepting leaves touches with the child page views.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
