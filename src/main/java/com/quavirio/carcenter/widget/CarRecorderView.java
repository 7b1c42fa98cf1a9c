/*
 * Draws a stroked arc whose length follows mPercent, a value on a 0 to 100 scale. startAnim drives
 * a ValueAnimator that writes each frame's value into mPercent and invalidates, and onDraw turns
 * mPercent into degrees. mPercent is the only state shared between the animator and drawing.
 */
package com.quavirio.carcenter.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The sign-in dial's arc: startAnim(percent) fills it from 0 to percent of a 240-degree sweep.
 */
public class CarRecorderView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private float mPercent;

    public CarRecorderView(Context context) {
        this(context, null);
    }

    public CarRecorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        // The 12-pixel stroke is why the arc's bounds are inset by 6 pixels in onDraw.
        mPaint.setStrokeWidth(12);
        mPaint.setColor(Color.parseColor("#FF6A3D"));
    }

    public void startAnim(float percent) {
        // Each call animates again from 0 up to the given percent, whatever is currently shown.
        ValueAnimator animator = ValueAnimator.ofFloat(0, percent);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPercent = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public float getPercent() {
        return mPercent;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The inset of 6 is half the stroke width, so the stroke stays inside the view instead of
        // being cut off at the edges.
        mRect.set(6, 6, getWidth() - 6, getHeight() - 6);
        // The arc starts at 150 degrees, measured clockwise from three o'clock, and sweeps 240 *
        // percent / 100 degrees. Percent 50 gives 120 degrees, and percent 100 gives the full 240,
        // ending at 390, which is 30 degrees.
        canvas.drawArc(mRect, 150, 240 * mPercent / 100f, false, mPaint);
    }
}
