/*
 * Shows a list of Master entries with name and image, grouped under sticky headers keyed by each
 * entry's initial. Rows are bound from the list given to the superclass. Header ids and header
 * text come from a separate copy that setMasterList fills, so that method must be called before
 * any headers show. The first two adapter positions have no header, and position p from 2 on reads
 * copy index p - 2.
 */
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

public class TabTwoMasterAdapter extends XRecyclerViewAdapter<Master> implements StickyRecyclerHeadersAdapter<TabTwoMasterAdapter.HeaderHolder> {
    private List<Master> mMasters = new ArrayList<>();
    public TabTwoMasterAdapter(@NonNull RecyclerView mRecyclerView, List<Master> dataLists) {
        super(mRecyclerView, dataLists, R.layout.item_master);
    }

    /**
     * The list is cleared before adding, so each call replaces the earlier entries rather than
     * appending to them.
     */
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
        // Equal initials give equal ids, so neighbouring rows that share an initial also share one
        // header; for initial "A" the id is 65. The value -1 leaves positions 0 and 1, and an
        // empty copy, without a header.
        return position == 0 || position == 1 ? -1 : mMasters.size() > 0 ? SumStrAscii(mMasters.get(position - 2).getInitial()) : -1;
    }

    @Override
    public HeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_stick_master, parent, false);
        return new HeaderHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(HeaderHolder holder, int position) {
        if (position != 0 && position != 1) {
            if (mMasters.size() > 0) {
                holder.header.setText(mMasters.get(position - 2).getInitial());
            }
        }
    }

    /**
     * The inflated root is cast to TextView, so the sticky header layout's root must be a
     * TextView.
     */
    class HeaderHolder extends RecyclerView.ViewHolder {
        public TextView header;

        public HeaderHolder(View itemView) {
            super(itemView);
            header = (TextView) itemView;
        }
    }

    /**
     * 汉字转为十进制ASCII码比较
     */
    private long SumStrAscii(String str) {
        StringBuffer sbu = new StringBuffer();
        char[] chars = str.toCharArray(); //将字符串转为字符数组
        for (int i = 0; i < chars.length; i++) {
            if(chars[i] > 0) {
                sbu.append((int) chars[i]);
            }
        }
        String strs = sbu.toString();
        // Past 18 digits only the first 17 are kept, which keeps parseLong within long range. "AB"
        // gives "6566" and so 6566, while an empty initial yields "", which parseLong rejects with
        // NumberFormatException.
        if(strs.length() > 18){
            strs = strs.substring(0, 17);
        }
        return Long.parseLong(strs);
    }
}
