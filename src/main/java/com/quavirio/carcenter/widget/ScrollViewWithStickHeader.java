/*
 * The content view and the suspension view are set by their setters. On every scroll change, the
 * suspension view is shifted by translation so that, once the scroll passes its top, it stays at
 * the top of the visible area.
 */
package com.quavirio.carcenter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * A ScrollView whose suspension view sticks to the top once the content scrolls past it.
 */
public class ScrollViewWithStickHeader extends ScrollView {

    private View mContentView;
    private View mSuspensionView;

    public ScrollViewWithStickHeader(Context context) {
        super(context);
    }

    public ScrollViewWithStickHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContentView(View contentView) {
        this.mContentView = contentView;
    }

    public void setSuspensionView(View suspensionView) {
        this.mSuspensionView = suspensionView;
    }

    /**
     * 是否已滚动到底部
     */
    public boolean isBottom() {
        // A positive direction means downward, so if the view cannot scroll further down it is at
        // the bottom.
        return !canScrollVertically(1);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // getTop is measured in the view's parent's coordinates. Requiring that parent to be the
        // content view keeps it comparable with the scroll offset t.
        if (mSuspensionView != null && mSuspensionView.getParent() == mContentView) {
            // For example, with a top of 300 and t = 450, the translation is 150, so the view
            // draws at 450, the top of the viewport. With t = 200 it is 0, and the view sits in
            // place.
            mSuspensionView.setTranslationY(Math.max(0, t - mSuspensionView.getTop()));
        }
    }
}
