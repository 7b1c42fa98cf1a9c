/*
 * A pull-to-refresh list that uses a BirdHeader as its pull header. When the header reports that a
 * pull has started, the event goes to PullState. When a refresh begins, the frame is told to
 * finish 1000 ms later, and PullToRefresh.onRefresh is called; the finish does not wait on the
 * listener's work. While the list is dragging or settling, Picasso requests tagged
 * PICASSO_LIST_TAG are paused. They resume once scrolling is idle.
 */
package com.quavirio.carcenter.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.marshalchen.ultimaterecyclerview.CustomUltimateHeadRecyclerview;
import com.squareup.picasso.Picasso;
import com.quavirio.carcenter.AutoApplication;
import com.quavirio.carcenter.common.AppConstants;
import com.quavirio.carcenter.common.BirdHeader;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * 下拉刷新时显示BirdHeader的列表
 */
public class XHeadRecyclerView extends CustomUltimateHeadRecyclerview {

    /**
     * Optional; the header's start callback checks it for null.
     */
    private PullState mPullState;

    public interface PullState {
        void onStart();
    }

    public void setPullState(PullState pullState) {
        this.mPullState = pullState;
    }

    public interface PullToRefresh {
        void onRefresh();
    }

    /**
     * Optional; if null, a refresh still ends after the fixed delay.
     */
    private PullToRefresh mPullToRefresh;

    public void setPullToRefresh(PullToRefresh pullToRefresh) {
        this.mPullToRefresh = pullToRefresh;
    }


    public XHeadRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public XHeadRecyclerView(Context context) {
        super(context);
        init();
    }

    private void init() {
        setCustomSwipeToRefresh();
        final BirdHeader birdHeader = new BirdHeader(getContext());
        birdHeader.setPullToRefresh(new BirdHeader.PullToRefresh() {
            @Override
            public void onStart() {
                if (mPullState != null) {
                    mPullState.onStart();
                }
            }
        });
        mPtrFrameLayout.setHeaderView(birdHeader);
        // The header is both the shown view and a UI handler, so it also gets the frame's
        // pull-state callbacks.
        mPtrFrameLayout.addPtrUIHandler(birdHeader);
        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // The refresh ends on a fixed 1 s timer, posted before the listener is called,
                // whether or not the listener has done anything.
                frame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        frame.refreshComplete();
                    }
                }, 1000);
                if (mPullToRefresh != null) {
                    mPullToRefresh.onRefresh();
                }
            }
        });
        addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any state but idle pauses list image requests; idle resumes them.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Picasso.with(AutoApplication.getContext()).resumeTag(AppConstants.PICASSO_LIST_TAG);
                } else {
                    Picasso.with(AutoApplication.getContext()).pauseTag(AppConstants.PICASSO_LIST_TAG);
                }
            }
        });
    }
}
