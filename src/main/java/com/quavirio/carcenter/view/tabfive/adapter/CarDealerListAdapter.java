/*
 * Shows a dealer list in the item_car_dealer_list layout, backed by the adapter's own list.
 * setData replaces that list, addItems appends to it and removeItem and removeAll shrink it, each
 * followed by a full notifyDataSetChanged. Each bound row shows the name, address, logo and a
 * model tag, and passes long clicks, clicks and delete taps to an OnRvItemClickListener with the
 * row's data position. setEdit flips a flag read at bind time, so every row shows or hides its
 * delete button at once. The header hooks do nothing, and header and footer views are wrapped in
 * the same holder class.
 */
package com.quavirio.carcenter.view.tabfive.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.dealer.HistoryDealer;
import com.quavirio.carcenter.view.tabfive.utils.OnRvItemClickListener;
import com.quavirio.xframe.utils.PicassoUtils;
import com.quavirio.xframe.view.XTextView;

import java.util.ArrayList;
import java.util.List;

public class CarDealerListAdapter extends UltimateViewAdapter{

	private OnRvItemClickListener mListener;
	/**
	 * setData and addItems copy the caller's elements into this list, so adding to or removing
	 * from the caller's list later does not change what is shown.
	 */
	private List<HistoryDealer> mData = new ArrayList<>();
	private boolean isEdit;

	/**
	 * Returns the same value as getAdapterItemCount and counts data rows only.
	 */
	public int getCount() {
		return mData.size();
	}

	public void setData(List<HistoryDealer> data) {
		mData.clear();
		mData.addAll(data);
		notifyDataSetChanged();
	}

	public void setListener(OnRvItemClickListener mListener) {
		this.mListener = mListener;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
		return new CarSeriesListHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_car_dealer_list, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Positions at or past the data size are left unbound, so buildData never reads past
		// mData.
		if(position<mData.size()) {
			((CarSeriesListHolder) holder).buildData(position);
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
		return null;
	}

	@Override
	public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

	}

	@Override
	public long generateHeaderId(int position) {
		return -1;
	}

	/**
	 * The full rebind matters after a removal: rows below the removed one hold their old positions
	 * in their click handlers. Removing index 2 turns old index 3 into 2, and rebinding hands that
	 * row its new number.
	 */
	public void removeItem(int position){
		mData.remove(position);
		notifyDataSetChanged();
	}

	public void addItems(List<HistoryDealer> list) {
		mData.addAll(list);
		notifyDataSetChanged();
	}

	public void removeAll(){
		mData.clear();
		notifyDataSetChanged();
	}

	/**
	 * Throws IndexOutOfBoundsException for any position outside 0 to size - 1.
	 */
	public HistoryDealer getItem(int position) {
		return mData.get(position);
	}

	@Override
	public RecyclerView.ViewHolder newFooterHolder(View view) {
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

	class CarSeriesListHolder extends UltimateRecyclerviewViewHolder {

		private ImageView mIv;
		private XTextView mTvName;
		private XTextView mTvPrice;
		private RelativeLayout mRl;
		private RelativeLayout mIvDelete;
		private XTextView mTv4S;
		private TextView mTvDistance;

		public CarSeriesListHolder(View itemView) {
			super(itemView);
			mTvName = ((XTextView) itemView.findViewById(R.id.tv_name));
			mTvPrice = ((XTextView) itemView.findViewById(R.id.tv_price));
			mRl = ((RelativeLayout) itemView.findViewById(R.id.rl));
			mIvDelete = ((RelativeLayout) itemView.findViewById(R.id.iv_delete));
			mTv4S = ((XTextView) itemView.findViewById(R.id.tv_4s));
			mTvDistance = ((TextView) itemView.findViewById(R.id.tv_distance));
			mIv = ((ImageView) itemView.findViewById(R.id.iv_logo));

		}

		/**
		 * The listeners are reattached on every bind, so a recycled holder reports its current
		 * data position and not the one it was bound with before.
		 */
		private void buildData(final int position) {
			mTvName.setText(mData.get(position).getName());
			mTvPrice.setText(mData.get(position).getAddress());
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
					mListener.onItemClick(position);
				}
			});

			mIvDelete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mListener.onDeleteClick(position);
				}
			});
			// isEdit is read only here at bind time, so setEdit depends on its
			// notifyDataSetChanged to update rows already on screen.
			if(isEdit){
				mIvDelete.setVisibility(View.VISIBLE);
			}else{
				mIvDelete.setVisibility(View.GONE);
			}

			mIv.setVisibility(View.VISIBLE);
			PicassoUtils.loadNet(getContext(), mData.get(position).getImg(), mIv);
			if (mData.get(position).getModelId() == 1) {
				mTv4S.setVisibility(View.VISIBLE);
			}else{
				mTv4S.setVisibility(View.GONE);
			}
			// modelId 1, 3 and 2 each set their own bracketed label and colour, and any other
			// value hides the tag. This chain decides the final visibility, overriding the one set
			// just above.
			if (mData.get(position).getModelId() == 1) {
				mTv4S.setVisibility(View.VISIBLE);
				mTv4S.setText("[4S]");
				mTv4S.setTextColor(getResources().getColor(R.color.color_ff3131));
			}else if (mData.get(position).getModelId() == 3) {
				mTv4S.setVisibility(View.VISIBLE);
				mTv4S.setText("[综合]");
				mTv4S.setTextColor(getResources().getColor(R.color.color_333333));
			}else if (mData.get(position).getModelId() == 2) {
				mTv4S.setVisibility(View.VISIBLE);
				mTv4S.setText("[特许]");
				mTv4S.setTextColor(getResources().getColor(R.color.color_333333));
			}else{
				mTv4S.setVisibility(View.GONE);
			}
		}
	}

	public void setEdit(boolean edit) {
		isEdit = edit;
		notifyDataSetChanged();
	}
}
