/*
 * After every layout pass, the callback receives getLineCount. Setting the callback requests a
 * layout, so the first count arrives without waiting for some other change.
 */
package com.quavirio.carcenter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that reports its line count to a callback after each layout.
 */
public class TextViewEllipseEndFixed extends TextView {

    public interface getCountLineCall {
        void countLineCall(int count);
    }

    private getCountLineCall mCall;

    public TextViewEllipseEndFixed(Context context) {
        super(context);
    }

    public TextViewEllipseEndFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSetCountLine(getCountLineCall call) {
        mCall = call;
        // This forces a layout pass, so the new callback gets a count soon.
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mCall != null) {
            // This runs on every layout, whether or not anything changed, so the callback can
            // receive the same count several times. The count reflects the text as laid out at the
            // current width.
            mCall.countLineCall(getLineCount());
        }
    }
}
