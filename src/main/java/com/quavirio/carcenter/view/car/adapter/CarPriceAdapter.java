/*
 * Binds a list of Depreciate offers to car-price rows. Each row shows the car name, current,
 * reference and reduced prices in 万, a business-type tag, the dealer short name, sale area, stock
 * status and three action buttons. setDepreciates replaces the list and addDepreciates appends to
 * it, and both end in one notifyDataSetChanged. Whole-row taps go to OnItemClickListener with the
 * bound position. The calculate, enquiry and phone buttons go to onSubItemButtonClickListener as
 * indices 0, 1 and 2; that interface is declared here and is also used by CarDealerAdapter.
 */
package com.quavirio.carcenter.view.car.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.model.entity.CarType;
import com.quavirio.carcenter.model.entity.Depreciate;
import com.quavirio.carcenter.view.answers.utils.FormatUtils;
import com.quavirio.xframe.common.OnItemClickListener;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.xframe.view.XSlashTextView;
import com.quavirio.xframe.view.XTextView;

import java.util.ArrayList;
import java.util.List;

public class CarPriceAdapter extends UltimateViewAdapter<CarPriceAdapter.ContentViewHolder> {
    /**
     * Backing list that the holders read by position; getDepreciates exposes this same list
     * object.
     */
    private List<Depreciate> depreciates = new ArrayList<>();
    /**
     * Both listeners are optional, and each call site checks for null before calling.
     */
    private OnItemClickListener onItemClickListener;
    private onSubItemButtonClickListener onSubItemButtonClickListener;


