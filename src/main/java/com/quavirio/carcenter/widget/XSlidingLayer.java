/*
 * Slides a full-size panel sideways by its translation X: openLayer animates it to 0, closeLayer
 * animates it to closedX, and the mOpened flag makes repeat calls do nothing. With a zero offset
 * the panel is also made invisible once the close ends. The listener hears onOpen or onClose when
 * a move starts and onOpened or onClosed when it ends.
 */
package com.quavirio.carcenter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A panel that slides in from the right edge over the screen and out again. Closed, it is moved
 * out by its width less the offset width and hidden.
 */
public class XSlidingLayer extends FrameLayout {

    public interface OnInteractListener {
        void onOpen();

        void onClose();

        void onOpened();

        void onClosed();
    }

    private static final long DURATION = 250;

    private boolean mOpened;
    private int mStickTo = -1;
    /**
     * Pixels of the panel left on screen when closed; with 0 the panel moves fully out and is
     * hidden.
     */
    private int mOffsetWidth;
    private OnInteractListener mListener;

    public XSlidingLayer(Context context) {
        this(context, null);
    }

    public XSlidingLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(INVISIBLE);
    }

    public void setOnInteractListener(OnInteractListener listener) {
        mListener = listener;
    }

    /**
     * -1 sticks the panel to the right edge, the only side it slides from.
     */
    public void setStickTo(int stickTo) {
        mStickTo = stickTo;
    }

    public void setOffsetWidth(int offsetWidth) {
        mOffsetWidth = offsetWidth;
        if (!mOpened) {
            setTranslationX(closedX());
        }
    }

    public boolean isOpened() {
        return mOpened;
    }

    private float closedX() {
        // Width 600 with offset 40 gives 560, leaving the panel's left 40 px in view; before
        // layout the width is 0, so 0 is returned and onSizeChanged moves the panel once the size
        // is known.
        return getWidth() > 0 ? getWidth() - mOffsetWidth : 0;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!mOpened) {
            setTranslationX(closedX());
        }
    }

    public void openLayer(boolean smoothAnim) {
        if (mOpened) {
            return;
        }
        mOpened = true;
        if (mListener != null) mListener.onOpen();
        setVisibility(VISIBLE);
        // Cancelling drops the running animation's end action, so a close still in flight cannot
        // hide the panel after it opens again.
        animate().cancel();
        animate().translationX(0).setDuration(smoothAnim ? DURATION : 0).withEndAction(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) mListener.onOpened();
            }
        }).start();
    }

    public void closeLayer(boolean smoothAnim) {
        if (!mOpened) {
            return;
        }
        mOpened = false;
        if (mListener != null) mListener.onClose();
        animate().cancel();
        animate().translationX(closedX()).setDuration(smoothAnim ? DURATION : 0).withEndAction(new Runnable() {
            @Override
            public void run() {
                if (mOffsetWidth == 0) setVisibility(INVISIBLE);
                if (mListener != null) mListener.onClosed();
            }
        }).start();
    }
}
