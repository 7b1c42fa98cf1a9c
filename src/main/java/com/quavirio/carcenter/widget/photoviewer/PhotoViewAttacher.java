package com.quavirio.carcenter.widget.photoviewer;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Reports taps on a picture page, with the tap position, to an OnViewTapListener.
 */
public class PhotoViewAttacher implements View.OnTouchListener {

    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }

    private OnViewTapListener mViewTapListener;

    public PhotoViewAttacher(ImageView imageView) {
        imageView.setOnTouchListener(this);
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        mViewTapListener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && mViewTapListener != null) {
            mViewTapListener.onViewTap(v, event.getX(), event.getY());
        }
        return true;
    }
}
