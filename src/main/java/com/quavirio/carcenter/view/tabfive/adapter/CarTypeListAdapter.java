/*
 * Feeds a RecyclerView with HistoryType rows, each showing an image, a title built from series,
 * year and model name, and a price. Edit mode adds a delete button and collection mode adds an
 * enquiry button. Replacing, appending or removing items, or switching a mode, calls
 * notifyDataSetChanged so all visible rows are rebound. Each bind wires the row's tap, long press
 * and delete to the OnRvItemClickListener given by setmListener, which must be set before a row is
 * tapped.
 */
package com.quavirio.carcenter.view.tabfive.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.common.HashMapUtil;
import com.quavirio.carcenter.bean.HistoryType;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.view.dealer.activity.EnquiryActivity;
import com.quavirio.carcenter.view.tabfive.utils.OnRvItemClickListener;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.xframe.utils.PicassoUtils;
import com.quavirio.xframe.view.XImageView;
import com.quavirio.xframe.view.XTextView;

import java.util.ArrayList;
import java.util.List;

public class CarTypeListAdapter extends UltimateViewAdapter {

    /**
     * The adapter owns this list. setmData and addItems copy elements into it rather than keeping
     * the caller's list.
     */
    private List<HistoryType> mData = new ArrayList<>();
    private OnRvItemClickListener mListener;

    /**
     * Both flags are read in buildData. Their setters rebind every row so the delete and enquiry
     * buttons follow the new mode immediately.
     */
    private boolean isEdit;
    private boolean isCollection;

    public void setmData(List<HistoryType> mData) {
        this.mData.clear();
        this.mData.addAll(mData);
        notifyDataSetChanged();
    }

    public int getCount() {
        return mData.size();
    }

    public void setmListener(OnRvItemClickListener mListener) {
        this.mListener = mListener;
    }

    public void setCollection(boolean collection) {
        this.isCollection = collection;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new CarSeriesListHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_car_type_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Positions past the data, such as a footer row built by newFooterHolder, are left
        // unbound.
        if (position < mData.size()) {
            ((CarSeriesListHolder) holder).buildData(position);
        }

    }

    /**
     * Rebinding all rows refreshes the positions captured by each row's click handlers. Without
     * it, rows after the removed one would report stale indexes.
     */
    public void removeItem(int position) {
        mData.remove(position);
        notifyDataSetChanged();
    }

    public void addItems(List<HistoryType> list) {
        mData.addAll(list);
        notifyDataSetChanged();
    }

    public void removeAll() {
        mData.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder newFooterHolder(View view) {
        // Header and footer rows reuse the item holder, but buildData never runs for them.
        return new CarSeriesListHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder newHeaderHolder(View view) {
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
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    class CarSeriesListHolder extends UltimateRecyclerviewViewHolder {
        private XImageView mIv;
        private XTextView mTvName;
        private XTextView mTvPrice;
        private RelativeLayout mRl;

        private RelativeLayout mIvDelete;
        private TextView mTvEnquiry;

        public CarSeriesListHolder(View itemView) {
            super(itemView);

            mIv = (XImageView) itemView.findViewById(R.id.iv);
            mTvName = (XTextView) itemView.findViewById(R.id.tv_name);
            mTvPrice = (XTextView) itemView.findViewById(R.id.tv_price);
            mRl = (RelativeLayout) itemView.findViewById(R.id.rl);

            mIvDelete = (RelativeLayout) itemView.findViewById(R.id.iv_delete);
            mTvEnquiry = (TextView) itemView.findViewById(R.id.tv_enquiry);

        }

        /**
         * The position is final and captured by every listener below, so a handler reports the
         * index from the row's most recent bind.
         */
        private void buildData(final int position) {
            PicassoUtils.loadCustom(getContext(), mData.get(position).getImage(), mIv, "300X200");
            // Builds the title from the serial name, a space, the year followed by 款 and a space,
            // then the name. For serial name S, year Y and name N the text is "S Y款 N".
            mTvName.setText(mData.get(position).getSerialName() + " " + mData.get(position).getCarYear() + "款 " + mData.get(position).getName());
            // A price starting with "0" means there is no quote
            if (Judge.isEmpty(mData.get(position).getPrice()) || mData.get(position).getPrice().substring(0, 1).equals("0")) {
                // This differs from the series list in two ways. An empty price shows the
                // placeholder instead of a blank. A one-character price such as "5" is shown as
                // is, while "0" or "0.00" both give the placeholder.
                mTvPrice.setText("暂无报价");
            } else {
                mTvPrice.setText(mData.get(position).getPrice());
            }

            // Returning true consumes the long press, so no click follows when the finger lifts.
            mRl.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mListener.onItemLongClick(position);
                    return true;
                }
            });
            mRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    mListener.onItemClick(position);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            mIvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    mListener.onDeleteClick(position);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            // Visibility is set in both branches because recycled holders keep the state left by
            // their previous row.
            if (isEdit) {
                mIvDelete.setVisibility(View.VISIBLE);
            } else {
                mIvDelete.setVisibility(View.GONE);
            }
            if (isCollection) {
                mTvEnquiry.setVisibility(View.VISIBLE);
            } else {
                mTvEnquiry.setVisibility(View.GONE);
            }
            mTvEnquiry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    // Logs the enquiry tap with a Type tag that sets it apart from the series
                    // list's enquiry. It then opens EnquiryActivity for this row's type_id, with
                    // an empty second argument.
                    XEvent.onEvent(getContext(), "Favorites_EnquiryButton_Clicked",
                            HashMapUtil.getHashMap("Type", "车款询价"));
                    EnquiryActivity.lauch(getContext(),
                            mData.get(position).getType_id(), "");
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
        notifyDataSetChanged();
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the data, as List.get does.
     */
    public HistoryType getItem(int position) {
        return mData.get(position);
    }
}
