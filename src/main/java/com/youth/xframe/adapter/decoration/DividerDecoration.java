/*
 * Reserves mHeight pixels below every row in getItemOffsets. In onDraw it paints a rectangle of
 * that height for each child currently laid out, across the list's inner width minus the two
 * margins.
 */
package com.youth.xframe.adapter.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A line of the given colour and height under each row of a vertical list, inset by the margins.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint();
    private final int mHeight;
    private final int mMarginLeft;
    private final int mMarginRight;

    public DividerDecoration(int color, int height) {
        this(color, height, 0, 0);
    }

    public DividerDecoration(int color, int height, int marginLeft, int marginRight) {
        mPaint.setColor(color);
        mHeight = height;
        mMarginLeft = marginLeft;
        mMarginRight = marginRight;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every row gets the gap, the last one included.
        outRect.set(0, 0, 0, mHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The horizontal bounds are the same for every row: for example, width 1080, no padding
        // and margins of 16 give x from 16 to 1064.
        int left = parent.getPaddingLeft() + mMarginLeft;
        int right = parent.getWidth() - parent.getPaddingRight() - mMarginRight;
        // Only attached children are visited, so rows scrolled off screen get no drawing.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            // For example, a child ending at y 200 with a 4 px bottom margin and a height of 2
            // fills y 204 to 206.
            int top = child.getBottom() + lp.bottomMargin;
            c.drawRect(left, top, right, top + mHeight, mPaint);
        }
    }
}
