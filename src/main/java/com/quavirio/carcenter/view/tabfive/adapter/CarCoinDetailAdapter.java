/*
 * Binds coin history rows into the item_carcoindetail layout, showing each entry's text, time and
 * signed amount; only rows of view type 0 are filled.
 */
package com.quavirio.carcenter.view.tabfive.adapter;

import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.customrecyclerview.adapter.BaseArrayUltimateViewAdapter;
import com.marshalchen.ultimaterecyclerview.customrecyclerview.adapter.BaseUltimateViewAdapter;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.view.tabfive.entity.CarCoinDetail;

public class CarCoinDetailAdapter extends BaseArrayUltimateViewAdapter<CarCoinDetail.ContentBean> {

	@Override
	public int bindView(int viewType) {
		return R.layout.item_carcoindetail;
	}

	@Override
	public void onBindHoder(BaseUltimateViewAdapter.ViewHolder holder, CarCoinDetail.ContentBean contentBean, int position) {
		if (getItemViewType(position) == 0) {
			TextView tv_name = (TextView) holder.obtainView(R.id.name);
			TextView tv_time = (TextView) holder.obtainView(R.id.time);
			TextView tv_score = (TextView) holder.obtainView(R.id.score);

			// Reads the item through getItem(position) rather than through the bean passed in.
			CarCoinDetail.ContentBean asiaTaskCurrentRisk = getItem(position);
			tv_name.setText(asiaTaskCurrentRisk.getDetailedText());
			tv_time.setText(asiaTaskCurrentRisk.getDetailedTime());
			// Positive amounts gain a plus sign, while zero and negatives print as they are: 5
			// gives "+5", 0 gives "0" and -3 gives "-3".
			tv_score.setText(asiaTaskCurrentRisk.getDetailedNum()>0?"+"+asiaTaskCurrentRisk.getDetailedNum():""+asiaTaskCurrentRisk.getDetailedNum());
		}
	}
}
