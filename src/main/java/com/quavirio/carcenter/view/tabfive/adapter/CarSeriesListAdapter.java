/*
 * Feeds a RecyclerView with HistorySeries rows, each showing an image, a name and a price. Edit
 * mode adds a delete button and collection mode adds an enquiry button. Callers replace, append or
 * remove items and switch the two modes, and every change calls notifyDataSetChanged so all
 * visible rows are rebound. Binding reads the item at the row's position and wires the row's tap,
 * long press and delete to the OnRvItemClickListener given by setListener. That listener must be
 * set before any row is tapped, because the handlers call it without a null check.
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
import com.quavirio.carcenter.bean.HistorySeries;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.view.dealer.activity.EnquiryActivity;
import com.quavirio.carcenter.view.tabfive.utils.OnRvItemClickListener;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.xframe.utils.PicassoUtils;
import com.quavirio.xframe.view.XImageView;
import com.quavirio.xframe.view.XTextView;

import java.util.ArrayList;
import java.util.List;

public class CarSeriesListAdapter extends UltimateViewAdapter {

    /**
     * The adapter owns this list. setData and addItems copy elements into it, so the caller's list
     * can change later without affecting what is shown.
     */
    private List<HistorySeries> mData = new ArrayList<>();
    private OnRvItemClickListener mListener;
    /**
     * Both flags are read in buildData. setEdit and setCollection rebind every row, so the delete
     * and enquiry buttons appear or hide at once.
     */
    private boolean isEdit;
    private boolean isCollection;

    /**
     * Gives the same count as getAdapterItemCount, for callers outside the RecyclerView.
     */
    public int getCount() {
        return mData.size();
    }

    public void setListener(OnRvItemClickListener listener) {
        mListener = listener;
    }

    public void setData(List<HistorySeries> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public void setCollection(boolean collection) {
        this.isCollection = collection;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new CarSeriesListHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_car_series_list, parent, false));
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
     * A full rebind is needed here, not just the removed row. The click handlers capture the
     * position they were bound with, so every row after the removed one must be rebound to point
     * at its new index.
     */
    public void removeItem(int position) {
        mData.remove(position);
        notifyDataSetChanged();
    }

    public void addItems(List<HistorySeries> list) {
        mData.addAll(list);
        notifyDataSetChanged();
    }

    public void removeAll() {
        mData.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder newFooterHolder(View view) {
        // Header and footer rows reuse the item holder type, but buildData never runs for them.
        // Only the constructor's view lookups touch their views.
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

        /**
         * Looks up the row views once per holder. buildData then fills them on each bind.
         */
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
         * The position is final so the listeners below can capture it. A handler therefore always
         * reports the index from its last bind.
         */
        private void buildData(final int position) {
            PicassoUtils.loadCustom(getContext(), mData.get(position).getImage(), mIv, "300X200");
            mTvName.setText(mData.get(position).getName());
            // A price of length 0 or 1 skips this block and clears the price text. A price starting
            // with "0", such as "0.00", shows the no-quote placeholder. Any other, such as
            // "12.58", is shown as is.
            if (!Judge.isEmpty(mData.get(position).getPrice()) && mData.get(position).getPrice().length() > 1) {
                if (mData.get(position).getPrice().substring(0, 1).equals("0")) {
                    mTvPrice.setText("暂无报价");
                } else {
                    mTvPrice.setText(mData.get(position).getPrice());
                }

            } else {
                mTvPrice.setText("");
            }

            // Returning true consumes the long press, so no click is reported when the finger
            // lifts.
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
                    // The tracing engine's enter and exit calls bracket the handler body. The
                    // listener call stays between them.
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
            // Visibility is set on every bind, for both states, because a recycled holder keeps
            // whatever visibility its previous row left.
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
                    // Logs the enquiry tap with a Type tag that differs from the one in the
                    // car-type list. It then opens EnquiryActivity for this row's car_id, with an
                    // empty second argument.
                    XEvent.onEvent(getContext(), "Favorites_EnquiryButton_Clicked",
                            HashMapUtil.getHashMap("Type", "车型询价"));
                    EnquiryActivity.lauch(getContext(),
                            mData.get(position).getCar_id(), "");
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
    public HistorySeries getItem(int position) {
        return mData.get(position);
    }
}
