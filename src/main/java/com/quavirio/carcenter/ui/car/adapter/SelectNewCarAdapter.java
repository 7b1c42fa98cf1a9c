/*
 * Lists car masters with a logo, a name and a checkbox that cannot be clicked, and supplies sticky
 * section headers keyed by initial. Rows come from the base adapter's list, but headers read
 * mMasters, which is filled separately through setMasterList. Both lists must hold the same
 * masters in the same order, or headers will not line up with rows.
 */
package com.quavirio.carcenter.ui.car.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.car.Master;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SelectNewCarAdapter extends XRecyclerViewAdapter<Master> implements StickyRecyclerHeadersAdapter<SelectNewCarAdapter.HeaderHolder> {

    private List<Master> mMasters = new ArrayList<>();

    public SelectNewCarAdapter(@NonNull RecyclerView mRecyclerView, List<Master> dataLists) {
        super(mRecyclerView, dataLists, R.layout.item_select_new_car);
    }

    public void setMasterList(List<Master> dataLists){
        mMasters.clear();
        mMasters.addAll(dataLists);
        notifyDataSetChanged();
    }

    @Override
    protected void bindData(XViewHolder holder, Master data, int position) {
        holder.setText(R.id.tv_name, data.getName());
        holder.setImageUrl(R.id.iv_master, data.getImg55());
        CheckBox cb = holder.getView(R.id.cb);
        cb.setChecked(data.isSelected());
        // Taps pass through to the row, and the checked state changes only when data.isSelected
        // changes and the row is rebound.
        cb.setClickable(false);
    }

    /**
     * Concatenates the decimal code of each non-zero char and parses the digits as a long, e.g.
     * "A" → "65" → 65 and "AB" → "6566". A string over 18 digits is cut to 17 so it fits a long,
     * and an empty initial gives an empty string, which Long.parseLong rejects.
     */
    private long SumStrAscii(String str) {
        StringBuffer sbu = new StringBuffer();
        char chars[] = str.toCharArray();
        for (int i = 0; i < chars.length; ++i) {
            if (chars[i] > (char)0)
                sbu.append((int)chars[i]);
        }
        String strs = sbu.toString();
        if(strs.length() > 18)
            strs = strs.substring(0, 17);
        return Long.parseLong(strs);
    }

    @Override
    public long getHeaderId(int position) {
        // Equal initials give equal ids, so adjacent masters with the same initial share one
        // header; -1 is returned while mMasters is empty.
        return mMasters.size() > 0 ? SumStrAscii(mMasters.get(position).getInitial()) : -1;
    }

    @Override
    public HeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_stick_master, parent, false);
        return new HeaderHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(HeaderHolder holder, int position) {
        holder.header.setText(mMasters.get(position).getInitial());
    }

    class HeaderHolder extends RecyclerView.ViewHolder {
        public TextView header;

        public HeaderHolder(View itemView) {
            super(itemView);
            // The header layout's root view must be a TextView for this cast to succeed.
            header = (TextView) itemView;
        }
    }
}
