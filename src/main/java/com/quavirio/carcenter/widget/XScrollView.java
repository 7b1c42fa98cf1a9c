/*
 * Forwards every scroll-position change of the ScrollView to one optional listener, passing itself
 * along with the new and old offsets in pixels; setting a listener again replaces the previous
 * one.
 */
package com.quavirio.carcenter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports its scroll changes to a listener.
 */
public class XScrollView extends ScrollView {

    public interface ScrollViewListener {
        void onScrollChanged(XScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    private ScrollViewListener mListener;

    public XScrollView(Context context) {
        super(context);
    }

    public XScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener listener) {
        mListener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // Super runs first, so the ScrollView's own handling finishes before the listener sees the
        // move.
        super.onScrollChanged(x, y, oldx, oldy);
        if (mListener != null) {
            mListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
