/*
 * Moves itself under the finger by changing its translation, not its layout position. ACTION_DOWN
 * records the raw screen point, and each ACTION_MOVE adds the distance moved since the previous
 * event to the translation.
 */
package com.quavirio.carcenter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout (the small live window) that follows the finger.
 */
public class DragRelativeLayout extends RelativeLayout {

    private float lastX;
    private float lastY;

    public DragRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because coordinates relative to this view would
                // shift as the view itself moves. Returning true claims the gesture, so the MOVE
                // events that follow are delivered here.
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // For example, if the last raw X was 100 and the new one is 130, the translation
                // grows by 30.
                setTranslationX(getTranslationX() + event.getRawX() - lastX);
                setTranslationY(getTranslationY() + event.getRawY() - lastY);
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            // UP and every other action get RelativeLayout's default handling.
            default:
                return super.onTouchEvent(event);
        }
    }
}
