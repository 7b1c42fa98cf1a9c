package com.quavirio.xframe.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * A text view struck through by a slash from its lower left to its upper right corner, in the
 * text colour (a crossed-out price).
 */
public class XSlashTextView extends XTextView {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public XSlashTextView(Context context) {
        super(context);
    }

    public XSlashTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XSlashTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setColor(getCurrentTextColor());
        mPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        canvas.drawLine(getPaddingLeft(), getHeight() - getPaddingBottom(),
                getWidth() - getPaddingRight(), getPaddingTop(), mPaint);
    }
}
