/*
 * Runs a two-view ticker: the adapter builds two item views stacked in the frame, one showing and
 * one waiting. A posted Runnable fills the waiting view with the next item, slides both up by the
 * view's height, swaps the two references and reposts itself. setAdapter and start must both have
 * run for it to tick, in either order, since setAdapter reposts when already running.
 */
package com.quavirio.xframe.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A one-line news ticker: shows one item of its adapter at a time and, once started, every
 * INTERVAL_MS slides the next item up into place, going round the list.
 */
public class XAdScrollViewNew extends FrameLayout {

    private static final int INTERVAL_MS = 3000;
    private static final int ANIM_MS = 500;

    private JDViewAdapter mAdapter;
    private View mShown;
    private View mNext;
    private int mPosition;
    private boolean mRunning;

    private final Runnable mScroll = new Runnable() {
        @Override
        public void run() {
            // With no adapter or fewer than two items it returns without reposting; only
            // setAdapter or reattaching posts it again.
            if (mAdapter == null || mAdapter.getCount() < 2) {
                return;
            }
            int height = getHeight();
            // Wraps round the list: with 3 items the positions go 1, 2, 0, 1.
            mPosition = (mPosition + 1) % mAdapter.getCount();
            mAdapter.setItem(mNext, mAdapter.getItem(mPosition));
            // The incoming view starts one full height below and slides to 0 while the outgoing
            // one slides to minus that height, off the top.
            mNext.setTranslationY(height);
            mNext.setVisibility(VISIBLE);
            mNext.animate().translationY(0).setDuration(ANIM_MS).start();
            mShown.animate().translationY(-height).setDuration(ANIM_MS).start();
            // After the swap mShown is the view now in place and mNext the one moved away, which
            // is refilled on the next tick.
            View shown = mShown;
            mShown = mNext;
            mNext = shown;
            postDelayed(this, INTERVAL_MS);
        }
    };

    public XAdScrollViewNew(Context context) {
        super(context);
    }

    public XAdScrollViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAdScrollViewNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows the adapter's first item; a later call replaces the list and starts from its first.
     */
    public void setAdapter(JDViewAdapter adapter) {
        // Dropping the pending tick and the old views first keeps a single tick queued and only
        // the new adapter's two views in the frame.
        removeCallbacks(mScroll);
        removeAllViews();
        mAdapter = adapter;
        mPosition = 0;
        mShown = adapter.getView(this);
        mNext = adapter.getView(this);
        addView(mShown);
        addView(mNext);
        adapter.setItem(mShown, adapter.getItem(0));
        mNext.setVisibility(INVISIBLE);
        if (mRunning) {
            postDelayed(mScroll, INTERVAL_MS);
        }
    }

    public void start() {
        if (!mRunning) {
            mRunning = true;
            postDelayed(mScroll, INTERVAL_MS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // mRunning stays set, so onAttachedToWindow resumes the ticking.
        removeCallbacks(mScroll);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mRunning) {
            // Removing first keeps at most one pending tick if one was still queued.
            removeCallbacks(mScroll);
            postDelayed(mScroll, INTERVAL_MS);
        }
    }
}
