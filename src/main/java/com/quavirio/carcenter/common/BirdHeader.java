/*
 * Pull-to-refresh header that shows one ImageView and swaps its image as the PtrFrameLayout moves
 * through its refresh cycle. Reset shows the first frame and prepare calls the optional
 * PullToRefresh callback. Begin starts a frame animation, and complete shows the final frame.
 * While the user pulls, the image is scaled in proportion to the pull distance. setUp gives the
 * owning frame a tension indicator.
 */
package com.quavirio.carcenter.common;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.quavirio.carcenter.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;
import in.srain.cube.views.ptr.indicator.PtrTensionIndicator;

public class BirdHeader extends FrameLayout implements PtrUIHandler {
    private PtrFrameLayout mPtrFrameLayout;
    private PtrTensionIndicator mPtrTensionIndicator;
    View view;
    private ImageView ptrHead;
    private PullToRefresh pullToRefresh;

    public void setPullToRefresh(PullToRefresh pullToRefresh) {
        this.pullToRefresh = pullToRefresh;
    }

    public BirdHeader(Context context) {
        super(context);
        initViews(null, context);
    }

    public BirdHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(attrs, context);
    }

    public BirdHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(attrs, context);
    }

    protected void initViews(AttributeSet attrs, Context context) {
        // Inflated with attachToRoot false and added explicitly, so the layout's root becomes this
        // FrameLayout's single child.
        view = LayoutInflater.from(context).inflate(R.layout.pullrefresh, this, false);
        addView(view);
        ptrHead = (ImageView) view.findViewById(R.id.loading);
    }

    /**
     * Only installs a new PtrTensionIndicator on the frame and keeps references; registering this
     * header as the frame's UI handler is done by the caller.
     */
    public void setUp(PtrFrameLayout ptrFrameLayout) {
        mPtrFrameLayout = ptrFrameLayout;
        mPtrTensionIndicator = new PtrTensionIndicator();
        mPtrFrameLayout.setPtrIndicator(mPtrTensionIndicator);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        ptrHead.setImageResource(R.drawable.load1);
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        // The callback is optional; when none is set, prepare does nothing.
        if (pullToRefresh!=null)
        pullToRefresh.onStart();

    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        ptrHead.setImageResource(R.drawable.birdload);
        // The cast requires R.drawable.birdload to be an AnimationDrawable.
        AnimationDrawable animationDrawable = (AnimationDrawable) ptrHead.getDrawable();
        animationDrawable.start();
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        ptrHead.clearAnimation();
        // Setting load37 replaces the animated drawable with the finished image.
        ptrHead.setImageResource(R.drawable.load37);
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        final int mOffsetToRefresh = frame.getOffsetToRefresh();
        final int currentPos = ptrIndicator.getCurrentPosY();
        ptrIndicator.getLastPosY();
        // Scale is currentPos / offsetToRefresh, for example a pos of 50 against an offset of 200
        // gives 0.25. The float cast keeps the division from rounding to 0. At or past the offset
        // the image keeps its last scale.
        if (currentPos < mOffsetToRefresh && status == 2)
        {
            ptrHead.setImageResource(R.drawable.load1);
            ptrHead.setScaleX((float) currentPos / mOffsetToRefresh);
            ptrHead.setScaleY((float) currentPos / mOffsetToRefresh);
        }

    }

    /**
     * Called from onUIRefreshPrepare when one has been set through setPullToRefresh.
     */
    public interface PullToRefresh {
        public void onStart();
    }
}
