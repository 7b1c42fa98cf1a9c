/*
 * Clips drawing to a circle centred in the padded content area, then lets XImageView draw inside
 * it.
 */
package com.quavirio.xframe.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

/**
 * An image view that shows its picture cut to the largest circle that fits the view (avatars).
 */
public class XCircleImageView extends XImageView {

    private final Path mClip = new Path();

    public XCircleImageView(Context context) {
        super(context);
    }

    public XCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XCircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        // The path is rebuilt on every draw, so a change of size or padding takes effect at once.
        mClip.reset();
        // The radius is half the shorter side: a 100 by 60 content area gives radius 30, centred
        // at (50, 30) plus the padding.
        mClip.addCircle(getPaddingLeft() + w / 2f, getPaddingTop() + h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        // save and restore confine the clip to this draw, so later drawing on the canvas is not
        // cut.
        canvas.save();
        canvas.clipPath(mClip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
