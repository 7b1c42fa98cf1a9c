/*
 * Grid adapter that binds each CarDetails item to the item_picturebrows cell by loading its url
 * into the img view.
 */
package com.quavirio.carcenter.widget.picturebrows;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.car.CarDetails;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;

import java.util.List;

public class PictureBrowsAdapter extends XRecyclerViewAdapter<CarDetails> {


    public PictureBrowsAdapter(@NonNull RecyclerView mRecyclerView, List<CarDetails> list) {
        super(mRecyclerView,list,R.layout.item_picturebrows);
    }



    @Override
    protected void bindData(XViewHolder holder, CarDetails item, int position) {
        // Only the url field is bound, so other CarDetails data never appears in the grid cell.
        holder.setImageUrl(R.id.img,item.url);
    }
}
