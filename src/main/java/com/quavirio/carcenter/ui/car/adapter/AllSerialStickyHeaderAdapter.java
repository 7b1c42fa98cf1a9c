/*
 * Gives StickyHeaderDecoration one header per group of series rows. Rows whose Serial has the same
 * stick id share a header, and that header shows the row's brand name. The decoration passes row
 * positions to getHeaderId and to the header create and bind methods.
 */
package com.quavirio.carcenter.ui.car.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.car.Serial;
import com.youth.xframe.adapter.decoration.StickyHeaderDecoration;

import java.util.List;

/**
 * Sticky brand headers over a brand's series; series with the same stick id share one header.
 */
public class AllSerialStickyHeaderAdapter implements StickyHeaderDecoration.IStickyHeaderAdapter<AllSerialStickyHeaderAdapter.HeaderHolder> {

    /**
     * Kept by reference, not copied, so changes the caller makes to this list show up in the
     * headers.
     */
    private final List<Serial> mSerials;
    private final LayoutInflater mInflater;

    public AllSerialStickyHeaderAdapter(Context context, List<Serial> serials) {
        mInflater = LayoutInflater.from(context);
        mSerials = serials;
    }

    @Override
    public long getHeaderId(int position) {
        // Positions past the end get -1 rather than throwing. For example, with 5 series, position
        // 5 gives -1.
        return position < mSerials.size() ? mSerials.get(position).getStickId() : -1L;
    }

    @Override
    public HeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new HeaderHolder(mInflater.inflate(R.layout.item_stick_master, parent, false));
    }

    @Override
    public void onBindHeaderViewHolder(HeaderHolder viewholder, int position) {
        if (position < mSerials.size()) {
            viewholder.header.setText(mSerials.get(position).getBrandName());
        }
    }

    class HeaderHolder extends RecyclerView.ViewHolder {

        public TextView header;

        public HeaderHolder(View itemView) {
            super(itemView);
            // The header layout's root must be a TextView, or this cast throws.
            header = (TextView) itemView;
        }
    }
}
