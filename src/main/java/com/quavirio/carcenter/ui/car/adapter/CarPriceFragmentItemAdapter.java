/*
 * Fills dealer quote rows: a divider on every row but the first, four click targets, buttons laid
 * out by whether a service phone exists, a colored bracketed label by model id, then name, sale
 * area, price, address, distance and full price. The list starts empty and is filled through the
 * superclass. Distances are turned into text by a private helper that works the same way as the
 * one in CarDealerListAdapter.
 */
package com.quavirio.carcenter.ui.car.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.dealer.Dealer;
import com.quavirio.carcenter.utils.FormatUtils;
import com.quavirio.carcenter.utils.Judge;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class CarPriceFragmentItemAdapter extends XRecyclerViewAdapter<Dealer> {


    public CarPriceFragmentItemAdapter(@NonNull RecyclerView mRecyclerView) {
        super(mRecyclerView, new ArrayList<Dealer>(), R.layout.item_fragment_carprice);
    }

    @Override
    protected void bindData(XViewHolder holder, Dealer data, int position) {
        // Both cases are set because rows are recycled; without the else a reused first row would
        // keep its hidden divider.
        if (position == 0) {
            holder.getView(R.id.divider).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.divider).setVisibility(View.VISIBLE);
        }

        RelativeLayout phone = holder.getView(R.id.rl_phone_btn);
        RelativeLayout exchange = holder.getView(R.id.rl_calculate_btn);
        RelativeLayout enquiry = holder.getView(R.id.rl_enquiry_btn);
        ImageView calculator = holder.getView(R.id.calculator);
        // These are bound before the visibility change, so the phone target stays bound even while
        // hidden.
        holder.bindChildClick(phone);
        holder.bindChildClick(exchange);
        holder.bindChildClick(enquiry);
        holder.bindChildClick(calculator);
        // With no phone, the two remaining buttons split the row 1:2 at zero width; with a phone,
        // all three take weight 1.
        if (Judge.isEmpty(data.getServicephone())) {
            phone.setVisibility(View.GONE);
            exchange.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
            enquiry.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 2f));
        } else {
            phone.setVisibility(View.VISIBLE);
            phone.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
            exchange.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
            enquiry.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        }
        TextView tv = (TextView) holder.getView(R.id.tv_4s);
        if (data.getModelId() == 1) {
            tv.setVisibility(View.VISIBLE);
            tv.setText("[4S]");
            // Fixed colors are used here: red for model id 1 and dark grey for 2 and 3.
            tv.setTextColor(Color.parseColor("#ff3131"));
        } else if (data.getModelId() == 3) {
            tv.setVisibility(View.VISIBLE);
            tv.setText("[综合]");
            tv.setTextColor(Color.parseColor("#333333"));
        } else if (data.getModelId() == 2) {
            tv.setVisibility(View.VISIBLE);
            tv.setText("[特许]");
            tv.setTextColor(Color.parseColor("#333333"));
        } else {
            tv.setVisibility(View.GONE);
        }

        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        tv_name.setText(data.getShortName());

        TextView tv_sale = (TextView) holder.getView(R.id.tv_sale);
        tv_sale.setText(data.getSaleArea());

        TextView tv_price = (TextView) holder.getView(R.id.tv_price);
        // A negative price shows placeholder text. Zero and up are formatted by FormatUtils and
        // get a unit suffix.
        if (data.getPrice() >= 0) {
            tv_price.setText(FormatUtils.formatDouble(data.getPrice()) + "万");
        } else {
            tv_price.setText("暂无报价");
        }

        TextView tv_address = (TextView) holder.getView(R.id.tv_address);
        tv_address.setText(data.getAddress());
        TextView tv_sub = (TextView) holder.getView(R.id.tv_sub);
        // The sub text is always hidden in these rows.
        tv_sub.setVisibility(View.GONE);

        TextView mTvDistance = holder.getView(R.id.tv_distance);
        // An unknown distance (Long.MAX_VALUE) hides the view, but the text below is still set,
        // and the helper's Long.MAX_VALUE branch supplies it.
        if (data.getDistance() == Long.MAX_VALUE) {
            mTvDistance.setVisibility(View.GONE);
        } else {
            mTvDistance.setVisibility(View.VISIBLE);
        }
        mTvDistance.setText("距离" + getLength(data.getDistance()));

        // The full price is formatted like the price but has no negative check.
        holder.setText(R.id.tv_total_price, "全款：" + FormatUtils.formatDouble(data.getCalcuFullPrice()) + "万");
    }

    /**
     * Below 100 gives a fixed text and 100 to 999 print the integer; anything larger becomes
     * kilometres at one decimal, e.g. 2560 → 2.56 → "2.6 " → "2.6km".
     */
    private String getLength(long distance) {
        String s;
        if (distance < 100) {
            s = "<100米";
        } else if (distance >= 100 && distance < 1000) {
            s = distance + "米";
        } else if (distance == Long.MAX_VALUE) {
            s = "9223372036854775807";
        } else {
            double b = (double) (distance / 1000.0);
            NumberFormat nf = new DecimalFormat("0.0 ", DecimalFormatSymbols.getInstance(Locale.US));
            b = Double.parseDouble(nf.format(b));
            s = b + "km";
        }
        return s;
    }
}
