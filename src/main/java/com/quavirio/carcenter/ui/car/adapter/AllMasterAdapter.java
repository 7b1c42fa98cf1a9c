package com.quavirio.carcenter.ui.car.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.car.Master;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Brand rows under a sticky initial header. Position 0 is the list's header view and gets no
 * sticky header; from position 1 on, a row maps to the mMasters entry at position - 1.
 */
public class AllMasterAdapter extends XRecyclerViewAdapter<Master> implements StickyRecyclerHeadersAdapter<AllMasterAdapter.HeaderHolder> {
    /**
     * Header lookups read only this list, which only setMasterList fills.
     */
    private List<Master> mMasters = new ArrayList<>();

    public AllMasterAdapter(@NonNull RecyclerView mRecyclerView, List<Master> dataLists) {
        super(mRecyclerView, dataLists, R.layout.item_master);
    }

    public void setMasterList(List<Master> dataLists) {
        mMasters.clear();
        mMasters.addAll(dataLists);
        notifyDataSetChanged();
    }

    @Override
    protected void bindData(XViewHolder holder, Master data, int position) {
        holder.setText(R.id.tv_name, data.getName());
        holder.setImageUrl(R.id.iv_master, data.getImg55());
    }

    @Override
    public long getHeaderId(int position) {
        // Rows with the same initial share one header; -1 means no header.
        if (position == 0 || position - 1 >= mMasters.size()) return -1;
        String initial = mMasters.get(position - 1).getInitial();
        return initial == null || initial.isEmpty() ? -1 : initial.charAt(0);
    }

    @Override
    public HeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_stick_master, parent, false);
        return new HeaderHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(HeaderHolder holder, int position) {
        if (position != 0 && position - 1 < mMasters.size()) {
            holder.header.setText(mMasters.get(position - 1).getInitial());
        }
    }

    class HeaderHolder extends RecyclerView.ViewHolder {
        public TextView header;

        public HeaderHolder(View itemView) {
            super(itemView);
            header = (TextView) itemView;
        }
    }
}
