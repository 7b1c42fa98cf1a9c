/*
 * Binds a list of used-car listings to an UltimateRecyclerView through SecondCarHolder. setData,
 * clearData and addItems change mData and refresh the whole view each time. While binding,
 * buildData folds scope 2 into 3 on the item itself, draws scope-4 items with the empty layout,
 * and shows an "other cities" banner on the first row whose scope group differs from the row
 * above. Taps on normal rows go to the OnSecondCarItemClick set through setListener.
 */
package com.quavirio.carcenter.view.secondcar;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.car.SecondCar;
import com.quavirio.carcenter.utils.DateUtils;
import com.quavirio.xframe.utils.NumberUtils;
import com.quavirio.xframe.utils.PicassoUtils;

import java.util.ArrayList;
import java.util.List;

public class SecondCarAdapter extends UltimateViewAdapter {

    private List<SecondCar> mData = new ArrayList<>();

    /**
     * Copies the given items into the list held here instead of keeping the caller's list.
     */
    public void setData(List<SecondCar> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public void clearData() {
        mData.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends after the current items, keeping their positions, then redraws all rows.
     */
    public void addItems(List<SecondCar> items) {
        mData.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder newFooterHolder(View view) {
        // Footer and header rows reuse the listing holder; onBindViewHolder only binds positions
        // inside mData.
        return new SecondCarHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder newHeaderHolder(View view) {
        return new SecondCarHolder(view);
    }

    /**
     * Must be set before a normal row is tapped, because the row click calls it directly.
     */
    private OnSecondCarItemClick mListener;

    public void setListener(OnSecondCarItemClick listener) {
        mListener = listener;
    }

    public interface OnSecondCarItemClick {
        void onItemClick(SecondCar secondCar);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new SecondCarHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_second_car, parent, false));
    }

    class SecondCarHolder extends UltimateRecyclerviewViewHolder {

        private RelativeLayout mRlNo;
        private LinearLayout mRlYes;
        private LinearLayout mLlHead;
        private TextView mTvHead;
        private ImageView mIv;
        private TextView mTvName;
        private TextView mTvYear;
        private TextView mTvDistance;
        private TextView mTvLocation;
        private TextView mTvPrice;

        public SecondCarHolder(View itemView) {
            super(itemView);
            mRlNo = itemView.findViewById(R.id.rl_no);
            mRlYes = itemView.findViewById(R.id.ll_yes);

            mLlHead = itemView.findViewById(R.id.ll_head);

            mTvHead = itemView.findViewById(R.id.tv_head);
            mIv = itemView.findViewById(R.id.iv);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvYear = itemView.findViewById(R.id.tv_year);
            mTvDistance = itemView.findViewById(R.id.tv_distance);
            mTvLocation = itemView.findViewById(R.id.tv_location);
            mTvPrice = itemView.findViewById(R.id.tv_price);
        }

        /**
         * Puts scopes 2 and 3 in one group so the banner check treats them alike, including
         * neighbours not yet rewritten to 3 by buildData.
         */
        private int groupScope(int scope) {
            return scope == 2 ? 3 : scope;
        }

        private void buildData(final int position) {
            // Rewrites the item's own scope, so after binding a scope-2 item reads as 3
            // everywhere.
            if (mData.get(position).getScope() == 2 || mData.get(position).getScope() == 3) {
                mData.get(position).setScope(3);
            }
            // Scope 4 rows show only the "no" layout and take no click listener.
            if (mData.get(position).getScope() == 4) {
                mRlNo.setVisibility(View.VISIBLE);
                mRlYes.setVisibility(View.GONE);
            } else {
                // The listener reads mData at tap time using the bound position, so it gets
                // whatever item sits there then.
                mRlYes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.onItemClick(mData.get(position));
                    }
                });
                mRlNo.setVisibility(View.GONE);
                mRlYes.setVisibility(View.VISIBLE);
                if (0 == position) {
                    mLlHead.setVisibility(View.GONE);
                } else if (groupScope(mData.get(position - 1).getScope()) != groupScope(mData.get(position).getScope())) {
                    mLlHead.setVisibility(View.VISIBLE);
                    mTvHead.setText("以下为其他城市车源");
                } else {
                    mLlHead.setVisibility(View.GONE);
                }

                PicassoUtils.loadNet(getContext(), mData.get(position).getPicUrl(), mIv);
                mTvName.setText(mData.get(position).getName());
                mTvYear.setText(DateUtils.getYear(mData.get(position).getPlateDate()) + "-" + DateUtils.getMonth(mData.get(position).getPlateDate()));
                // Zero mileage is shown as "0公里"; other values get two decimals and the
                // ten-thousand-kilometre unit.
                if (mData.get(position).getMiles() == 0.00) {
                    mTvDistance.setText("0公里");
                } else {
                    mTvDistance.setText(NumberUtils.numberFormat2Decimal(mData.get(position).getMiles()) + "万公里");
                }
                mTvLocation.setText(mData.get(position).getCityName());
                // The literal "暂无" price is shown as is; any other price gets the ten-thousand
                // unit suffix.
                if (mData.get(position).getRetailPrice().equals("暂无")) {
                    mTvPrice.setText(mData.get(position).getRetailPrice());
                } else {
                    mTvPrice.setText(mData.get(position).getRetailPrice() + "万");
                }
            }
        }
    }

    /**
     * Sticky-header hooks are left empty; grouping is done by the in-row banner instead.
     */
    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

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
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Positions past the list, such as the footer, are not bound.
        if (position < mData.size()) {
            SecondCarHolder list = (SecondCarHolder) holder;
            list.buildData(position);
        }
    }
}
