/*
 * Binds Depreciate entries to item_cardepreciate rows and fills only rows whose view type is 0.
 * For each row it registers the phone, calculate and enquiry buttons for child clicks, and drops
 * the phone button when the entry has no service phone. It then writes the car name, three prices
 * in 万, the dealer, the sale area and a business-model tag.
 */
package com.quavirio.carcenter.view.dealer.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.customrecyclerview.adapter.BaseArrayUltimateViewAdapter;
import com.marshalchen.ultimaterecyclerview.customrecyclerview.adapter.BaseUltimateViewAdapter;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.model.entity.Depreciate;
import com.quavirio.carcenter.view.answers.utils.FormatUtils;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.xframe.view.XTextView;

public class CarDepreciateAdapter extends BaseArrayUltimateViewAdapter<Depreciate>{


    @Override
    public void onBindHoder(BaseUltimateViewAdapter.ViewHolder holder, Depreciate cpt, int position) {
        if (getItemViewType(position) == 0) {
            final XTextView m4s = (XTextView) holder.obtainView(R.id.tv_model);
            RelativeLayout phoneBtn = (RelativeLayout) holder.obtainView(R.id.rl_phone_btn);
            RelativeLayout calculateBtn = (RelativeLayout) holder.obtainView(R.id.rl_calculate_btn);
            RelativeLayout enquiryBtn = (RelativeLayout) holder.obtainView(R.id.rl_enquiry_btn);
            holder.bindChildClick(phoneBtn);
            holder.bindChildClick(calculateBtn);
            holder.bindChildClick(enquiryBtn);
            // When Judge.isEmpty reports no service phone, the phone button is hidden and the
            // other two take weights 1 and 2. Otherwise all three get weight 1 and equal shares.
            // Visibility is set in both branches because a recycled row may still carry the other
            // state.
            if (Judge.isEmpty(getItem(position).getServicephone())){
                phoneBtn.setVisibility(View.GONE);
                calculateBtn.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT,1));
                enquiryBtn.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT,2));
            }else{
                phoneBtn.setVisibility(View.VISIBLE);
                phoneBtn.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT,1));
                calculateBtn.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT,1));
                enquiryBtn.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT,1));
            }

            TextView tv_name = (TextView) holder.obtainView(R.id.tv_name);
            // Example: serial "A", year 2016 and car name "B" give "A 2016款 B".
            tv_name.setText(getItem(position).getSerialname() + " " +getItem(position).getCaryear() + "款" + " "+getItem(position).getCarname());
            TextView tv_discount = (TextView) holder.obtainView(R.id.tv_discount);
            // favorabled_price, refer_price and favorable_price each pass through
            // FormatUtils.formatDouble and get a 万 suffix.
            tv_discount.setText(FormatUtils.formatDouble(getItem(position).getFavorabled_price()) + "万");
            TextView tv_price = (TextView) holder.obtainView(R.id.tv_price);
            tv_price.setText(FormatUtils.formatDouble(getItem(position).getRefer_price()) + "万");
            TextView tv_discount_num = (TextView) holder.obtainView(R.id.tv_discount_num);
            tv_discount_num.setText(FormatUtils.formatDouble(getItem(position).getFavorable_price()) + "万");
            TextView tv_dealer = (TextView) holder.obtainView(R.id.tv_dealer);
            tv_dealer.setText(getItem(position).getDealer_shot_name());
            TextView tv_sale = (TextView) holder.obtainView(R.id.tv_sale);
            tv_sale.setText(getItem(position).getSale_area());

            // Models 1, 2 and 3 show the [4S], [特许] and [综合] tags, the first in red and the others
            // grey. Any other id hides the tag, again set explicitly so recycled rows do not keep
            // an old tag.
            switch (getItem(position).getBusiness_model_id()){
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
        }
    }

    @Override
    public int bindView(int viewType) {
            // Every view type uses the same row layout.
            return R.layout.item_cardepreciate;
    }


    /**
     * Exposes getItem to code outside the adapter.
     */
    public Depreciate getOneItem(int position){
        return getItem(position);
    }

}
