/*
 * Binds each City's getCityname into the name view of an item_text row. The adapter shows the list
 * it is given, so owners change that list in place and then notify.
 */
package com.quavirio.carcenter.ui.city;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.city.City;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;

import java.util.List;

public class CityAdapter extends XRecyclerViewAdapter<City>{

    public CityAdapter(@NonNull RecyclerView mRecyclerView, List<City> dataLists) {
        super(mRecyclerView, dataLists, R.layout.item_text);
    }

    @Override
    protected void bindData(XViewHolder holder, City data, int position) {
        holder.setText(R.id.name,data.getCityname());
    }

}
