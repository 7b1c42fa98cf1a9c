/*
 * Two-level chooser view. A main list (A) has sticky section headers and a letter indexer. A
 * drawer 80% of the screen width holds a second list (B). Tapping an item in A opens the drawer
 * and forwards the click. Scrolling A closes an open drawer and forwards the scroll, and drawer
 * open and close events are relayed to an outside listener. Adapters arrive later through setters,
 * and each swap replaces the earlier sticky-header decoration on that list.
 */
package com.quavirio.carcenter.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.marshalchen.ultimaterecyclerview.ObservableScrollState;
import com.marshalchen.ultimaterecyclerview.ObservableScrollViewCallbacks;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.marshalchen.ultimaterecyclerview.customrecyclerview.adapter.BaseArrayUltimateViewAdapter;
import com.marshalchen.ultimaterecyclerview.customrecyclerview.adapter.BaseUltimateViewAdapter;
import com.marshalchen.ultimaterecyclerview.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.utils.DeviceInfoUtil;
import com.quavirio.carcenter.widget.FancyIndexer;
import com.quavirio.carcenter.widget.XSlidingLayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class XArrayChooseRecyclerView extends FrameLayout implements FancyIndexer.OnTouchLetterChangedListener, XSlidingLayer.OnInteractListener, BaseUltimateViewAdapter.OnItemClickListener {
    private View mView;
    /**
     * Drawer that slides over list A and contains list B.
     */
    private XSlidingLayer mRightSlidingLayer;
    private BaseArrayUltimateViewAdapter mSectionAdapter;
    private BaseArrayUltimateViewAdapter mSubSectionAdapter;
    private XHeadRecyclerView mRecyclerViewA;
    private XHeadRecyclerView mRecyclerViewB;
    private FancyIndexer mIndexer;
    private List<String> mLetters;
    private List<Map.Entry<String, Integer>> mLetterPairs;
    /**
     * Sticky-header decoration currently on list B, kept so the next adapter swap can remove it.
     */
    private StickyRecyclerHeadersDecoration decorationOld;
    /**
     * Sticky-header decoration currently on list A, kept for the same reason.
     */
    private StickyRecyclerHeadersDecoration decorationOldA;
    private XSlidingLayer.OnInteractListener onInteractListener;
    private ObservableScrollViewCallbacks observableScrollViewCallbacks;
    /**
     * Receives only the view and position of taps on list A.
     */
    private XSectionHeaderAdapter.OnItemClickListener onItemClickListener;
    private boolean isAddStickHeader = false;

    public void setOnInteractListener(XSlidingLayer.OnInteractListener onInteractListener) {
        this.onInteractListener = onInteractListener;
    }

    public void setObservableScrollViewCallbacks(ObservableScrollViewCallbacks observableScrollViewCallbacks) {
        this.observableScrollViewCallbacks = observableScrollViewCallbacks;
    }

    public void setOnItemClickListener(XSectionHeaderAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    public XArrayChooseRecyclerView(Context context) {
        super(context);
        init();
    }

    public XArrayChooseRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public XArrayChooseRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();

    }

    /**
     * All three constructors end here. The layout is inflated without a parent, wired, and only
     * attached by addView at the end.
     */
    private void init() {
        mLetterPairs = new ArrayList<>();
        mLetters = new ArrayList<>();
        mView = inflate(getContext(), R.layout.choose_recycler_view, null);
        mRightSlidingLayer = (XSlidingLayer) mView.findViewById(R.id.serial_list_drawer);
        // The cast requires the drawer's parent in choose_recycler_view to be a RelativeLayout.
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) mRightSlidingLayer.getLayoutParams();
        // For example, a 1080 px wide screen gives an 864 px drawer.
        rlp.width = (int) (DeviceInfoUtil.getScreenWidth(getContext()) * 0.8f);
        mRightSlidingLayer.setLayoutParams(rlp);

        mRightSlidingLayer.setStickTo(-1);
        mRightSlidingLayer.setOffsetWidth(0);
        mRightSlidingLayer.setOnInteractListener(this);
        mRecyclerViewA = (XHeadRecyclerView) mView.findViewById(R.id.rv_a);
        // List B is looked up inside right_layout, the drawer's content.
        mRecyclerViewB = (XHeadRecyclerView) mView.findViewById(R.id.right_layout).findViewById(R.id.rv_b);
        mRecyclerViewA.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerViewB.setLayoutManager(new LinearLayoutManager(getContext()));

        mIndexer = (FancyIndexer) mView.findViewById(R.id.fc_indexer);
        mIndexer.setOnTouchLetterChangedListener(this);
        mRecyclerViewA.setScrollViewCallbacks(new ObservableScrollViewCallbacks() {
            @Override
            public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
                // Any scroll of list A closes an open drawer with animation.
                if (mRightSlidingLayer.isOpened()) {
                    mRightSlidingLayer.closeLayer(true);
                }
                if (observableScrollViewCallbacks != null) {
                    // Only scroll changes are forwarded; the down and up/cancel handlers below
                    // pass nothing on.
                    observableScrollViewCallbacks.onScrollChanged(scrollY, firstScroll, dragging);
                }
            }

            @Override
            public void onDownMotionEvent() {

            }

            @Override
            public void onUpOrCancelMotionEvent(ObservableScrollState observableScrollState) {

            }
        });

        addView(mView);
    }

    public XSlidingLayer getRightSlidingLayer() {
        return mRightSlidingLayer;
    }

    public BaseArrayUltimateViewAdapter getSectionAdapter() {
        return mSectionAdapter;
    }

    public void setSectionAdapter(BaseArrayUltimateViewAdapter mSectionAdapter) {
        this.mSectionAdapter = mSectionAdapter;
        mRecyclerViewA.setAdapter(mSectionAdapter);
        // The adapter must be an UltimateViewAdapter, or this cast fails.
        final StickyRecyclerHeadersDecoration decoration = new StickyRecyclerHeadersDecoration((UltimateViewAdapter) mRecyclerViewA.getAdapter());
        if (decorationOldA != null) {
            // Removing the old decoration keeps headers from being drawn twice after an adapter
            // swap.
            mRecyclerViewA.removeItemDecoration(decorationOldA);
        }
        mRecyclerViewA.addItemDecoration(decoration);
        this.decorationOldA = decoration;
        // Registers this view as the adapter's click listener, so taps reach onItemClick and open
        // the drawer.
        mSectionAdapter.setOnItemClickListener(this);
    }

    public BaseArrayUltimateViewAdapter getSubSectionAdapter() {
        return mSubSectionAdapter;
    }

    public void setSubSectionAdapter(BaseArrayUltimateViewAdapter mSubSectionAdapter) {
        this.mSubSectionAdapter = mSubSectionAdapter;
        mRecyclerViewB.setAdapter(mSubSectionAdapter);
        if (decorationOld != null) {
            mRecyclerViewB.removeItemDecoration(decorationOld);
        }
        // Unlike list A, no click listener is attached to this adapter here.
        StickyRecyclerHeadersDecoration decoration = new StickyRecyclerHeadersDecoration((UltimateViewAdapter) mRecyclerViewB.getAdapter());
        mRecyclerViewB.addItemDecoration(decoration);
        this.decorationOld = decoration;
    }

    public XHeadRecyclerView getRecyclerViewB() {
        return mRecyclerViewB;
    }

    public XHeadRecyclerView getRecyclerViewA() {
        return mRecyclerViewA;
    }

    public FancyIndexer getIndexer() {
        return mIndexer;
    }

    public List<String> getLetters() {
        return mLetters;
    }

    public List<Map.Entry<String, Integer>> getLetterPairs() {
        return mLetterPairs;
    }

    private void getLetters(List<Map.Entry<String, Integer>> mLetterPairs) {
        // Appends each pair's key to mLetters without clearing it first, so a repeat call adds the
        // keys again.
        for (Map.Entry<String, Integer> pair : mLetterPairs) {
            mLetters.add(pair.getKey());
        }
    }

    @Override
    public void onTouchLetterChanged(String s) {

    }

    @Override
    public void onItemClick(BaseUltimateViewAdapter adapter, BaseUltimateViewAdapter.ViewHolder holder, View view, int position) {
        // A negative position leaves the drawer closed but is still passed to the listener.
        if (position >= 0) {
            mRightSlidingLayer.openLayer(true);
        }
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(view, position);
        }
    }

    @Override
    public void onOpen() {
        // Drawer state callbacks pass straight through; without a listener they are dropped.
        if (onInteractListener != null) {
            onInteractListener.onOpen();
        }

    }

    @Override
    public void onClose() {
        if (onInteractListener != null) {
            onInteractListener.onClose();
        }
    }

    @Override
    public void onOpened() {
        if (onInteractListener != null) {
            onInteractListener.onOpened();
        }
    }

    @Override
    public void onClosed() {
        if (onInteractListener != null) {
            onInteractListener.onClosed();
        }
    }
}
