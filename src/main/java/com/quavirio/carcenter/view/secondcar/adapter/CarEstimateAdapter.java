/*
 * Binds a list of EstimateResult items into rows of one layout. Each row shows the item's
 * description and its price, or a fixed placeholder when the price is empty.
 */
package com.quavirio.carcenter.view.secondcar.adapter;

import android.view.View;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.customrecyclerview.adapter.BaseArrayUltimateViewAdapter;
import com.marshalchen.ultimaterecyclerview.customrecyclerview.adapter.BaseUltimateViewAdapter;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.car.EstimateResult;
import com.quavirio.carcenter.utils.Judge;

public class CarEstimateAdapter extends BaseArrayUltimateViewAdapter<EstimateResult> {

    @Override
    public int bindView(int viewType) {
        // Every row uses this one layout, so viewType is never read.
        return R.layout.item_estimate_result;
    }

    @Override
    public void onBindHoder(BaseUltimateViewAdapter.ViewHolder holder, EstimateResult item, int position) {
        TextView price = (TextView) holder.obtainView(R.id.tv_price);
        TextView desc = (TextView) holder.obtainView(R.id.tv_price_desc);
        TextView price_hold = (TextView) holder.obtainView(R.id.tv_price_hold);
        View shadow = holder.obtainView(R.id.shadow);
        // The shadow shows only on rows before the last two. With 5 items, positions 0 to 2 show
        // it and 3 and 4 hide it. With a single item, size-2 is -1, so no row shows it.
        shadow.setVisibility(position < getData().size()-2 ? View.VISIBLE : View.GONE);
        desc.setText(item.getDesc());
        if (!Judge.isEmpty(item.getPrice())) {
            price.setText(item.getPrice());
            price_hold.setVisibility(View.VISIBLE);
        } else {
            price.setText("暂无");
            // The price hint is hidden along with the real price, so the placeholder stands alone.
            price_hold.setVisibility(View.GONE);
        }
    }

}
