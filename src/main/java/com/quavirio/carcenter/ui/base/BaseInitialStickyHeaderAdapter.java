/*
 * Supplies StickyHeaderDecoration with headers for a list of Initialable items: a row's header id
 * is its getStickId and the header text is its getStickName. The caller's list is kept by
 * reference, so later changes to it show up without rebuilding the adapter.
 */
package com.quavirio.carcenter.ui.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavirio.carcenter.R;
import com.youth.xframe.adapter.decoration.StickyHeaderDecoration;

import java.util.List;

public class BaseInitialStickyHeaderAdapter implements StickyHeaderDecoration.IStickyHeaderAdapter<BaseInitialStickyHeaderAdapter.HeaderHolder> {

    private List<? extends Initialable> mInitialables;
    private LayoutInflater mInflater;

    public BaseInitialStickyHeaderAdapter(Context context, List<? extends Initialable> dataList) {
        mInflater = LayoutInflater.from(context);
        mInitialables = dataList;
    }

    @Override
    public long getHeaderId(int position) {
        // An empty list reports -1 for any position instead of indexing into it.
        return mInitialables.size() > 0 ? mInitialables.get(position).getStickId() : -1L;
    }

    @Override
    public HeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
        final View view = mInflater.inflate(R.layout.item_stick_master, parent, false);
        return new HeaderHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(HeaderHolder viewholder, int position) {
        // Positions past the end leave the header text unchanged.
        if (position < mInitialables.size()) {
            viewholder.header.setText(mInitialables.get(position).getStickName());
        }
    }

    class HeaderHolder extends RecyclerView.ViewHolder {

        public TextView header;

        public HeaderHolder(View itemView) {
            super(itemView);
            // The root of item_stick_master must be a TextView for this cast to succeed.
            header = (TextView) itemView;
        }
    }
}
