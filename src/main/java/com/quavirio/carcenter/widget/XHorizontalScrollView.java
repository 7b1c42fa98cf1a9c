package com.quavirio.carcenter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

/**
 * Horizontal scroller inside a vertical list's header: while a finger is down on it, the parent
 * handed in by setNestedpParent is kept from taking the touch, so a sideways drag scrolls this row
 * instead of the list.
 */
public class XHorizontalScrollView extends HorizontalScrollView {
    private ViewGroup mParent;

    public XHorizontalScrollView(Context context) {
        super(context);
    }

    public XHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNestedpParent(ViewGroup parent) {
        mParent = parent;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mParent != null) {
            int action = ev.getActionMasked();
            mParent.requestDisallowInterceptTouchEvent(action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE);
        }
        return super.onInterceptTouchEvent(ev);
    }
}
