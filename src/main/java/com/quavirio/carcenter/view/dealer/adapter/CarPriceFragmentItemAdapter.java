/*
 * Binds dealer rows for a car-price list, filling name, sales area, price, address, a shop-type
 * tag and an optional distance from each Dealer. Each item row at adapter position p reads its
 * data from getItem(p - 1), so item rows start at position 1. The distance flag is shared adapter
 * state: setDistance stores it and rebinds every row, and each bind then reads it to decide
 * whether the distance label shows. getLength turns a metre count into the label text.
 */
package com.quavirio.carcenter.view.dealer.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.customrecyclerview.adapter.BaseArrayUltimateViewAdapter;
import com.marshalchen.ultimaterecyclerview.customrecyclerview.adapter.BaseUltimateViewAdapter;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.dealer.Dealer;
import com.quavirio.carcenter.view.answers.utils.FormatUtils;
import com.quavirio.carcenter.utils.Judge;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

public class CarPriceFragmentItemAdapter extends BaseArrayUltimateViewAdapter<Dealer> {

    /**
     * Off by default, so distance labels stay hidden until setDistance(true) is called.
     */
    private boolean distance = false;

    public void setDistance(boolean distance) {
        this.distance = distance;
        notifyDataSetChanged();
    }

    @Override
    public void onBindHoder(BaseUltimateViewAdapter.ViewHolder viewHolder, Dealer dealer, int position) {
        // Only view type 0 is filled in here, and every other type is left as inflated.
        int type = getItemViewType(position);
        if (type == 0) {
            // Position 1 holds the first item, so its divider is hidden and all later rows show
            // one.
            if (position == 1) {
                viewHolder.obtainView(R.id.divider).setVisibility(View.GONE);
            } else {
                viewHolder.obtainView(R.id.divider).setVisibility(View.VISIBLE);
            }
            RelativeLayout phone = viewHolder.obtainView(R.id.rl_phone_btn);
            RelativeLayout exchange = viewHolder.obtainView(R.id.rl_calculate_btn);
            RelativeLayout enquiry = viewHolder.obtainView(R.id.rl_enquiry_btn);
            ImageView calculator = viewHolder.obtainView(R.id.calculator);
            // All four controls are registered with the view holder, so taps on any of them reach
            // the adapter's child-click handling.
            viewHolder.bindChildClick(phone);
            viewHolder.bindChildClick(exchange);
            viewHolder.bindChildClick(enquiry);
            viewHolder.bindChildClick(calculator);
            // With no service phone, the phone button is hidden and the other two buttons share
            // the row at weights 1:2. With a phone, all three buttons get weight 1 and split the
            // row evenly. The layout params are set again on every bind because recycled rows keep
            // whatever weights they had before.
            if (Judge.isEmpty(getItem(position - 1).getServicephone())) {
                phone.setVisibility(View.GONE);
                exchange.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1));
                enquiry.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 2));
            } else {
                phone.setVisibility(View.VISIBLE);
                phone.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1));
                exchange.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1));
                enquiry.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            TextView tv = viewHolder.obtainView(R.id.tv_4s);
            // Model id 1 gives a red "[4S]" tag, 3 and 2 give dark-grey tags, and any other id
            // hides the tag.
            if (getItem(position - 1).getModelId() == 1) {
                tv.setVisibility(View.VISIBLE);
                tv.setText("[4S]");
                tv.setTextColor(viewHolder.getResources().getColor(R.color.color_ff3131));
            } else if (getItem(position - 1).getModelId() == 3) {
                tv.setVisibility(View.VISIBLE);
                tv.setText("[综合]");
                tv.setTextColor(viewHolder.getResources().getColor(R.color.color_333333));
            } else if (getItem(position - 1).getModelId() == 2) {
                tv.setVisibility(View.VISIBLE);
                tv.setText("[特许]");
                tv.setTextColor(viewHolder.getResources().getColor(R.color.color_333333));
            } else {
                tv.setVisibility(View.GONE);
            }
            TextView tv_name = viewHolder.obtainView(R.id.tv_name);
            tv_name.setText(getItem(position - 1).getShortName());
            TextView tv_sale = viewHolder.obtainView(R.id.tv_sale);
            tv_sale.setText(getItem(position - 1).getSaleArea());
            TextView tv_price = viewHolder.obtainView(R.id.tv_price);
            // A price of zero or more is formatted and suffixed with "万". Any negative price shows
            // "暂无报价" instead of a number.
            if (getItem(position - 1).getPrice() >= 0) {
                tv_price.setText(FormatUtils.formatDouble(getItem(position - 1).getPrice()) + "万");
            } else {
                tv_price.setText("暂无报价");
            }
            TextView tv_address = viewHolder.obtainView(R.id.tv_address);
            tv_address.setText(getItem(position - 1).getAddress());
            TextView tv_favorable = viewHolder.obtainView(R.id.tv_sub);
            tv_favorable.setVisibility(View.GONE);
            TextView mTvDistance = viewHolder.obtainView(R.id.tv_distance);
            if (distance) {
                // Long.MAX_VALUE marks a dealer with no known distance, so the label is hidden for
                // it even when distances are switched on.
                if (getItem(position - 1).getDistance() == Long.MAX_VALUE) {
                    mTvDistance.setVisibility(View.GONE);
                } else {
                    mTvDistance.setVisibility(View.VISIBLE);
                }
            } else {
                mTvDistance.setVisibility(View.GONE);
            }
            // The text is set whether or not the label is visible.
            mTvDistance.setText(getLength(getItem(position - 1).getDistance()));
        }
    }

    @Override
    public int bindView(int i) {
        return R.layout.item_fragment_carprice;
    }


    /**
     * Formats metres. 50 gives "<100米", 350 gives "350米", 2345 gives "2.3km". Long.MAX_VALUE comes
     * back as its digit string.
     */
    private String getLength(long distance) {
        String s = "";
        // The branch order matters: anything under 100, including negatives, becomes "<100米", and
        // 100 to 999 prints whole metres, for example 999 gives "999米".
        if (distance < 100) {
            s = "<100米";
        } else if (distance >= 100 && distance < 1000) {
            s = distance + "米";
        } else if (distance == Long.MAX_VALUE) {
            s = Long.MAX_VALUE + "";
        } else {
            double dis = distance / (double) 1000;
            // The pattern keeps one decimal with US symbols, so the separator is always a dot and
            // parseDouble can read the result back. parseDouble ignores the trailing space in the
            // pattern. For example, 15000 gives 15.0, which prints as "15.0km".
            NumberFormat nf = new DecimalFormat("0.0 ", DecimalFormatSymbols.getInstance(Locale.US));
            dis = Double.parseDouble(nf.format(dis));
            s = dis + "km";
        }
        return s;
    }
}
