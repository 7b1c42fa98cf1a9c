/*
 * Fills a sales ranking list: each row shows a series name, price, sales count, cover image and a
 * rank badge based on its position.
 */
package com.quavirio.carcenter.ui.car.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.car.Serial;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;

import java.util.List;

public class CarRankAdapter extends XRecyclerViewAdapter<Serial> {


    /**
     * Badge images for positions 0 to 2, indexed directly by position.
     */
    private int[] draws = {R.drawable.img_top_1_dl, R.drawable.img_top_2_dl, R.drawable.img_top_3_dl};

    public CarRankAdapter(@NonNull RecyclerView mRecyclerView, List<Serial> dataLists) {
        super(mRecyclerView, dataLists, R.layout.item_salesrank);
    }

    @Override
    protected void bindData(XViewHolder holder, Serial data, int position) {
        holder.setText(R.id.xtv_name, data.getShowname());
        holder.setText(R.id.xtv_price, data.getPriceFormat());
        // The sales count is passed as a string into the sales_count format resource.
        holder.setText(R.id.xtv_count, String.format(getContext().getString(R.string.sales_count), "" + data.getSalenum()));
        // Positions 0 to 2 blank the text and show a badge. Later positions show the 1-based rank,
        // e.g. position 3 shows "4", on a fully transparent background that also clears a badge
        // left on a recycled view.
        if (position <= 2) {
            holder.setText(R.id.xtv_rank, "");
            holder.setBackgroundRes(R.id.xtv_rank, draws[position]);
        } else {
            holder.setText(R.id.xtv_rank, "" + (position + 1));
            holder.setBackgroundColor(R.id.xtv_rank, Color.parseColor("#00ffffff"));
        }
        holder.setImageUrl(R.id.xiv_cover, data.getLogo(), R.drawable.zhanwei_full);
    }
}
