/*
 * Binds each SerialEntity into an item_serial row: the serial name goes into tv_name, the dealer
 * price description goes into tv_price as given, and the bottom image URL is loaded into iv_serial
 * through the holder's image helper.
 */
package com.quavirio.carcenter.ui.car.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.SerialEntity;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;

import java.util.List;

public class SerialAdapter extends XRecyclerViewAdapter<SerialEntity> {

    public SerialAdapter(@NonNull RecyclerView mRecyclerView, List<SerialEntity> dataLists) {
        super(mRecyclerView, dataLists, R.layout.item_serial);
    }

    @Override
    protected void bindData(XViewHolder holder, SerialEntity data, int position) {
        holder.setText(R.id.tv_name, data.getSerialName());
        holder.setText(R.id.tv_price, data.getDealerPriceDesc());
        holder.setImageUrl(R.id.iv_serial, data.getBottomImgUrl());
    }
}
