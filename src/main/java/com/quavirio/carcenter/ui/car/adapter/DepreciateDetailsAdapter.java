/*
 * Binds price-change entries into rows showing the car name, the current price, the reference
 * price and the size of the change. The change is coloured and given an icon according to its
 * sign. The calculator view in each row is registered as a child click target.
 */
package com.quavirio.carcenter.ui.car.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.DepreciateDetailNew;
import com.quavirio.carcenter.utils.FormatUtils;
import com.quavirio.carcenter.utils.TextViewDrawableUtil;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;

import java.util.ArrayList;

public class DepreciateDetailsAdapter extends XRecyclerViewAdapter<DepreciateDetailNew.NewslistBean> {


    public DepreciateDetailsAdapter(@NonNull RecyclerView mRecyclerView) {
        super(mRecyclerView, new ArrayList<DepreciateDetailNew.NewslistBean>(), R.layout.item_depreciatedetails);
    }


    @Override
    protected void bindData(XViewHolder holder, DepreciateDetailNew.NewslistBean data, final int position) {
        holder.bindChildClick(holder.getView(R.id.calculator));
        TextView tv = (TextView) holder.getView(R.id.tv_name);
        tv.setText(data.getCarname());
        TextView tvPrice = (TextView) holder.getView(R.id.tv_price);
        tvPrice.setText(data.getFavorabledprice() + "万");
        TextView tvSlash = (TextView) holder.getView(R.id.tv_slash);
        tvSlash.setText(data.getReferprice() + "万");
        TextView tvDiscount = (TextView) holder.getView(R.id.tv_discount);
        // Zero or a positive value counts as a reduction and shows green with the reduction icon;
        // a negative value is a rise and shows red with the up icon.
        if (data.getFavorableprice() >= 0) {
            TextViewDrawableUtil.setDrawableLeft(tvDiscount, R.drawable.img_reduction_dl, 3);
            tvDiscount.setTextColor(Color.parseColor("#27d13e"));
        } else {
            TextViewDrawableUtil.setDrawableLeft(tvDiscount, R.drawable.price_up, 3);
            tvDiscount.setTextColor(Color.parseColor("#ff3d3d"));
        }
        // Only the magnitude is shown, so the sign is carried by the colour and icon. For example,
        // -1.5 shows formatDouble(1.5) followed by 万, in red.
        tvDiscount.setText(FormatUtils.formatDouble(Math.abs(data.getFavorableprice())) + "万");
    }
}
