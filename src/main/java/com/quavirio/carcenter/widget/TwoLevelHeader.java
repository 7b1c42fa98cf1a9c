/*
 * Passes every move and state callback on to the first child that implements RefreshHeader, and
 * also drives the refresh layout's state. While dragging, it switches ReleaseToRefresh to
 * ReleaseToTwoLevel past the floor rate and back again below it. When the layout reaches
 * TwoLevelReleased, the listener decides between TwoLevel and None. The last layout seen in a
 * callback is kept, so finishTwoLevel can reset its state.
 */
package com.quavirio.carcenter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.OnTwoLevelListener;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * Header with a second floor: it wraps a RefreshHeader child (the classics header), and a pull
 * past 1.9 header heights, let go, asks the listener whether to open the second floor.
 */
public class TwoLevelHeader extends FrameLayout implements RefreshHeader {
    /**
     * percent is the pull offset as a multiple of the header height. With a 100-pixel header, an
     * offset of 190 gives 1.9 and makes the switch.
     */
    private static final float FLOOR_RATE = 1.9f;
    private boolean mEnableTwoLevel = true;
    private OnTwoLevelListener mTwoLevelListener;
    /**
     * This is null until the first callback arrives, so finishTwoLevel does nothing before then.
     */
    private RefreshLayout mRefreshLayout;

    public TwoLevelHeader(Context context) {
        super(context);
    }

    public TwoLevelHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TwoLevelHeader setEnableTwoLevel(boolean enabled) {
        mEnableTwoLevel = enabled;
        return this;
    }

    public TwoLevelHeader setOnTwoLevelListener(OnTwoLevelListener listener) {
        mTwoLevelListener = listener;
        return this;
    }

    public TwoLevelHeader finishTwoLevel() {
        // Setting the state back to None closes the second floor.
        if (mRefreshLayout != null) mRefreshLayout.setState(RefreshState.None);
        return this;
    }

    /**
     * Searches the children on every call and returns null when none implements RefreshHeader.
     */
    private RefreshHeader getInner() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader) return (RefreshHeader) child;
        }
        return null;
    }

    @Override
    public void onMoving(RefreshLayout layout, boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        mRefreshLayout = layout;
        if (getInner() != null) getInner().onMoving(layout, isDragging, percent, offset, height, maxDragHeight);
        // Only ReleaseToRefresh is promoted to ReleaseToTwoLevel, and only while two-level is
        // enabled and the finger is still dragging.
        if (isDragging && mEnableTwoLevel && percent >= FLOOR_RATE && layout.getState() == RefreshState.ReleaseToRefresh) {
            layout.setState(RefreshState.ReleaseToTwoLevel);
        } else if (isDragging && percent < FLOOR_RATE && layout.getState() == RefreshState.ReleaseToTwoLevel) {
            layout.setState(RefreshState.ReleaseToRefresh);
        }
    }

    @Override
    public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
        mRefreshLayout = layout;
        if (getInner() != null) getInner().onStateChanged(layout, oldState, newState);
        if (newState == RefreshState.TwoLevelReleased) {
            // With no listener the second floor opens. If the listener returns false, the state
            // goes to None.
            boolean open = mTwoLevelListener == null || mTwoLevelListener.onTwoLevel(layout);
            layout.setState(open ? RefreshState.TwoLevel : RefreshState.None);
        }
    }
}
