/*
 * Fills each dealer row from a Dealer: price, short name and address, a bracketed type label
 * chosen by model id, an optional sale area, an optional distance, and three action buttons laid
 * out according to whether a service phone exists. The list given to the constructor is kept and
 * refilled in place by upDateDealerList. The distance-mode flag decides whether any distance is
 * shown. Both the update method and the flag setter redraw every row.
 */
package com.quavirio.carcenter.ui.car.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.dealer.Dealer;
import com.quavirio.carcenter.utils.Judge;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class CarDealerListAdapter extends XRecyclerViewAdapter<Dealer> {

    private static final String TAG = "CarDealerListAdapter";

    /**
     * The same list object handed to the superclass constructor, so updates change it instead of
     * replacing it.
     */
    private List<Dealer> mDealerList;

    private boolean isDistanceMode;

    public CarDealerListAdapter(@NonNull RecyclerView mRecyclerView, List<Dealer> dataLists) {
        super(mRecyclerView, dataLists, R.layout.item_car_dealer_list_dealer);
        mDealerList = dataLists;
    }

    @Override
    protected void bindData(XViewHolder holder, Dealer data, int position) {
        holder.setText(R.id.tv_price, data.getMinserialpricedesc());
        holder.setText(R.id.tv_name, data.getShortName());
        holder.setText(R.id.tv_address, data.getAddress());

        //是否是4S店
        TextView mTv4S = holder.getView(R.id.tv_4s);
        // Each branch sets visibility as well as text because rows are recycled: a row that showed
        // a label must hide it again for any other model id.
        if (data.getModelId() == 1) {
            mTv4S.setVisibility(View.VISIBLE);
            mTv4S.setText("[4S]");
            mTv4S.setTextColor(getContext().getResources().getColor(R.color.colorRedFont));
        } else if (data.getModelId() == 3) {
            mTv4S.setVisibility(View.VISIBLE);
            mTv4S.setText("[综合]");
            mTv4S.setTextColor(getContext().getResources().getColor(R.color.colorBlackFont));
        } else if (data.getModelId() == 2) {
            mTv4S.setVisibility(View.VISIBLE);
            mTv4S.setText("[特许]");
            mTv4S.setTextColor(getContext().getResources().getColor(R.color.colorBlackFont));
        } else {
            mTv4S.setVisibility(View.GONE);
        }

        TextView mTvSale = holder.getView(R.id.sale_tv);
        if (!Judge.isEmpty(data.getSaleArea())) {
            mTvSale.setVisibility(View.VISIBLE);
            mTvSale.setText(data.getSaleArea());
        } else {
            mTvSale.setVisibility(View.GONE);
        }

        TextView mDistanceTv = (TextView) holder.getView(R.id.tv_distance);
        if (isDistanceMode) {
            // Long.MAX_VALUE marks an unknown distance, so those rows hide the view even in
            // distance mode.
            if (data.getDistance() == Long.MAX_VALUE) {
                mDistanceTv.setVisibility(View.GONE);
            } else {
                mDistanceTv.setVisibility(View.VISIBLE);
                mDistanceTv.setText(getLength(data.getDistance()));
            }
        } else {
            mDistanceTv.setVisibility(View.GONE);
        }

        // With no phone, the phone button is hidden and the other two split the row 1:2 at zero
        // width; otherwise all three get weight 1. Both branches reset every button so recycled
        // rows don't keep the other layout.
        if (Judge.isEmpty(data.getServicephone())) {
            holder.getView(R.id.rl_phone_btn).setVisibility(View.GONE);
            holder.getView(R.id.rl_calculate_btn).setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
            holder.getView(R.id.rl_enquiry_btn).setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 2f));
        } else {
            holder.getView(R.id.rl_phone_btn).setVisibility(View.VISIBLE);
            holder.getView(R.id.rl_phone_btn).setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
            holder.getView(R.id.rl_calculate_btn).setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
            holder.getView(R.id.rl_enquiry_btn).setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        }

        holder.bindChildClick(R.id.rl_phone_btn);
        holder.bindChildClick(R.id.rl_calculate_btn);
        holder.bindChildClick(R.id.rl_enquiry_btn);
    }

    /**
     * Clears and refills the constructor's list, so the caller's list object changes too, then
     * rebinds all rows.
     */
    public void upDateDealerList(List<Dealer> dealerList) {
        this.mDealerList.clear();
        this.mDealerList.addAll(dealerList);
        notifyDataSetChanged();
    }

    public boolean isDistanceMode() {
        return isDistanceMode;
    }

    /**
     * Redraws everything because the flag is read only while binding.
     */
    public void setDistanceMode(boolean distanceMode) {
        isDistanceMode = distanceMode;
        notifyDataSetChanged();
    }

    /**
     * Under 100 (negatives included) gives a fixed text, 100 to 999 print the integer, larger
     * values become kilometres: 1234 → 1.234 → "1.2 " → 1.2 → "1.2km".
     */
    private String getLength(long distance) {
        String s;
        if (distance < 100) {
            s = "<100米";
        } else if (distance >= 100 && distance < 1000) {
            s = distance + "米";
        } else if (distance == Long.MAX_VALUE) {
            //距离未知时为Long.MAX_VALUE
            s = "9223372036854775807";
        } else {
            double b = (distance / 1000.0);
            // US symbols keep a dot as the decimal mark so parseDouble can read the result;
            // parseDouble also trims the pattern's trailing space.
            NumberFormat nf = new DecimalFormat("0.0 ", DecimalFormatSymbols.getInstance(Locale.US));
            b = Double.parseDouble(nf.format(b));
            s = b + "km";
        }
        return s;
    }
}
