package com.quavirio.xframe.view.picturebrows;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gaps of a picture grid of spanCount columns: spacing px between the cells, includeEdge px
 * between the cells and the grid's sides. The cells keep equal widths.
 */
public class CusTom_GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpanCount;
    private final int mSpacing;
    private final int mEdge;

    public CusTom_GridSpacingItemDecoration(int spanCount, int spacing, int includeEdge) {
        mSpanCount = spanCount;
        mSpacing = spacing;
        mEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position < 0) {
            return;
        }
        int column = position % mSpanCount;
        // Every cell gives up the same width: (2 * edge + (n - 1) * spacing) / n.
        int share = (2 * mEdge + (mSpanCount - 1) * mSpacing) / mSpanCount;
        outRect.left = mEdge + column * (mSpacing - share);
        outRect.right = share - outRect.left;
        outRect.top = position < mSpanCount ? mEdge : mSpacing;
        int rows = (state.getItemCount() + mSpanCount - 1) / mSpanCount;
        outRect.bottom = position / mSpanCount == rows - 1 ? mEdge : 0;
    }
}
