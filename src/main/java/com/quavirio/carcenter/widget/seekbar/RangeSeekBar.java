/*
 * Values from 0 to 100 map onto the width between two thumb radii, where the radius is half the
 * view height. onDraw paints a gray full track, then an orange span with circles at both values.
 * onTouchEvent picks a thumb on DOWN and keeps it for the whole gesture through mTrackingLeft.
 */
package com.quavirio.carcenter.widget.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 双滑块区间选择条: 取值 0~100, 拖动离手指近的滑块, 变化通过 OnRangeChangedListener 通知
 */
public class RangeSeekBar extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mLeftValue = 0;
    private float mRightValue = 100;
    private boolean mTrackingLeft;
    private OnRangeChangedListener mListener;

    public RangeSeekBar(Context context) {
        super(context);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        mListener = listener;
    }

    private float radius() {
        return getHeight() / 2f;
    }

    private float toX(float value) {
        // For example, with width 220 and height 20, the radius is 10 and the usable width is 200,
        // so a value of 50 gives x = 10 + 100 = 110.
        return radius() + (getWidth() - 2 * radius()) * value / 100f;
    }

    private float toValue(float x) {
        float width = getWidth() - 2 * radius();
        // A width of zero or less yields 0 instead of dividing by zero. Any other result is
        // clamped to 0–100, so a finger past either end pins the value at that end.
        return width <= 0 ? 0 : Math.max(0, Math.min(100, (x - radius()) * 100f / width));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        mPaint.setStrokeWidth(cy / 3);
        mPaint.setColor(Color.LTGRAY);
        canvas.drawLine(radius(), cy, getWidth() - radius(), cy, mPaint);
        mPaint.setColor(Color.parseColor("#ff8a00"));
        canvas.drawLine(toX(mLeftValue), cy, toX(mRightValue), cy, mPaint);
        canvas.drawCircle(toX(mLeftValue), cy, radius(), mPaint);
        canvas.drawCircle(toX(mRightValue), cy, radius(), mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float value = toValue(event.getX());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // When both thumbs sit on one value the distance test cannot choose, so the side
                // of the touch decides. A touch exactly on them takes the left thumb from 50
                // upward: with both thumbs at 100 the left one moves, so the range can still open.
                if (mLeftValue == mRightValue) {
                    mTrackingLeft = value < mLeftValue || (value == mLeftValue && mLeftValue >= 50);
                } else {
                    mTrackingLeft = Math.abs(value - mLeftValue) <= Math.abs(value - mRightValue);
                }
                if (mListener != null) {
                    mListener.onStartTrackingTouch(this, mTrackingLeft);
                }
                // fall through: the thumb moves to where the finger went down
            case MotionEvent.ACTION_MOVE:
                if (mTrackingLeft) {
                    // Clamping to the other thumb's value lets the thumbs meet but never cross.
                    mLeftValue = Math.min(value, mRightValue);
                } else {
                    mRightValue = Math.max(value, mLeftValue);
                }
                invalidate();
                if (mListener != null) {
                    mListener.onRangeChanged(this, mLeftValue, mRightValue, true);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mListener != null) {
                    mListener.onStopTrackingTouch(this, mTrackingLeft);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
