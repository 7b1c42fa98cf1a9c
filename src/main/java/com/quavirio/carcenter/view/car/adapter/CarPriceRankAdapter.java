/*
 * Binds a list of Depreciate records to rows of a RecyclerView list built on UltimateViewAdapter,
 * one row per record. Callers fill the list with setDepreciates or addDepreciates, and each call
 * rebinds every row. onBindViewHolder passes each record and its position to
 * ContentViewHolder.bind, which fills the picture, name, three prices, dealer tag, stock and
 * sales-area tags, and lays out the row buttons. A tap on a whole row goes to the
 * OnItemClickListener, while a tap on one of the three row buttons goes to
 * onSubItemButtonClickListener as a button code plus the row position.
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
import com.squareup.picasso.Picasso;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.model.entity.CarType;
import com.quavirio.carcenter.model.entity.Depreciate;
import com.quavirio.carcenter.view.answers.utils.FormatUtils;
import com.quavirio.xframe.common.OnItemClickListener;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.xframe.view.XImageView;
import com.quavirio.xframe.view.XSlashTextView;
import com.quavirio.xframe.view.XTextView;

import java.util.ArrayList;
import java.util.List;

public class CarPriceRankAdapter extends UltimateViewAdapter<CarPriceRankAdapter.ContentViewHolder> {
    private OnItemClickListener onItemClickListener;
    /**
     * Backing list for the rows: the setters only clear it and append to it, and its size is the
     * item count.
     */
    private List<Depreciate>          depreciates = new ArrayList<>();
    private onSubItemButtonClickListener onSubItemButtonClickListener;

    public CarPriceRankAdapter() {
        super();
    }

    public void setOnSubItemButtonClickListener(onSubItemButtonClickListener onSubItemButtonClickListener) {
        this.onSubItemButtonClickListener = onSubItemButtonClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Returns the live backing list, so edits made through it are not followed by a rebind.
     */
    public List<Depreciate> getDepreciates() {
        return depreciates;
    }

    /**
     * Clears first and then appends through addDepreciates, so a replacement causes one
     * notifyDataSetChanged; a null argument makes addAll throw after the old rows are already
     * cleared.
     */
    public void setDepreciates(List<Depreciate> depreciates) {
        this.depreciates.clear();
        addDepreciates(depreciates);
    }

    public void addDepreciates(List<Depreciate> depreciates) {
        this.depreciates.addAll(depreciates);
        // Rebinds every row, not just the appended range.
        notifyDataSetChanged();
    }

    @Override
    public CarPriceRankAdapter.ContentViewHolder newFooterHolder(View view) {
        return new CarPriceRankAdapter.ContentViewHolder(view);
    }

    @Override
    public CarPriceRankAdapter.ContentViewHolder newHeaderHolder(View view) {
        return new CarPriceRankAdapter.ContentViewHolder(view);
    }

    @Override
    public CarPriceRankAdapter.ContentViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_car_price_rank,parent,false);
        return new CarPriceRankAdapter.ContentViewHolder(view);
    }
    @Override
    public int getAdapterItemCount() {
        return depreciates.size();
    }
    @Override
    public long generateHeaderId(int position) {
        // Every position reports the same header id, 0.
        return 0;
    }
    @Override
    public void onBindViewHolder(CarPriceRankAdapter.ContentViewHolder holder, final int position) {
        // Positions at or beyond the list size are left unbound, so the lookup below cannot go out
        // of range.
        if (position < depreciates.size()) {
            holder.bind(depreciates.get(position), position);
            // The listener is set again on each bind and captures this bind's position, which is
            // the position the row listener receives.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    // With no listener set, a tap is only traced.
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

    @NBSInstrumented
    class ContentViewHolder extends UltimateRecyclerviewViewHolder<CarType> implements
            View.OnClickListener {
        public XImageView         xiv;
        public XTextView          name, type,price,cut_price,m4s,m4sName,tag_carstatus,tag_sellrange;
        public XSlashTextView dealer_price;
        /**
         * Position from the latest bind, which the button handler reports; it stays correct
         * because both setters rebind all rows after the list changes.
         */
        public int                position;
        public RelativeLayout     phoneBtn,calculateBtn,enquiryBtn;
        public ContentViewHolder(View itemView) {
            super(itemView);
            xiv = (XImageView) itemView.findViewById(R.id.xiv);
            name = (XTextView) itemView.findViewById(R.id.xtv_name);
            price = (XTextView) itemView.findViewById(R.id.xtv_price_now);
            dealer_price = (XSlashTextView) itemView.findViewById(R.id.xtv_price_dealer);
            cut_price = (XTextView) itemView.findViewById(R.id.xtv_price_cut);
            m4s = (XTextView) itemView.findViewById(R.id.xtv_4s);
            m4sName = (XTextView) itemView.findViewById(R.id.xtv_4s_name);
            tag_carstatus = (XTextView) itemView.findViewById(R.id.xtv_sell_cars_status);
            tag_sellrange = (XTextView) itemView.findViewById(R.id.xtv_sell_range);
            phoneBtn = (RelativeLayout) itemView.findViewById(R.id.rl_phone_btn);
            calculateBtn = (RelativeLayout) itemView.findViewById(R.id.rl_calculate_btn);
            enquiryBtn = (RelativeLayout) itemView.findViewById(R.id.rl_enquiry_btn);
        }

        /**
         * Sets every view on each call, including hiding the optional ones, because a recycled
         * holder still shows whatever the previous record set.
         */
        public void bind(Depreciate model, int position) {
            // With a picture URL, the image loads with the default car drawable as its error
            // fallback; with an empty URL, that drawable is loaded directly.
            if (!Judge.isEmpty(model.getPicurl()))
                Picasso.with(getContext()).load(model.getPicurl()).error(R.drawable.ceian_chekuan_dl).into(xiv);
            else Picasso.with(getContext()).load(R.drawable.ceian_chekuan_dl).into(xiv);
            this.position = position;
            // For example, serial "A", year 18 and car "B" become "A 18款 B".
            name.setText(model.getSerialname() + " " + model.getCaryear() + "款 " + model.getCarname());
            // Each price is formatted by FormatUtils.formatDouble and gets the 万 suffix; the
            // current, slashed dealer and cut views each read a different field.
            price.setText(FormatUtils.formatDouble(model.getFavorabled_price()) + "万");
            dealer_price.setText(FormatUtils.formatDouble(model.getRefer_price()) + "万");
            cut_price.setText(FormatUtils.formatDouble(model.getFavorable_price()) + "万");
            // Ids 1, 2 and 3 each show a bracketed tag, with 1 in #EA0000 and the other two in
            // #999999; any other id hides the tag.
            switch (model.getBusiness_model_id()) {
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
                // The tag is hidden here rather than left as is, so a recycled row does not keep
                // the previous dealer's tag.
                default:
                    m4s.setVisibility(View.GONE);
                    break;
            }
            m4sName.setText(model.getDealer_shot_name());

            // All three buttons share this holder as their listener, and onClick tells them apart
            // by view id.
            phoneBtn.setOnClickListener(this);
            calculateBtn.setOnClickListener(this);
            enquiryBtn.setOnClickListener(this);

            // The sales-area tag shows only when Judge.isEmpty reports the area as not empty.
            if (!Judge.isEmpty(model.getSale_area())){
                tag_sellrange.setVisibility(View.VISIBLE);
                tag_sellrange.setText(model.getSale_area());
            }else tag_sellrange.setVisibility(View.GONE);

            // Store states 0 and 1 each select their own label, and any other value falls through
            // to the third label.
            if (!Judge.isEmpty (model.getStore_state())){
                tag_carstatus.setVisibility(View.VISIBLE);
                if (model.getStore_state()==0)
                    tag_carstatus.setText("需提前预定");
                else if (model.getStore_state()==1) //1-少量现车
                    tag_carstatus.setText("少量现车");
                else  // 2-现车充足
                    tag_carstatus.setText("现车充足");
            }else
                tag_carstatus.setVisibility(View.GONE);
            // 无销售电话时隐藏电话按钮，其余按钮重新分配宽度
            if (Judge.isEmpty(model.getServicephone())){
                phoneBtn.setVisibility(View.GONE);
                // Without a phone number, the phone button is gone and the two remaining buttons
                // get layout weights 1 and 2; these params replace the ones from the layout file.
                calculateBtn.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT, 1));
                enquiryBtn.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT, 2));
            }else{
                // This branch shows the phone button again and sets all three weights back to 1,
                // since a recycled holder may still carry the two-button layout from a record
                // without a phone.
                phoneBtn.setVisibility(View.VISIBLE);
                phoneBtn.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT, 1));
                calculateBtn.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT, 1));
                enquiryBtn.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
        }

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            // Codes sent to the listener are 0 for the calculate button, 1 for the enquiry button
            // and 2 for the phone button, each with the position from the last bind; any other id
            // sends nothing.
            switch (v.getId()){
                case R.id.rl_calculate_btn:
                    if (onSubItemButtonClickListener!=null)
                        onSubItemButtonClickListener.onSubItemButtonClick(0,position);
                    break;
                case R.id.rl_enquiry_btn:
                    if (onSubItemButtonClickListener!=null)
                        onSubItemButtonClickListener.onSubItemButtonClick(1,position);
                    break;
                case R.id.rl_phone_btn:
                    if (onSubItemButtonClickListener!=null)
                        onSubItemButtonClickListener.onSubItemButtonClick(2,position);
                    break;
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    /**
     * Receives the button code from ContentViewHolder.onClick, together with the row position.
     */
    public interface onSubItemButtonClickListener{
        public void onSubItemButtonClick(int btn,int position);
    }
}
