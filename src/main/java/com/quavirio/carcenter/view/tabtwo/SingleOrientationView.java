/*
 * Watches a touch gesture and, once the finger has moved at least the system touch slop from its
 * down point, locks it to whichever axis moved more. dispatchTouchEvent records the down point,
 * picks the axis on the first move past the slop, rewrites later moves through changeEvent, and
 * hands each event to the views given to setSyncViews rather than to its own children. The lock
 * lives in mOrientation until up or cancel clears it, and the listener hears each gesture's start
 * and end.
 */
package com.quavirio.carcenter.view.tabtwo;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 移动超过触摸阈值后锁定为水平或竖直方向，并把事件同步分发给其他视图
 */
public class SingleOrientationView extends FrameLayout {
    private long mCurrentMs;
    private float mX;
    private float mY;
    private float mCx;
    private float mCy;
    private float mFinalX;
    private float mFinalY;

    /**
     * Zero means no axis chosen yet; HORIZONTAL or VERTICAL is set on the first move past the slop
     * and held until up or cancel.
     */
    private int mOrientation;
    private static final int VERTICAL = 2;
    private static final int HORIZONTAL = 1;
    private int mTouchSlop;

    private View[] mSyncViews;

    private Listener mListener;
    private float mStartX;
    private float mStartY;

    private boolean mBack = true;

    public SingleOrientationView(Context context) {
        super(context);
        init(context);
    }

    public SingleOrientationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SingleOrientationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SingleOrientationView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        mTouchSlop = viewConfiguration.getScaledTouchSlop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // The down point stays fixed for the whole gesture and is the reference for both
                // the slop test and the choice of axis.
                mStartX = ev.getX();
                mStartY = ev.getY();
                if (mListener != null) {
                    mListener.onTouchStart();
                }
                mCurrentMs = System.currentTimeMillis();
                mX = ev.getX();
                mY = ev.getY();
                mCx = 0;
                mCy = 0;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Clearing the lock lets the next gesture choose its axis afresh.
                mOrientation = 0;
                if (mListener != null) {
                    mListener.onTouchEnd();
                }
                break;
            case MotionEvent.ACTION_MOVE: {
                float dx = ev.getX() - mStartX;
                float dy = ev.getY() - mStartY;
                if (Math.abs(dx) >= mTouchSlop || Math.abs(dy) >= mTouchSlop) {
                    if (mOrientation == 0) {
                        // Ties go to VERTICAL. With a slop of 24 px, a down at (100,100) and a
                        // move to (140,110) give dx=40 and dy=10, so the gesture locks HORIZONTAL
                        // and mFinalY becomes 110.
                        if (Math.abs(dx) > Math.abs(dy)) {
                            mOrientation = HORIZONTAL;
                        } else {
                            mOrientation = VERTICAL;
                        }
                        // The locking event's own coordinates become the pinned values, so that
                        // event is rebuilt unchanged and later moves keep its x or y.
                        mFinalX = ev.getX();
                        mFinalY = ev.getY();
                        ev = changeEvent(ev);
                    } else {
                        ev = changeEvent(ev);
                    }
                }
                mCx += Math.abs(ev.getX() - mX);
                mCy += Math.abs(ev.getY() - mY);
                mX = ev.getX();
                mY = ev.getY();
                break;
            }
        }
        // Sync views get the rewritten event, so a horizontal drag reaches them with a steady y;
        // the superclass dispatch is never called, so this layout's children get nothing.
        if (mSyncViews != null && mSyncViews.length > 0) {
            for (View view : mSyncViews) {
                view.dispatchTouchEvent(ev);
            }
        }
        // mBack starts true and is only ever set to true, so every event is reported as consumed.
        return mBack;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        mBack = true;
        return false;
    }

    /**
     * Builds a new single-pointer event from the given one, swapping in mFinalY for HORIZONTAL or
     * mFinalX for VERTICAL; with no lock the input comes back as is.
     */
    private MotionEvent changeEvent(MotionEvent event) {
        if (mOrientation == HORIZONTAL) {
            event = MotionEvent.obtain(event.getDownTime(), event.getEventTime(), event.getAction(),
                    event.getX(),
                    mFinalY,
                    event.getMetaState());
        } else if (mOrientation == VERTICAL) {
            event = MotionEvent.obtain(event.getDownTime(),
                    event.getEventTime(),
                    event.getAction(),
                    mFinalX,
                    event.getY(),
                    event.getMetaState());
        }
        return event;
    }

    public void setSyncViews(View... views) {
        this.mSyncViews = views;
    }

    public void setListener(Listener listener) {
        this.mListener = listener;
    }

    public interface Listener {
        void onTouchStart();

        void onTouchEnd();
    }
}
