/*
 * Binds each EstimateResult into an item_estimate_result row of a RecyclerView, showing its
 * description and its price. When the price is empty, the row shows a fixed placeholder text
 * instead and hides the price suffix view.
 */
package com.quavirio.carcenter.ui.usedcar.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.car.EstimateResult;
import com.quavirio.carcenter.utils.Judge;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;

import java.util.List;

public class CarEstimateAdapter extends XRecyclerViewAdapter<EstimateResult> {

    public CarEstimateAdapter(@NonNull RecyclerView mRecyclerView, List<EstimateResult> dataLists) {
        super(mRecyclerView, dataLists, R.layout.item_estimate_result);
    }

    @Override
    protected void bindData(XViewHolder holder, EstimateResult data, int position) {
        TextView price = holder.getView(R.id.tv_price);
        TextView desc = holder.getView(R.id.tv_price_desc);
        TextView price_hold = holder.getView(R.id.tv_price_hold);
        View shadow=holder.getView(R.id.shadow);
        // The shadow shows on every row except the last two: with five items, positions 0 to 2
        // show it and positions 3 and 4 hide it.
        shadow.setVisibility(position<getDataLists().size() -2?View.VISIBLE:View.GONE);
        desc.setText(data.getDesc());
        // price_hold is visible only beside a real price.
        if (!Judge.isEmpty(data.getPrice())) {
            price.setText(data.getPrice());
            price_hold.setVisibility(View.VISIBLE);
        } else {
            price.setText("暂无");
            price_hold.setVisibility(View.GONE);

        }
    }
}
