package com.quavirio.carcenter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

/**
 * A horizontal strip inside a vertical list: while a finger is on it, the parent set with
 * setNestedpParent does not take the touch away, so sideways drags scroll the strip.
 */
public class XHorizontalScrollView extends HorizontalScrollView {

    private ViewGroup mNestedParent;

    public XHorizontalScrollView(Context context) {
        super(context);
    }

    public XHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setNestedpParent(ViewGroup parent) {
        mNestedParent = parent;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mNestedParent != null) {
            int action = ev.getActionMasked();
            mNestedParent.requestDisallowInterceptTouchEvent(
                    action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
        }
        return super.onInterceptTouchEvent(ev);
    }
}
