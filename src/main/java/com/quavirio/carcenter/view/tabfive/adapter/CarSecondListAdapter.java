/*
 * Shows saved used-car entries in the item_car_second_list layout from the adapter's own list.
 * setData, addItems, removeItem and removeAll change that list, each followed by a full
 * notifyDataSetChanged. Each row shows the name, a formatted price and an image, plus an enquiry
 * button whose look and action depend on the entry's deleted flag. Clicks, long clicks, delete
 * taps and enquiry taps reach an OnCarSecondListener as data positions. setEdit shows or hides
 * every row's delete button by rebinding, the header hooks do nothing, and header and footer views
 * reuse the row holder class.
 */
package com.quavirio.carcenter.view.tabfive.adapter;

import android.graphics.Color;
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
import com.quavirio.carcenter.bean.CollectionSecondCar;
import com.quavirio.carcenter.widget.ToastUtil;
import com.quavirio.xframe.utils.NumberUtils;
import com.quavirio.xframe.utils.PicassoUtils;

import java.util.ArrayList;
import java.util.List;

public class CarSecondListAdapter extends UltimateViewAdapter{

	private OnCarSecondListener mListener;
	/**
	 * setData and addItems copy elements in, so later changes to the caller's list do not alter
	 * the rows.
	 */
	private List<CollectionSecondCar.DataBean> mData = new ArrayList<>();
	private boolean isEdit;

	public int getCount() {
		return mData.size();
	}

	public void setData(List<CollectionSecondCar.DataBean> data) {
		mData.clear();
		mData.addAll(data);
		notifyDataSetChanged();
	}

	public void setListener(OnCarSecondListener mListener) {
		this.mListener = mListener;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
		return new CarSecondListHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_car_second_list, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Positions at or past the data size are left unbound, so buildData never reads past
		// mData.
		if(position<mData.size()) {
			((CarSecondListHolder) holder).buildData(position);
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
	 * Removing an item shifts later items down by one, so old index 4 becomes 3; the full rebind
	 * refreshes the positions captured in the click handlers.
	 */
	public void removeItem(int position){
		mData.remove(position);
		notifyDataSetChanged();
	}

	public void addItems(List<CollectionSecondCar.DataBean> list) {
		mData.addAll(list);
		notifyDataSetChanged();
	}

	public void removeAll(){
		mData.clear();
		notifyDataSetChanged();
	}

	public CollectionSecondCar.DataBean getItem(int position) {
		return mData.get(position);
	}

	@Override
	public RecyclerView.ViewHolder newFooterHolder(View view) {
		return new CarSecondListHolder(view);
	}

	@Override
	public RecyclerView.ViewHolder newHeaderHolder(View view) {
		return new CarSecondListHolder(view);
	}

	/**
	 * Counts only mData entries, the same value as getCount.
	 */
	@Override
	public int getAdapterItemCount() {
		return mData.size();
	}

	class CarSecondListHolder extends UltimateRecyclerviewViewHolder {

		private ImageView mIv;
		private TextView mTvName;
		private TextView mTvEnquiry;
		private RelativeLayout mRl;
		private RelativeLayout mIvDelete;
		private TextView mTvPrice;

		public CarSecondListHolder(View itemView) {
			super(itemView);
			mTvName = ((TextView) itemView.findViewById(R.id.tv_name));
			mRl = ((RelativeLayout) itemView.findViewById(R.id.rl));
			mIvDelete = ((RelativeLayout) itemView.findViewById(R.id.iv_delete));
			mIv = ((ImageView) itemView.findViewById(R.id.iv));
			mTvEnquiry = ((TextView) itemView.findViewById(R.id.tv_enquiry));
			mTvPrice = ((TextView) itemView.findViewById(R.id.tv_price));
		}

		/**
		 * The handlers are rebuilt on each bind, so a recycled holder always reports the data
		 * position it was last bound to.
		 */
		private void buildData(final int position) {
			mTvName.setText(mData.get(position).getCarName());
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
			// isEdit is read at bind time, so changing it only takes effect through setEdit's
			// rebind.
			if(isEdit){
				mIvDelete.setVisibility(View.VISIBLE);
			}else{
				mIvDelete.setVisibility(View.GONE);
			}

			// The retail price goes through NumberUtils.numberFormat2Decimal and gets the 万 unit
			// appended.
			mTvPrice.setText(NumberUtils.numberFormat2Decimal(mData.get(position).getRetailPrice())+"万");

			PicassoUtils.loadNet(getContext(), mData.get(position).getImgUrl(), mIv);
			// deleted == 0 makes the enquiry button active and sends taps to onEnquiryClick. Any
			// other value restyles the button and shows a toast instead, so the listener never
			// receives enquiries for those entries. Both branches set the background, text, colour
			// and click handler, so a recycled holder never keeps the other state's look or
			// action.
			if (mData.get(position).getDeleted() == 0){
				mTvEnquiry.setBackgroundResource(R.drawable.shape_collection_enquiry);
				mTvEnquiry.setText("预约看车");
				mTvEnquiry.setTextColor(Color.parseColor("#2896fe"));
				mTvEnquiry.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mListener.onEnquiryClick(position);
					}
				});
			}else{
				mTvEnquiry.setBackgroundResource(R.drawable.shape_collection_un);
				mTvEnquiry.setText("已下架");
				mTvEnquiry.setTextColor(Color.parseColor("#848484"));
				mTvEnquiry.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ToastUtil.ShowToast("该车源已下架");
					}
				});
			}
		}
	}

	public void setEdit(boolean edit) {
		isEdit = edit;
		notifyDataSetChanged();
	}

	/**
	 * Callback for row actions; each method gets the data index the row had at its last bind,
	 * which can be passed to getItem.
	 */
	public interface OnCarSecondListener {
		void onItemClick(int position);
		void onItemLongClick(int position);
		void onEnquiryClick(int position);
		void onDeleteClick(int position);
	}
}
