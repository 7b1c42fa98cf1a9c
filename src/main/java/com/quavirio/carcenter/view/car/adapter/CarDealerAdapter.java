/*
 * Binds a list of Dealer records to dealer rows in an UltimateViewAdapter-backed RecyclerView.
 * Callers fill mData through addItems or updateItems, which both call notifyDataSetChanged. The
 * inner holder then reads mData by position in buildData to set the price, name, address,
 * business-type tag, sale area, distance and three action buttons. Row taps and long presses go to
 * the OnRvItemClickListener set through setmListener. The calculate, enquiry and phone buttons go
 * to the CarPriceAdapter.onSubItemButtonClickListener as button indices 0, 1 and 2, and the
 * distance flag decides whether the text from getLength is shown.
 */
package com.quavirio.carcenter.view.car.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.dealer.Dealer;
import com.quavirio.carcenter.view.tabfive.utils.OnRvItemClickListener;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.xframe.view.XTextView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CarDealerAdapter extends UltimateViewAdapter<CarDealerAdapter.CarSeriesListHolder> {
    /**
     * Backing list shared by the adapter and every holder; holders index into it at bind time, so
     * changes should go through the methods below that notify the view.
     */
    private List<Dealer> mData = new ArrayList<>();
    /**
     * Receives the row's action buttons as index 0 for calculate, 1 for enquiry and 2 for phone;
     * it may stay null, in which case button taps do nothing.
     */
    private CarPriceAdapter.onSubItemButtonClickListener onSubItemButtonClickListener;

    public void setOnSubItemButtonClickListener(CarPriceAdapter.onSubItemButtonClickListener onSubItemButtonClickListener) {
        this.onSubItemButtonClickListener = onSubItemButtonClickListener;
    }

    /**
     * Target for row taps and long presses; it is called without a null check, so it has to be set
     * before any row can be pressed.
     */
    private OnRvItemClickListener mListener;

    public OnRvItemClickListener getmListener() {
        return mListener;
    }

    public void setmListener(OnRvItemClickListener mListener) {
        this.mListener = mListener;
    }

    private boolean isEdit;
    /**
     * When true, the distance text is shown for dealers whose distance is not Long.MAX_VALUE; when
     * false it is hidden on every row. setDistance does not redraw rows, so set it before binding
     * or refresh afterwards.
     */
    private boolean distance;

    public boolean isEdit() {
        return isEdit;
    }

    public boolean isDistance() {
        return distance;
    }

    public void setDistance(boolean distance) {
        this.distance = distance;
    }

    @Override
    public CarSeriesListHolder onCreateViewHolder(ViewGroup parent) {
        return new CarSeriesListHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_car_dealer_list_dealer, parent, false));
    }

    @Override
    public void onBindViewHolder(CarSeriesListHolder holder, int position) {
        // Positions at or past the data count are left unbound, so holders for other slots are
        // never filled from mData.
        if (position < mData.size())
            holder.buildData(position);
    }

    public void clearData() {
        mData.clear();
        notifyDataSetChanged();
    }

    /**
     * The int argument selects List.remove(int), so id is an index into mData, not a dealer id.
     */
    public void removeItem(int id) {
        mData.remove(id);
        notifyDataSetChanged();
    }

    public void addItems(List<Dealer> items) {
        mData.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Replaces the contents in place, so the same list object stays behind getDealers and
     * getItems.
     */
    public void updateItems(List<Dealer> list) {
        mData.clear();
        mData.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Both getters return the live backing list, not a copy; changing it directly skips
     * notifyDataSetChanged.
     */
    public List<Dealer> getDealers() {
        return mData;
    }

    public List<Dealer> getItems() {
        return mData;
    }

    public Dealer getItem(int position) {
        return mData.get(position);
    }

    @Override
    public CarSeriesListHolder newFooterHolder(View view) {
        return new CarSeriesListHolder(view);
    }

    @Override
    public CarSeriesListHolder newHeaderHolder(View view) {
        return new CarSeriesListHolder(view);
    }

    @Override
    public int getAdapterItemCount() {
        return mData.size();
    }

    @Override
    public long generateHeaderId(int position) {
        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

    }

    /**
     * Every row is redrawn through notifyDataSetChanged whenever the edit flag is set.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
        notifyDataSetChanged();
    }

    @NBSInstrumented
    class CarSeriesListHolder extends UltimateRecyclerviewViewHolder implements View.OnClickListener {
        /**
         * Row index from the last bind, read by the click handlers at click time so a recycled
         * holder reports its current row.
         */
        public int position;
        private XTextView mTvName;
        private XTextView mTvAddress;
        private RelativeLayout mRl;
        private XTextView mTv4S;
        private XTextView mTvSale;
        private TextView mTvDistance;
        private TextView mTvPrice;
        public RelativeLayout phoneBtn;
        public RelativeLayout calculateBtn;
        public RelativeLayout enquiryBtn;

        public CarSeriesListHolder(View itemView) {
            super(itemView);
            mTvName = (XTextView) itemView.findViewById(R.id.tv_name);
            mTvAddress = (XTextView) itemView.findViewById(R.id.tv_address);
            mRl = (RelativeLayout) itemView.findViewById(R.id.rl);
            mTv4S = (XTextView) itemView.findViewById(R.id.tv_4s);
            mTvSale = (XTextView) itemView.findViewById(R.id.sale_tv);
            mTvDistance = (TextView) itemView.findViewById(R.id.tv_distance);
            mTvPrice = (TextView) itemView.findViewById(R.id.tv_price);

            phoneBtn = (RelativeLayout) itemView.findViewById(R.id.rl_phone_btn);
            calculateBtn = (RelativeLayout) itemView.findViewById(R.id.rl_calculate_btn);
            enquiryBtn = (RelativeLayout) itemView.findViewById(R.id.rl_enquiry_btn);
        }

        /**
         * Listeners are rewired on each bind and read this.position when clicked rather than the
         * argument, so a recycled holder always reports the row it now shows.
         */
        private void buildData(int position) {
            this.position = position;
            mTvPrice.setText(mData.get(position).getMinserialpricedesc());
            mTvName.setText(mData.get(position).getShortName());
            mTvAddress.setText(mData.get(position).getAddress());
            mRl.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mListener.onItemLongClick(CarSeriesListHolder.this.position);
                    return true;
                }
            });

            mRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    mListener.onItemClick(CarSeriesListHolder.this.position);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            // Business-type tag: modelId 1 shows [4S] in the red resource color, 3 shows [综合] and
            // 2 shows [特许] in the dark color, and any other value hides the tag.
            if (mData.get(position).getModelId() == 1) {
                mTv4S.setVisibility(View.VISIBLE);
                mTv4S.setText("[4S]");
                mTv4S.setTextColor(getResources().getColor(R.color.color_ff3131));
            } else if (mData.get(position).getModelId() == 3) {
                mTv4S.setVisibility(View.VISIBLE);
                mTv4S.setText("[综合]");
                mTv4S.setTextColor(getResources().getColor(R.color.color_333333));
            } else if (mData.get(position).getModelId() == 2) {
                mTv4S.setVisibility(View.VISIBLE);
                mTv4S.setText("[特许]");
                mTv4S.setTextColor(getResources().getColor(R.color.color_333333));
            } else {
                mTv4S.setVisibility(View.GONE);
            }
            if (!Judge.isEmpty(mData.get(position).getSaleArea())) {
                mTvSale.setVisibility(View.VISIBLE);
                mTvSale.setText(mData.get(position).getSaleArea());
            } else {
                mTvSale.setVisibility(View.GONE);
            }
            // In distance mode the view stays hidden for a distance of Long.MAX_VALUE and is shown
            // for any other value.
            if (distance) {
                if (mData.get(position).getDistance() == Long.MAX_VALUE) {
                    mTvDistance.setVisibility(View.GONE);
                } else {
                    mTvDistance.setVisibility(View.VISIBLE);
                }
            } else {
                mTvDistance.setVisibility(View.GONE);
            }
            // The text is set even when the view is hidden, so the view always holds the value
            // formatted for the current row.
            mTvDistance.setText(getLength(mData.get(position).getDistance()));

            phoneBtn.setOnClickListener(this);
            calculateBtn.setOnClickListener(this);
            enquiryBtn.setOnClickListener(this);

            // Without a service phone, the phone button is hidden and calculate and enquiry share
            // the width at weights 1 and 2, giving enquiry two thirds; with one, all three get
            // equal thirds. The -1 arguments are MATCH_PARENT for width and height, and these
            // params are built for a LinearLayout parent.
            if (Judge.isEmpty(mData.get(position).getServicephone())) {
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
            NBSEventTraceEngine.onClickEventEnter(v, this);
            // The view id picks the button index passed on, 0 for calculate, 1 for enquiry and 2
            // for phone, with the row position from the last bind; other ids do nothing.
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

    /**
     * Formats a distance in metres: under 100 gives <100米, 100 to 999 gives the whole number plus
     * 米, Long.MAX_VALUE gives its digits, and anything else becomes kilometres with one decimal.
     * Example: 1234 becomes 1.234, which formats to 1.2 plus the pattern's trailing space, parses
     * back to 1.2 and yields 1.2km; 5000 yields 5.0km.
     */
    private String getLength(long length) {
        String len = "";
        // Any value under 100, negative ones included, gets this same label.
        if (length < 100) {
            len = "<100米";
        } else if (length >= 100 && length < 1000) {
            len = length + "米";
        } else if (length == Long.MAX_VALUE) {
            len = Long.MAX_VALUE + "";
        } else {
            double f = (double) length / 1000;
            // Locale.US makes the decimal separator a dot so Double.parseDouble can read the
            // formatted text back; parseDouble also trims the trailing space the pattern adds.
            DecimalFormat decimalFormat = new DecimalFormat("0.0 ", DecimalFormatSymbols.getInstance(Locale.US));//保留一位小数,即四舍五入
            f = Double.parseDouble(decimalFormat.format(f));
            len = f + "km";
        }
        return len;
    }
}
