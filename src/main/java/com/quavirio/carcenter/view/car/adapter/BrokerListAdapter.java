/*
 * Feeds a RecyclerView through UltimateViewAdapter with a list of Broker records. Each row shows
 * avatar, name, position, work years, a dealer-type tag and the dealer short name. Callers replace
 * the list with setData or append to it with addItems, and both refresh the whole list.
 * onBindViewHolder passes each in-range position to the inner holder's buildData, which reads the
 * adapter's mData directly. Tapping a row's phone icon records a statistics event with the row's
 * rank, then passes the broker's agent id to the listener from setListener, so that listener must
 * be set before any tap.
 */
package com.quavirio.carcenter.view.car.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.common.HashMapUtil;
import com.quavirio.carcenter.model.entity.Broker;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.xframe.utils.PicassoUtils;
import com.quavirio.xframe.view.XCircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌经销商adapter
 */

public class BrokerListAdapter extends UltimateViewAdapter {
    /**
     * Owned by the adapter: setData and addItems copy the given items into this list rather than
     * keeping the caller's list, so later edits to the caller's list do not show until it is
     * passed in again.
     */
    private List<Broker> mData = new ArrayList<>();

    /**
     * Returns the same value as getAdapterItemCount, counting brokers only.
     */
    public int getCount() {
        return mData.size();
    }

    /**
     * 经销商列表设置数据
     *
     * @param data
     */
    public void setData(List<Broker> data) {
        // Clearing before addAll makes this a full replacement, and an empty list leaves the
        // adapter empty. A null list makes addAll throw NullPointerException after the old items
        // are already cleared.
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    private OnBrokerListPhone mListener;

    /**
     * 经销商列表点击拨打电话事件
     */
    public interface OnBrokerListPhone {
        /**
         * Called from a row's phone icon click with that broker's agent id.
         */
        public void onPhoneNet(int agentId);

        public void onPhoneClick(String phone);
    }

    /**
     * 注入经销商列表点击拨打电话事件
     */

    public void setListener(OnBrokerListPhone listener) {
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new BrokerListHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_broker_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Any position at or beyond the data size is skipped, so such a row is left unfilled
        // instead of throwing from mData.get.
        if (position < mData.size()) {
            ((BrokerListHolder) holder).buildData(position);
        }
    }

    /**
     * 添加一组经销商
     *
     * @param items
     */
    public void addItems(List<Broker> items) {
        // Appends without clearing, and duplicates are kept as they are.
        mData.addAll(items);
        notifyDataSetChanged();
    }

    public Broker getItem(int position) {
        return mData.get(position);
    }

    @Override
    public RecyclerView.ViewHolder newFooterHolder(View view) {
        // Header and footer views reuse the row holder type. Its constructor's findViewById
        // lookups return null for any id the given view lacks.
        return new BrokerListHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder newHeaderHolder(View view) {
        return new BrokerListHolder(view);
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
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * 经销商列表item
     */
    class BrokerListHolder extends UltimateRecyclerviewViewHolder {
        private XCircleImageView mIv;
        private ImageView mIvPhone;
        private TextView mTvName;
        private TextView mTvPosition;
        private TextView mTvYear;
        private TextView mTv4S;
        private TextView mTvDealer;

        public BrokerListHolder(View itemView) {
            super(itemView);
            mIv = (XCircleImageView) itemView.findViewById(R.id.iv);
            mIvPhone = (ImageView) itemView.findViewById(R.id.iv_phone);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mTvPosition = (TextView) itemView.findViewById(R.id.tv_position);
            mTvYear = (TextView) itemView.findViewById(R.id.tv_year);
            mTv4S = (TextView) itemView.findViewById(R.id.tv_4s);
            mTvDealer = (TextView) itemView.findViewById(R.id.tv_dealer);
        }

        /**
         * Each optional field hides its view when empty and shows it otherwise. Both branches are
         * needed because a recycled holder keeps the visibility left by the row it showed before.
         */
        private void buildData(final int position) {
            Broker data = mData.get(position);
            PicassoUtils.loadPerson(getContext(), data.getAvatorImgUrl(), mIv);
            if (Judge.isEmpty(data.getAgentName())) {
                mTvName.setVisibility(View.GONE);
            } else {
                mTvName.setVisibility(View.VISIBLE);
                mTvName.setText(data.getAgentName());
            }
            if (!Judge.isEmpty(data.getPosition())) {
                mTvPosition.setVisibility(View.VISIBLE);
                mTvPosition.setText(data.getPosition());
            } else {
                mTvPosition.setVisibility(View.GONE);
            }
            mTvYear.setText(data.getWorkYears());
            // Dealer type picks the tag: 1 gives [4S] in color_ff3131, 3 gives [综合] and 2 gives
            // [特许] in color_333333, and any other value hides the tag.
            if (data.getDealerType() == 1) {
                mTv4S.setVisibility(View.VISIBLE);
                mTv4S.setText("[4S]");
                mTv4S.setTextColor(getResources().getColor(R.color.color_ff3131));
            } else if (data.getDealerType() == 3) {
                mTv4S.setVisibility(View.VISIBLE);
                mTv4S.setText("[综合]");
                mTv4S.setTextColor(getResources().getColor(R.color.color_333333));
            } else if (data.getDealerType() == 2) {
                mTv4S.setVisibility(View.VISIBLE);
                mTv4S.setText("[特许]");
                mTv4S.setTextColor(getResources().getColor(R.color.color_333333));
            } else {
                mTv4S.setVisibility(View.GONE);
            }
            mTvDealer.setText(data.getDealerShortName());
            // A new listener is set on every bind, replacing the one from the row's previous data,
            // so the captured position matches this row's current binding.
            mIvPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    String event = "SubBrandPage_AgentPage_PhoneButton_Clicked";
                    // Rank is the zero-based position as a string, so a tap on the third row sends
                    // "2".
                    XEvent.onEvent(getContext(), event, HashMapUtil.getHashMap("Rank", "" + position));
                    // mData is read again at click time, not at bind time, so if the list changed
                    // after binding, the id comes from whichever broker now sits at that position.
                    mListener.onPhoneNet(mData.get(position).getAgentId());
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }
}
