/*
 * Shows each Serial of a list as an item_serial row; XRecyclerViewAdapter creates the holders and
 * calls bindData for each position.
 */
package com.quavirio.carcenter.ui.car.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.car.Serial;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;

import java.util.List;

/**
 * Series row of a brand: picture, name and price range.
 */
public class AllSerialAdapter extends XRecyclerViewAdapter<Serial> {

    public AllSerialAdapter(@NonNull RecyclerView mRecyclerView, List<Serial> dataLists) {
        // Shares item_serial with AllCarAdapter, which fills only tv_name of it.
        super(mRecyclerView, dataLists, R.layout.item_serial);
    }

    @Override
    protected void bindData(XViewHolder holder, Serial data, int position) {
        // Name, price text and logo each go to their own view; the logo address is handed to
        // setImageUrl for the picture.
        holder.setText(R.id.tv_name, data.getShowname());
        holder.setText(R.id.tv_price, data.getDealerPriceDesc());
        holder.setImageUrl(R.id.iv_serial, data.getLogo());
    }
}
