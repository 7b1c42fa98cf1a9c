package com.quavirio.carcenter.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

/**
 * The older screens' pull-to-refresh list: an UltimateRecyclerView whose swipe refresh calls
 * PullToRefresh.onRefresh (after PullState.onStart, when one is set).
 */
public class XRecyclerView extends UltimateRecyclerView {

    public interface PullState {
        void onStart();
    }

    public interface PullToRefresh {
        void onRefresh();
    }

    private PullState mPullState;
    private PullToRefresh mPullToRefresh;

    public XRecyclerView(Context context) {
        super(context);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setPullState(PullState pullState) {
        mPullState = pullState;
    }

    /**
     * Turns the swipe refresh on; each pull calls pullToRefresh.onRefresh.
     */
    public void setPullToRefresh(PullToRefresh pullToRefresh) {
        mPullToRefresh = pullToRefresh;
        setDefaultOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
    }

    /**
     * Shows the refresh spinner and refreshes as a pull would.
     */
    public void autoRefresh() {
        setRefreshing(true);
        refresh();
    }

    private void refresh() {
        if (mPullState != null) {
            mPullState.onStart();
        }
        if (mPullToRefresh != null) {
            mPullToRefresh.onRefresh();
        }
    }
}
