/*
 * Turns raw touches on an image into taps by keeping state across events. ACTION_DOWN records the
 * start point and arms mIsTap. A move beyond the system touch slop on either axis disarms it.
 * ACTION_UP calls the listener only if the tap is still armed and the press lasted less than the
 * long-press timeout.
 */
package com.quavirio.carcenter.widget.photoviewer;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * Reports taps on a picture page, with the tap position, to an OnViewTapListener.
 */
public class PhotoViewAttacher implements View.OnTouchListener {

    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }

    private OnViewTapListener mViewTapListener;

    private float mDownX;
    private float mDownY;
    private boolean mIsTap;

    /**
     * Installs this object as the view's single touch listener, which replaces any listener set on
     * the view before.
     */
    public PhotoViewAttacher(ImageView imageView) {
        imageView.setOnTouchListener(this);
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        mViewTapListener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mDownX = event.getX();
            mDownY = event.getY();
            mIsTap = true;
        } else if (action == MotionEvent.ACTION_MOVE && mIsTap) {
            int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
            // With a slop of 24 px, for example, a finger going from x 100 to x 125 ends the tap,
            // while a move to x 124 keeps it.
            if (Math.abs(event.getX() - mDownX) > slop || Math.abs(event.getY() - mDownY) > slop) {
                mIsTap = false;
            }
        }
        if (action == MotionEvent.ACTION_UP && mIsTap
                && event.getEventTime() - event.getDownTime() < ViewConfiguration.getLongPressTimeout()
                && mViewTapListener != null) {
            mViewTapListener.onViewTap(v, event.getX(), event.getY());
        }
        // Returning true consumes every event, including ACTION_DOWN, so the view goes on to
        // receive the MOVE and UP events that decide the tap.
        return true;
    }
}
