package com.quavirio.carcenter.ui.city;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.city.Province;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;

import java.util.List;

/**
 * Binds each Province's getProvincename into the name view of an item_text row. It shares row
 * layout and list rules with CityAdapter: the owner changes the given list in place, then
 * notifies.
 */
public class ProvinceAdapter extends XRecyclerViewAdapter<Province>{

    public ProvinceAdapter(@NonNull RecyclerView mRecyclerView, List<Province> dataLists) {
        super(mRecyclerView, dataLists, R.layout.item_text);
    }

    @Override
    protected void bindData(XViewHolder holder, Province data, int position) {
        holder.setText(R.id.name,data.getProvincename());

    }

}
