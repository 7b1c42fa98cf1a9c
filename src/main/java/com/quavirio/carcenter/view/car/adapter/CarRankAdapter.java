/*
 * Shows a sales ranking of Serial records, one row per record, in the order of the supplied list.
 * setSerial replaces the list and addSerial appends to it, and each then rebinds all rows.
 * onBindViewHolder passes the record and its position to ContentViewHolder.bind, which fills the
 * name, price range, sales count, logo and rank badge. A row tap goes to the OnItemClickListener
 * with the position.
 */
package com.quavirio.carcenter.view.car.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.model.entity.Serial;
import com.quavirio.carcenter.widget.PicassoUtil;
import com.quavirio.xframe.common.OnItemClickListener;
import com.quavirio.xframe.view.XImageView;
import com.quavirio.xframe.view.XTextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class CarRankAdapter extends UltimateViewAdapter<CarRankAdapter.ContentViewHolder> {

    private OnItemClickListener onItemClickListener;
    /**
     * Medal drawables for the first three positions, indexed by positions 0 to 2.
     */
    private int[] draws = new int[]{R.drawable.img_top_1_dl,R.drawable.img_top_2_dl,R.drawable.img_top_3_dl};

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Package-private backing list whose size is the item count.
     */
    List<Serial> serials =  new ArrayList<>();

    /**
     * Clearing before addAll makes this a full replacement, followed by one rebind.
     */
    public void setSerial(List<Serial> serials) {
        this.serials.clear();
        this.serials.addAll(serials);
        notifyDataSetChanged();
    }

    public void addSerial(List<Serial> serials) {
        this.serials.addAll(serials);
        notifyDataSetChanged();
    }

    public List<Serial> getSerials() {
        return serials;
    }

    @Override
    public CarRankAdapter.ContentViewHolder newFooterHolder(View view) {
        return new CarRankAdapter.ContentViewHolder(view);
    }

    @Override
    public CarRankAdapter.ContentViewHolder newHeaderHolder(View view) {
        return new CarRankAdapter.ContentViewHolder(view);
    }

    @Override
    public CarRankAdapter.ContentViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_salesrank,parent,false);
        return new CarRankAdapter.ContentViewHolder(view);
    }

    @Override
    public int getAdapterItemCount() {
        return serials.size();
    }

    @Override
    public long generateHeaderId(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(CarRankAdapter.ContentViewHolder holder, final int position) {
        // Positions past the end of the list are skipped, so serials.get stays in range.
        if (position < serials.size()) {
            holder.bind(serials.get(position),position);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(view, position);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    class ContentViewHolder extends UltimateRecyclerviewViewHolder<Serial> {

        public XImageView cover;
        public XTextView title, count,price,rank;

        public ContentViewHolder(View itemView) {
            super(itemView);
            title =(XTextView) itemView.findViewById(R.id.xtv_name);
            count =(XTextView) itemView.findViewById(R.id.xtv_count);
            price =(XTextView) itemView.findViewById(R.id.xtv_price);
            cover =(XImageView) itemView.findViewById(R.id.xiv_cover);
            rank =(XTextView) itemView.findViewById(R.id.xtv_rank);
        }

        /**
         * The rank comes only from the position, so the list must already be in rank order.
         */
        public void bind(Serial serial ,int position) {
            title.setText(serial.getShowName());
            // "#.00" always gives two decimals and drops a leading zero, so a minimum of 0.5 and a
            // maximum of 12 read ".50-12.00万".
            price.setText(new DecimalFormat("#.00").format(serial.getMinPrice())+"-"+new DecimalFormat("#.00").format(serial.getMaxPrice())+"万");
            // Salenum is turned into a string and placed into the sales_count resource text with
            // String.format.
            count.setText(String.format(itemView.getContext().getString(R.string.sales_count), "" + serial.getSalenum()));
            // 前三名显示奖牌图标，其余显示名次数字
            if (position <= 2) {
                rank.setText("");
                rank.setBackgroundResource(draws[position]);
            } else {
                // Ranks are shown 1-based, so position 4 shows "5", and the white background
                // replaces any medal left over from recycling.
                rank.setText("" + (position + 1));
                rank.setBackgroundColor(getResources().getColor(R.color.color_ffffff));
            }
            // PicassoUtil loads the logo into the cover, with the default car drawable as its
            // other argument.
            PicassoUtil.load(serial.getLogo(), R.drawable.ceian_chekuan_dl, cover);
        }
    }
}
