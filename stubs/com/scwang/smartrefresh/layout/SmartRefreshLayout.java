// Replacement for SmartRefreshLayout (library not served): a container holding a RefreshHeader
// above its content. autoRefresh() or pulling the scrolled-to-top content past the header height
// refreshes, scrolling past the bottom loads more; the listener is told and finish* ends it.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private View mHeader;
    private View mContent;
    private SimpleMultiPurposeListener mListener;
    private RefreshState mState = RefreshState.None;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = true;
    private boolean mEnableAutoLoadMore = true;
    private boolean mLoading;
    private boolean mDragging;
    private float mDragOffset;
    private int mSpinner;
    private final int mHeaderHeight;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeaderHeight = (int) (60 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && mHeader == null) mHeader = child;
            else if (mContent == null) mContent = child;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            if (child == mHeader && lp.height != LayoutParams.MATCH_PARENT) {
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            } else {
                child.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth() - lp.leftMargin - lp.rightMargin, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(getMeasuredHeight() - lp.topMargin - lp.bottomMargin, MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (mContent != null) place(mContent, mSpinner + ((MarginLayoutParams) mContent.getLayoutParams()).topMargin);
        if (mHeader != null) place(mHeader, mSpinner - ((MarginLayoutParams) mHeader.getLayoutParams()).bottomMargin - mHeader.getMeasuredHeight());
    }

    private void place(View child, int top) {
        int left = ((MarginLayoutParams) child.getLayoutParams()).leftMargin;
        child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    private void moveSpinner(int spinner, boolean dragging) {
        mSpinner = spinner;
        requestLayout();
        float percent = spinner / (float) mHeaderHeight;
        int max = getHeight() > 0 ? getHeight() : mHeaderHeight * 3;
        if (mHeader != null) {
            ((RefreshHeader) mHeader).onMoving(this, dragging, percent, spinner, mHeaderHeight, max);
            if (mListener != null) mListener.onHeaderMoving((RefreshHeader) mHeader, dragging, percent, spinner, mHeaderHeight, max);
        }
    }

    @Override
    public RefreshState getState() {
        return mState;
    }

    @Override
    public void setState(RefreshState state) {
        RefreshState old = mState;
        mState = state;
        if (state == RefreshState.None) moveSpinner(0, false);
        else if (state == RefreshState.Refreshing) moveSpinner(mHeaderHeight, false);
        else if (state == RefreshState.TwoLevel) moveSpinner(getHeight(), false);
        if (old != state && mHeader != null) ((RefreshHeader) mHeader).onStateChanged(this, old, state);
    }

    public boolean autoRefresh() {
        if (!mEnableRefresh || mState != RefreshState.None) return false;
        // The header jumps to full height on the next frame, with none of the pull-down animation
        // of the library's autoRefresh.
        post(new Runnable() {
            @Override
            public void run() {
                startRefresh();
            }
        });
        return true;
    }

    private void startRefresh() {
        setState(RefreshState.Refreshing);
        if (mListener != null) mListener.onRefresh(this);
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mState != RefreshState.Refreshing) return;
                // The header goes straight back to None and snaps away, where the library animates
                // the header away after showing the finish state.
                setState(RefreshState.RefreshFinish);
                setState(RefreshState.None);
            }
        }, delayed);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                mLoading = false;
            }
        }, delayed);
        return this;
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        mEnableAutoLoadMore = enabled;
        return this;
    }

    public RefreshLayout setOnMultiPurposeListener(SimpleMultiPurposeListener listener) {
        mListener = listener;
        return this;
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        return (axes & SCROLL_AXIS_VERTICAL) != 0;
    }

    /**
     * Pulls arrive only through nested scrolling. The library also tracks raw touches itself, so
     * this stub cannot be pulled over content that does not nested-scroll.
     */
    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        if (mDragging && dy > 0) {
            float used = Math.min(dy, mDragOffset);
            consumed[1] = (int) used;
            drag(mDragOffset - used);
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        if (dyUnconsumed < 0 && mEnableRefresh && (mDragging || mState == RefreshState.None)) {
            mDragging = true;
            drag(mDragOffset - dyUnconsumed);
        } else if (dyUnconsumed > 0 && mEnableLoadMore && mEnableAutoLoadMore && !mLoading
                && mState == RefreshState.None) {
            // Load more fires only on overscroll with auto-load on, and no footer is shown. With
            // auto-load off, the library still loads on a pulled-up footer, but this stub never
            // loads.
            mLoading = true;
            if (mListener != null) mListener.onLoadMore(this);
        }
    }

    private void drag(float offset) {
        mDragOffset = offset;
        if (mState == RefreshState.None || mState == RefreshState.PullDownToRefresh || mState == RefreshState.ReleaseToRefresh
                || mState == RefreshState.ReleaseToTwoLevel) {
            setState(offset / 2 >= mHeaderHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
        }
        moveSpinner((int) (offset / 2), true);
    }

    @Override
    public void onStopNestedScroll(View target) {
        super.onStopNestedScroll(target);
        if (!mDragging) return;
        mDragging = false;
        mDragOffset = 0;
        if (mState == RefreshState.ReleaseToTwoLevel) setState(RefreshState.TwoLevelReleased);
        else if (mState == RefreshState.ReleaseToRefresh) startRefresh();
        else setState(RefreshState.None);
    }
}
