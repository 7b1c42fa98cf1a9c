/*
 * Reserves room above the first row of each header group and draws that group's header there,
 * creating one measured header view per id and reusing it. onDrawOver walks the visible children.
 * The topmost child gets its group's header pinned at the top when it has one; later children get
 * a header only where a new group starts. The pinned header is pushed up as the next group's
 * header reaches it. Every position goes through toPosition first, so rows outside the sticky
 * adapter's range get id -1 and no header.
 */
package com.youth.xframe.adapter.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.youth.xframe.adapter.XRecyclerViewAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws a header above the first row of each group of rows sharing a header id (ids below 0 have
 * none) and keeps the current group's header pinned at the top. Without includeHeader the header
 * rows of an XRecyclerViewAdapter are skipped, so positions given to the adapter are data indexes.
 */
public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

    /**
     * Positions passed to these methods are those produced by toPosition, so with includeHeader
     * false they skip the XRecyclerViewAdapter header rows.
     */
    public interface IStickyHeaderAdapter<T extends RecyclerView.ViewHolder> {
        long getHeaderId(int position);

        T onCreateHeaderViewHolder(ViewGroup parent);

        void onBindHeaderViewHolder(T viewholder, int position);
    }

    private final IStickyHeaderAdapter mAdapter;
    /**
     * Header holders keyed by header id; an entry keeps the binding and size from the position it
     * was first created for, and nothing here removes entries.
     */
    private final Map<Long, RecyclerView.ViewHolder> mHeaders = new HashMap<>();
    private boolean mIncludeHeader = true;

    public StickyHeaderDecoration(IStickyHeaderAdapter adapter) {
        mAdapter = adapter;
    }

    public void setIncludeHeader(boolean includeHeader) {
        mIncludeHeader = includeHeader;
    }

    /**
     * The sticky adapter's position of an adapter position, or -1 for rows outside the data.
     */
    private int toPosition(RecyclerView parent, int adapterPosition) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapterPosition < 0 || adapter == null) return -1;
        if (adapter instanceof XRecyclerViewAdapter) {
            XRecyclerViewAdapter x = (XRecyclerViewAdapter) adapter;
            // With 2 header rows, 10 data rows and includeHeader false, adapter position 5 maps to
            // 3, positions 0 and 1 map below 0, and 12 maps to 10; those last three all fall
            // outside 0..9 and give -1.
            int position = mIncludeHeader ? adapterPosition : adapterPosition - x.getHeaderCount();
            int count = mIncludeHeader ? x.getHeaderCount() + x.getDataCount() : x.getDataCount();
            return position >= 0 && position < count ? position : -1;
        }
        return adapterPosition < adapter.getItemCount() ? adapterPosition : -1;
    }

    private long headerId(int position) {
        // Rows that map to -1 are treated as having no header, just like an id below 0 returned by
        // the adapter.
        return position < 0 ? -1 : mAdapter.getHeaderId(position);
    }

    private boolean startsGroup(int position) {
        long id = headerId(position);
        // With ids A, A, B at positions 0 to 2, positions 0 and 2 start groups and position 1 does
        // not.
        return id >= 0 && (position == 0 || headerId(position - 1) != id);
    }

    @SuppressWarnings("unchecked")
    private View header(RecyclerView parent, int position) {
        long id = headerId(position);
        RecyclerView.ViewHolder holder = mHeaders.get(id);
        if (holder == null) {
            holder = mAdapter.onCreateHeaderViewHolder(parent);
            mAdapter.onBindHeaderViewHolder(holder, position);
            View v = holder.itemView;
            // A header view is never attached to the RecyclerView, so it is measured and laid out
            // by hand here. It gets exactly the parent's width and whatever height it asks for,
            // which makes getHeight valid before it is drawn.
            int w = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            v.measure(w, h);
            v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
            mHeaders.put(id, holder);
        }
        return holder.itemView;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = toPosition(parent, parent.getChildAdapterPosition(view));
        if (startsGroup(position)) {
            // The offset matches the header's height, so the header drawn in onDrawOver sits in
            // this gap instead of covering the row.
            outRect.top = header(parent, position).getHeight();
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Id of the last header drawn in this pass; it stops the pinned header from being drawn a
        // second time for a later row of the same group.
        long drawnId = -1;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = toPosition(parent, parent.getChildAdapterPosition(child));
            long id = headerId(position);
            // Skips rows without a header, rows of the group just drawn, and any row after the
            // first that does not start a group.
            if (id < 0 || id == drawnId || (i > 0 && !startsGroup(position))) continue;
            View header = header(parent, position);
            // A group's first row lower down gets its header just above it, in the gap from
            // getItemOffsets; the clamp at 0 keeps the topmost group's header pinned to the top.
            int top = Math.max(0, child.getTop() - header.getHeight());
            if (i == 0) {
                // The pinned header is pushed up by the next group's header.
                for (int j = 1; j < parent.getChildCount(); j++) {
                    View next = parent.getChildAt(j);
                    int p = toPosition(parent, parent.getChildAdapterPosition(next));
                    if (startsGroup(p) && headerId(p) != id) {
                        // The pinned header's bottom may not pass the top of the next group's
                        // header. For example, with a next row at top 60 and both headers 40 high,
                        // top becomes 60 - 40 - 40 = -20, so the pinned header slides 20 px up out
                        // of view.
                        top = Math.min(top, next.getTop() - header(parent, p).getHeight() - header.getHeight());
                        break;
                    }
                }
            }
            // Save and restore keep this translation from shifting whatever is drawn afterwards;
            // the header was laid out at 0,0, so the translation alone places it.
            c.save();
            c.translate(child.getLeft(), top);
            header.draw(c);
            c.restore();
            drawnId = id;
        }
    }
}
