/*
 * Binds task rows for a recycler list: each row of view type 0 is filled from the TaskBean one
 * slot before its position. The row shows name, score, an optional description, the jump text and
 * an optional section block. The completion flag decides the text colours, whether the go label
 * shows and which image field Picasso loads, with a bundled drawable as the fallback. Row taps go
 * to the listener set through setmListener, which receives the same TaskBean the row displays.
 */
package com.quavirio.carcenter.view.tabfive.adapter;

import android.graphics.Color;
import android.view.View;

import com.marshalchen.ultimaterecyclerview.customrecyclerview.adapter.BaseArrayUltimateViewAdapter;
import com.marshalchen.ultimaterecyclerview.customrecyclerview.adapter.BaseUltimateViewAdapter;
import com.squareup.picasso.Picasso;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.TaskBean;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.xframe.view.XImageView;
import com.quavirio.xframe.view.XTextView;

public class CarCoinAdapter extends BaseArrayUltimateViewAdapter<TaskBean> {

	/**
	 * Receives row taps; set it before the list is shown, because every row click calls it
	 * directly.
	 */
	private OnItemClickListener mListener;

	public OnItemClickListener getmListener() {
		return mListener;
	}

	public void setmListener(OnItemClickListener mListener) {
		this.mListener = mListener;
	}

	@Override
	public int bindView(int viewType) {
		return R.layout.item_carcoin;
	}

	@Override
	public void onBindHoder(BaseUltimateViewAdapter.ViewHolder holder, final TaskBean json, final int position) {
		XTextView tvTaskName = (XTextView) holder.obtainView(R.id.xtv_carcoin_task_name);
		XTextView tvTaskScore = (XTextView) holder.obtainView(R.id.xtv_carcoin_task_score);
		XTextView tvTaskDesc = (XTextView) holder.obtainView(R.id.xtv_carcoin_task_desc);
		XTextView tvTaskGo = (XTextView) holder.obtainView(R.id.xtv_carcoin_task_go);
		XImageView ivIcon = (XImageView) holder.obtainView(R.id.xiv_carcoin_task_logo);

		View section = holder.obtainView(R.id.ll_carcoin_section);
		XTextView tvSection = (XTextView) holder.obtainView(R.id.xtv_carcoin_section);

		// Only view type 0 rows are filled. The data index is position minus one, so adapter
		// position 3 reads getData().get(2).
		if (getItemViewType(position) == 0) {
			holder.obtainView(R.id.rl).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// position is captured as final at bind time, so the tap reports the item at
					// position - 1 as of the row's last bind.
					mListener.onItemClick(getData().get(position - 1));
				}
			});
			TaskBean taskBean = getData().get(position - 1);
			tvTaskName.setText(taskBean.getName());
			tvTaskScore.setText(taskBean.getScore());
			// An empty description hides the view with GONE, so the row collapses instead of
			// keeping a blank line; Judge.isEmpty decides what counts as empty.
			if(!Judge.isEmpty(taskBean.getDesc())){
				tvTaskDesc.setVisibility(View.VISIBLE);
				tvTaskDesc.setText(taskBean.getDesc());
			}else{
				tvTaskDesc.setVisibility(View.GONE);
			}
			tvTaskGo.setText(taskBean.getJump());
			// The type string is shown in the section block when non-empty; otherwise the whole
			// block is removed from layout.
			if(!Judge.isEmpty(taskBean.getType())){
				section.setVisibility(View.VISIBLE);
				tvSection.setText(taskBean.getType());
			}else{
				section.setVisibility(View.GONE);
			}

			// complete == 1 greys name and score, hides the go label and loads out_img; any other
			// value uses active colours and loads img. Both branches set every one of these
			// properties, so a recycled holder moving between complete and incomplete items is
			// fully reset.
			if(taskBean.getComplete() == 1) {
				tvTaskGo.setVisibility(View.GONE);
				tvTaskName.setTextColor(Color.parseColor("#b9b9b9"));
				tvTaskScore.setTextColor(Color.parseColor("#b9b9b9"));

				if (!Judge.isEmpty(taskBean.getOut_img())) {
					Picasso.with(holder.getContext()).load(taskBean.getOut_img()).error(R.drawable.ceian_chekuan_dl).into(ivIcon);
				} else {
					Picasso.with(holder.getContext()).load(R.drawable.ceian_chekuan_dl).into(ivIcon);
				}
			}else{
				tvTaskGo.setVisibility(View.VISIBLE);
				tvTaskName.setTextColor(Color.parseColor("#333333"));
				tvTaskScore.setTextColor(Color.parseColor("#ff9726"));

				if (!Judge.isEmpty(taskBean.getImg())) {
					Picasso.with(holder.getContext()).load(taskBean.getImg()).error(R.drawable.ceian_chekuan_dl).into(ivIcon);
				} else {
					Picasso.with(holder.getContext()).load(R.drawable.ceian_chekuan_dl).into(ivIcon);
				}
			}
		}
	}

	public interface OnItemClickListener {
		void onItemClick(TaskBean json);
	}

}
