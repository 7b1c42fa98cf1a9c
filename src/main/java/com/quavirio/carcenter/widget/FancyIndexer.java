/*
 * Divides the view's height into one equal cell per prefix. onDraw centres each string in its
 * cell, and onTouchEvent maps the touch's Y position to the same cell index. The listener is
 * called only when that index changes within a gesture. mLast holds the last reported index and is
 * reset on up or cancel, so a new touch reports its letter even if it is the same as before.
 */
package com.quavirio.carcenter.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.youth.xframe.utils.XDensityUtils;

/**
 * Vertical letter index beside a list; touching or sliding over a letter reports it.
 */
public class FancyIndexer extends View {

    public interface OnTouchLetterChangedListener {
        void onTouchLetterChanged(String s);
    }

    /**
     * Starts as an empty array, so drawing and touching do nothing until fillPrefixes is called.
     */
    private String[] mPrefixes = new String[0];
    private OnTouchLetterChangedListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 means no letter has been reported in the current gesture.
     */
    private int mLast = -1;

    public FancyIndexer(Context context) {
        this(context, null);
    }

    public FancyIndexer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.parseColor("#666666"));
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(XDensityUtils.sp2px(11));
    }

    public void setOnTouchLetterChangedListener(OnTouchLetterChangedListener listener) {
        mListener = listener;
    }

    public void fillPrefixes(String[] prefixes) {
        mPrefixes = prefixes;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mPrefixes.length == 0) {
            return;
        }
        // With a height of 260 and 26 prefixes, each cell is 10 high. Letter i gets its baseline
        // at 10i + 5 + half the text size.
        float cell = getHeight() / (float) mPrefixes.length;
        for (int i = 0; i < mPrefixes.length; i++) {
            // drawText positions text by its baseline, so adding half the text size moves the text
            // roughly into the vertical middle of the cell.
            canvas.drawText(mPrefixes[i], getWidth() / 2f, cell * i + cell / 2 + mPaint.getTextSize() / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true even here, so the touch is still consumed.
        if (mPrefixes.length == 0 || getHeight() == 0) {
            return true;
        }
        // For example, a height of 260, 26 prefixes and y = 135 give 135 / 260 * 26 = 13.5, which
        // becomes 13. During a drag y can fall outside the view, and the next line clamps the
        // index to a valid cell.
        int index = (int) (event.getY() / getHeight() * mPrefixes.length);
        index = Math.max(0, Math.min(mPrefixes.length - 1, index));
        // Lifting or cancelling never reports a letter; it only clears mLast.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            mLast = -1;
        } else if (index != mLast) {
            mLast = index;
            if (mListener != null) {
                mListener.onTouchLetterChanged(mPrefixes[index]);
            }
        }
        return true;
    }
}
