/*
 * Binds each MasterEntity into an item_master row, putting the master name in tv_name and loading
 * the logo URL into iv_master through the holder's image helper; the adapter holds no state beyond
 * the list given to the base adapter.
 */
package com.quavirio.carcenter.ui.car.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.MasterEntity;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;

import java.util.List;

public class MasterAdapter extends XRecyclerViewAdapter<MasterEntity> {

    public MasterAdapter(@NonNull RecyclerView mRecyclerView, List<MasterEntity> dataLists) {
        super(mRecyclerView, dataLists, R.layout.item_master);
    }

    @Override
    protected void bindData(XViewHolder holder, MasterEntity data, int position) {
            holder.setText(R.id.tv_name, data.getMasterName());
            holder.setImageUrl(R.id.iv_master, data.getLogo());
    }
}
