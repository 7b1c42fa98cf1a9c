/*
 * Binds price-drop ranking rows. Each Depreciate item fills a row with its car name, three
 * formatted prices, a dealer-type label, optional area and stock tags, and three action buttons.
 * The constructor fixes whether rows use the picture or no-picture layout, and bindData reads the
 * same flag to load or hide the image. Every optional view is set to visible or gone in both
 * branches, because recycled rows would otherwise keep the previous item's state.
 */
package com.quavirio.carcenter.ui.dealer.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.dealer.Depreciate;
import com.quavirio.carcenter.utils.FormatUtils;
import com.quavirio.carcenter.utils.Judge;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;

import java.util.List;

public class CarDepreciateRankAdapter extends XRecyclerViewAdapter<Depreciate> {
    /**
     * Set once in the constructor. It chooses the layout handed to the superclass, and bindData
     * uses it to decide whether R.id.xiv is shown.
     */
    private boolean showPic;

    public CarDepreciateRankAdapter(@NonNull RecyclerView mRecyclerView, List<Depreciate> dataLists, boolean showPic) {
        super(mRecyclerView, dataLists, showPic ? R.layout.item_car_depreciate_rank : R.layout.item_car_depreciate_rank_nopic);
        this.showPic = showPic;
    }

    @Override
    protected void bindData(XViewHolder holder, final Depreciate ct, int position) {
        if (showPic) {
            holder.getView(R.id.xiv).setVisibility(View.VISIBLE);
            holder.setImageUrl(R.id.xiv, ct.getPicurl(), R.drawable.zhanwei_full);
        } else {
            holder.getView(R.id.xiv).setVisibility(View.GONE);
        }

        // Joins series name, model year and car name. For example, series A, year 2018 and car B
        // give "A 2018款 B".
        holder.setText(R.id.xtv_name, ct.getSerialname() + " " + ct.getCaryear() + "款 " + ct.getCarname());

        // Each price goes through FormatUtils.formatDouble and gets a 万 suffix. The current price
        // comes from favorabled_price, the dealer price from refer_price and the cut amount from
        // favorable_price; these are separate fields.
        holder.setText(R.id.xtv_price_now, FormatUtils.formatDouble(ct.getFavorabled_price()) + "万");
        holder.setText(R.id.xtv_price_dealer, FormatUtils.formatDouble(ct.getRefer_price()) + "万");
        holder.setText(R.id.xtv_price_cut, FormatUtils.formatDouble(ct.getFavorable_price()) + "万");
        holder.setTextColor(R.id.xtv_price_cut, Color.parseColor("#27d13e"));

        TextView m4s = (TextView) holder.getView(R.id.xtv_4s);
        TextView tag_sellrange = (TextView) holder.getView(R.id.xtv_sell_range);
        TextView tag_carstatus = (TextView) holder.getView(R.id.xtv_sell_cars_status);
        RelativeLayout phoneBtn = (RelativeLayout) holder.getView(R.id.rl_phone_btn);
        RelativeLayout onlineBtn = (RelativeLayout) holder.getView(R.id.rl_online_btn);
        RelativeLayout enquiryBtn = (RelativeLayout) holder.getView(R.id.rl_enquiry_btn);

        // Business model ids 1 to 3 each select a bracketed label, the first in red and the other
        // two in grey. Any other id hides the label.
        switch (ct.getBusiness_model_id()) {
            case 1:
                m4s.setVisibility(View.VISIBLE);
                m4s.setTextColor(Color.parseColor("#EA0000"));
                m4s.setText("[4S]");
                break;
            case 2:
                m4s.setVisibility(View.VISIBLE);
                m4s.setTextColor(Color.parseColor("#999999"));
                m4s.setText("[特许]");
                break;
            case 3:
                m4s.setVisibility(View.VISIBLE);
                m4s.setTextColor(Color.parseColor("#999999"));
                m4s.setText("[综合]");
                break;
            default:
                m4s.setVisibility(View.GONE);
                break;
        }

        holder.setText(R.id.xtv_4s_name, ct.getDealer_shot_name());


        // 绑定条目子控件点击事件
        holder.bindChildClick(phoneBtn);
        holder.bindChildClick(onlineBtn);
        holder.bindChildClick(enquiryBtn);

        // 卖车区域
        // tag现实卖车区域文字标签
        if (!Judge.isEmpty(ct.getSale_area())) {
            tag_sellrange.setVisibility(View.VISIBLE);
            tag_sellrange.setText(ct.getSale_area());
        } else {
            tag_sellrange.setVisibility(View.GONE);
        }
        // 现车情况
        // tag显示在售车型标签
        if (!Judge.isEmpty(ct.getStore_state())) {
            tag_carstatus.setVisibility(View.VISIBLE);
            // Stock state 0 and 1 select the first two texts. Every other value, such as 2, falls
            // through to the third.
            if (ct.getStore_state() == 0) {
                tag_carstatus.setText("需提前预定");

            } else if (ct.getStore_state() == 1) {
                tag_carstatus.setText("少量现车");

            } else {
                tag_carstatus.setText("现货充足");

            }

        } else {
            tag_carstatus.setVisibility(View.GONE);
        }

        // Without a service phone, the phone button is hidden and the other two share the row by
        // weights 1 and 2 at zero width, so the enquiry button gets two thirds. With a phone, all
        // three get weight 1. Layout params are reassigned in both branches because recycled rows
        // keep whichever set was applied last.
        if (Judge.isEmpty(ct.getServicephone())) {
            phoneBtn.setVisibility(View.GONE);
            onlineBtn.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            enquiryBtn.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 2));
        } else {
            phoneBtn.setVisibility(View.VISIBLE);
            phoneBtn.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            onlineBtn.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            enquiryBtn.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
    }
}
