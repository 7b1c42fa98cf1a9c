/*
 * Binds CarVideoTagBean items to a RecyclerView, and each row shows only the subject name in its
 * car_name view.
 */
package com.quavirio.carcenter.ui.news.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.CarVideoTagBean;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;

import java.util.List;

public class CarVideoTagAdapter extends XRecyclerViewAdapter<CarVideoTagBean> {


    public CarVideoTagAdapter(@NonNull RecyclerView mRecyclerView, List<CarVideoTagBean> dataLists) {
        // The single fixed layout is handed to the base class, so no per-item layout selection is
        // needed.
        super(mRecyclerView, dataLists, R.layout.item_tag_car_video);
    }

    @Override
    protected void bindData(final XViewHolder holder, final CarVideoTagBean data, final int position) {
        holder.setText(R.id.car_name, data.getSubjectName());
    }


}
