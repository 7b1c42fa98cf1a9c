/*
 * Supplies one tag row for each entry of a praises list held by reference. The caller's later
 * changes show on the next count, but the adapter never calls notifyDataSetChanged itself.
 */
package com.quavirio.carcenter.ui.news.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.CardCar;

import java.util.List;

/**
 * 行情卡片的口碑标签: tag name and count; highlight marks the first car's tags.
 */
public class TabOneBrandTagAdapter extends BaseAdapter {

    private final List<CardCar.PraisesBean> mData;
    private final boolean mHighlight;

    public TabOneBrandTagAdapter(List<CardCar.PraisesBean> data, boolean highlight) {
        mData = data;
        mHighlight = highlight;
    }

    @Override
    public int getCount() {
        // A null list passed to the constructor throws NullPointerException here, on the first
        // count.
        return mData.size();
    }

    @Override
    public CardCar.PraisesBean getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable when the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_brand_tag, parent, false);
        }
        TextView tv = (TextView) convertView.findViewById(R.id.tv_tag);
        // The text joins name and count with a space: a tag "Comfort" with number 12 shows
        // "Comfort 12", and a null name shows "null 12".
        tv.setText(mData.get(position).getTagName() + " " + mData.get(position).getNumber());
        // Every row gets the same selected state, set on each call, so reused rows never keep a
        // stale value.
        tv.setSelected(mHighlight);
        return convertView;
    }
}