    public void setOnSubItemButtonClickListener(CarPriceAdapter.onSubItemButtonClickListener onSubItemButtonClickListener) {
        this.onSubItemButtonClickListener = onSubItemButtonClickListener;
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public List<Depreciate> getDepreciates() {
        return depreciates;
    }

    /**
     * Clears in place and delegates to addDepreciates, so the replacement triggers a single
     * notifyDataSetChanged.
     */
    public void setDepreciates(List<Depreciate> des) {
        this.depreciates.clear();
        addDepreciates(des);
    }

    public void addDepreciates(List<Depreciate> des) {
        depreciates.addAll(des);
        notifyDataSetChanged();
    }

    /**
     * buttonIndex is 0 for calculate, 1 for enquiry and 2 for phone; position is the row index
     * from the holder's last bind.
     */
    public interface onSubItemButtonClickListener {
        void onSubItemButtonClick(int buttonIndex, int position);
    }

    @Override
    public ContentViewHolder newFooterHolder(View view) {
        return new ContentViewHolder(view);
    }

    @Override
    public ContentViewHolder newHeaderHolder(View view) {
        return new ContentViewHolder(view);
    }

    @Override
    public ContentViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_car_price, parent, false);
        return new ContentViewHolder(v);
    }

    @Override
    public int getAdapterItemCount() {
        return depreciates.size();
    }

    @Override
    public long generateHeaderId(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(final ContentViewHolder vh, final int position) {
        // Only data positions are bound; the row click listener is rebuilt on each bind and
        // captures this call's position.
        if (position < depreciates.size()) {
            vh.bind(depreciates.get(position), position);
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    if (onItemClickListener != null)
                        onItemClickListener.onItemClick(v, position);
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
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

    }

    @NBSInstrumented
    class ContentViewHolder extends UltimateRecyclerviewViewHolder<CarType> implements View.OnClickListener {
        public XTextView type;
        public XTextView name;
        public XTextView m4s;
        public XTextView m4sName;
        public XTextView price;
        public XSlashTextView dealer_price;
        public XTextView cut_price;
        /**
         * Row index from the last bind, read by onClick when an action button is pressed.
         */
        public int position;
        public XTextView tag_carstatus;
        public XTextView tag_sellrange;
        public RelativeLayout phoneBtn;
        public RelativeLayout calculateBtn;
        public RelativeLayout enquiryBtn;

        public ContentViewHolder(View itemView) {
            super(itemView);
            name = (XTextView) itemView.findViewById(R.id.xtv_name);
            price = (XTextView) itemView.findViewById(R.id.xtv_price_now);
            dealer_price = (XSlashTextView) itemView.findViewById(R.id.xtv_price_dealer);
            cut_price = (XTextView) itemView.findViewById(R.id.xtv_price_cut);
            phoneBtn = (RelativeLayout) itemView.findViewById(R.id.rl_phone_btn);
            calculateBtn = (RelativeLayout) itemView.findViewById(R.id.rl_calculate_btn);
            enquiryBtn = (RelativeLayout) itemView.findViewById(R.id.rl_enquiry_btn);
            m4s = (XTextView) itemView.findViewById(R.id.xtv_4s);
            m4sName = (XTextView) itemView.findViewById(R.id.xtv_4s_name);
            tag_carstatus = (XTextView) itemView.findViewById(R.id.xtv_sell_cars_status);
            tag_sellrange = (XTextView) itemView.findViewById(R.id.xtv_sell_range);
        }

        /**
         * Sets or hides each view found in the constructor on every bind, because holders are
         * recycled and would otherwise keep the previous row's text and visibility.
         */
        public void bind(Depreciate depreciate, int position) {
            this.position = position;
            // The name is the series name, a space, the model year followed by 款, a space, then
            // the car name.
            name.setText(depreciate.getSerialname() + " " + depreciate.getCaryear() + "款 " + depreciate.getCarname());
            // Three prices run through FormatUtils.formatDouble with a 万 suffix: favorabled_price
            // as the current price, refer_price in the slashed view, and favorable_price as the
            // cut.
            price.setText(FormatUtils.formatDouble(depreciate.getFavorabled_price()) + "万");
            dealer_price.setText(FormatUtils.formatDouble(depreciate.getRefer_price()) + "万");
            cut_price.setText(FormatUtils.formatDouble(depreciate.getFavorable_price()) + "万");
            // Same business-type mapping as the dealer list, but with colors parsed from hex
            // literals: 1 is red [4S], 2 is grey [特许], 3 is grey [综合], and other values hide the
            // tag.
            switch (depreciate.getBusiness_model_id()) {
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

            m4sName.setText(depreciate.getDealer_shot_name());

            phoneBtn.setOnClickListener(this);
            calculateBtn.setOnClickListener(this);
            enquiryBtn.setOnClickListener(this);

            if (!Judge.isEmpty(depreciate.getSale_area())) {
                tag_sellrange.setVisibility(View.VISIBLE);
                tag_sellrange.setText(depreciate.getSale_area());
            } else {
                tag_sellrange.setVisibility(View.GONE);
            }
            // The int stock state is boxed before the Judge.isEmpty check; when the tag shows, 0
            // reads 需提前预定, 1 reads 少量现车 and any other value reads 现车充足.
            if (!Judge.isEmpty(Integer.valueOf(depreciate.getStore_state()))) {
                tag_carstatus.setVisibility(View.VISIBLE);
                if (depreciate.getStore_state() == 0) {
                    tag_carstatus.setText("需提前预定");
                } else if (depreciate.getStore_state() == 1) {
                    tag_carstatus.setText("少量现车");
                } else {
                    tag_carstatus.setText("现车充足");
                }
            } else {
                tag_carstatus.setVisibility(View.GONE);
            }


            // Without a service phone, the phone button is hidden and calculate and enquiry take
            // weights 1 and 2; otherwise all three take weight 1. The -1 arguments are
            // MATCH_PARENT.
            if (Judge.isEmpty(depreciate.getServicephone())) {
                phoneBtn.setVisibility(View.GONE);
                calculateBtn.setLayoutParams(new LinearLayout.LayoutParams(-1, -1, 1));
                enquiryBtn.setLayoutParams(new LinearLayout.LayoutParams(-1, -1, 2));
            } else {
                phoneBtn.setVisibility(View.VISIBLE);
                phoneBtn.setLayoutParams(new LinearLayout.LayoutParams(-1, -1, 1));
                calculateBtn.setLayoutParams(new LinearLayout.LayoutParams(-1, -1, 1));
                enquiryBtn.setLayoutParams(new LinearLayout.LayoutParams(-1, -1, 1));
            }
        }

        @Override
        public void onClick(View v) {
            // The switch sits between the trace-engine enter and exit calls, so each button click
            // is bracketed by one matched pair.
            NBSEventTraceEngine.onClickEventEnter(v, this);
            // Mirrors the dealer holder: the view id picks the button index, which is passed on
            // with the bound position, and other ids do nothing.
            switch (v.getId()) {
                case R.id.rl_calculate_btn:
                    if (onSubItemButtonClickListener != null) {
                        onSubItemButtonClickListener.onSubItemButtonClick(0, position);
                    }
                    break;
                case R.id.rl_enquiry_btn:
                    if (onSubItemButtonClickListener != null) {
                        onSubItemButtonClickListener.onSubItemButtonClick(1, position);
                    }
                    break;
                case R.id.rl_phone_btn:
                    if (onSubItemButtonClickListener != null) {
                        onSubItemButtonClickListener.onSubItemButtonClick(2, position);
                    }
                    break;
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }
}
