/*
 * Binds a list of CarEntity into rows of the item_broker_car layout. Each row shows only the car's
 * name in its tv_name view.
 */
package com.quavirio.carcenter.ui.car.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.CarEntity;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;

import java.util.List;

public class CarAdapter extends XRecyclerViewAdapter<CarEntity> {
    public CarAdapter(@NonNull RecyclerView mRecyclerView, List<CarEntity> dataLists) {
        super(mRecyclerView, dataLists, R.layout.item_broker_car);
    }

    @Override
    protected void bindData(XViewHolder holder, CarEntity data, int position) {
        holder.setText(R.id.tv_name,data.getCarName());
    }
}
