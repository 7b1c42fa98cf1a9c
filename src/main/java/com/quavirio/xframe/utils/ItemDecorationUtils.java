/*
 * Builds one RecyclerView decoration, Divider, in three preset styles, each factory turning colour
 * and dimension resources into pixel values first. Divider reserves space under a row in
 * getItemOffsets and paints a rectangle into that space in onDraw. Both decide row by row through
 * the same hasDivider check, so the reserved gap and the painted line match.
 */
package com.quavirio.xframe.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quavirio.carcenter.R;

/**
 * Row dividers for the older lists. showLast false leaves the last row (the load-more footer of
 * the pull-to-refresh lists) without one.
 */
public class ItemDecorationUtils {

    /**
     * A 0.5dp line of colorRes, inset by the dimens marginLeftRes and marginRightRes.
     */
    public static RecyclerView.ItemDecoration getCommDivider(Context context, boolean showLast, int colorRes,
                                                             int marginLeftRes, int marginRightRes) {
        // Through dip2px the 0.5dp height becomes 1px at density 1 or 2 and 2px at density 3.
        return new Divider(ContextCompat.getColor(context, colorRes), DensityUtil.dip2px(context, 0.5f),
                context.getResources().getDimensionPixelSize(marginLeftRes),
                context.getResources().getDimensionPixelSize(marginRightRes), showLast);
    }

    /**
     * A full-width 0.5dp line in the common divider colour.
     */
    public static RecyclerView.ItemDecoration getCommFull05Divider(Context context, boolean showLast) {
        return new Divider(ContextCompat.getColor(context, R.color.color_ececec), DensityUtil.dip2px(context, 0.5f),
                0, 0, showLast);
    }

    /**
     * A full-width 10dp band of colorRes between the rows.
     */
    public static RecyclerView.ItemDecoration getCommFull10Divider(Context context, boolean showLast, int colorRes) {
        return new Divider(ContextCompat.getColor(context, colorRes), DensityUtil.dip2px(context, 10),
                0, 0, showLast);
    }

    /**
     * Holds only the resolved pixel values and the paint, so one instance can decorate its list
     * for as long as it is attached.
     */
    private static class Divider extends RecyclerView.ItemDecoration {
        private final Paint mPaint = new Paint();
        private final int mHeight;
        private final int mMarginLeft;
        private final int mMarginRight;
        private final boolean mShowLast;

        Divider(int color, int height, int marginLeft, int marginRight, boolean showLast) {
            mPaint.setColor(color);
            mHeight = height;
            mMarginLeft = marginLeft;
            mMarginRight = marginRight;
            mShowLast = showLast;
        }

        private boolean hasDivider(View child, RecyclerView parent) {
            int position = parent.getChildAdapterPosition(child);
            int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
            // A child with no adapter position gets no divider. Without showLast, with 5 items
            // positions 0 to 3 get one and position 4, the last, does not.
            return position != RecyclerView.NO_POSITION && (mShowLast || position < count - 1);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Only the bottom offset is set, so the space opens below each row and its height
            // equals the rectangle drawn in onDraw.
            outRect.set(0, 0, 0, hasDivider(view, parent) ? mHeight : 0);
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            // The line spans the list's inner width, padding excluded, minus both margins; left
            // and right are the same for every row.
            int left = parent.getPaddingLeft() + mMarginLeft;
            int right = parent.getWidth() - parent.getPaddingRight() - mMarginRight;
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                if (!hasDivider(child, parent)) {
                    continue;
                }
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
                // Starting below the child's bottom margin puts the line in the gap getItemOffsets
                // reserved, which lies beyond that margin.
                int top = child.getBottom() + lp.bottomMargin;
                c.drawRect(left, top, right, top + mHeight, mPaint);
            }
        }
    }
}
