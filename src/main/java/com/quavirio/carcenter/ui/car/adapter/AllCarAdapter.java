/*
 * Lists car types in a RecyclerView through XRecyclerViewAdapter, reusing the series row layout
 * but filling only its name.
 */
package com.quavirio.carcenter.ui.car.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.car.CarType;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;

import java.util.List;

/**
 * Car type row of the picker.
 */
public class AllCarAdapter extends XRecyclerViewAdapter<CarType> {

    public AllCarAdapter(@NonNull RecyclerView mRecyclerView, List<CarType> dataLists) {
        super(mRecyclerView, dataLists, R.layout.item_serial);
    }

    @Override
    protected void bindData(XViewHolder holder, CarType data, int position) {
        // Only tv_name is set here; this adapter does not touch the other views of item_serial.
        holder.setText(R.id.tv_name, data.getName());
    }
}
