/*
 * Shows used-car entries as rows of the item_second_car layout in a recycler list. onBindHoder
 * fills a row only when its view type is 0, and it reads the entry one position before the bound
 * position. An entry with id 0 shows the iv_none placeholder instead of the ll_yes details block.
 * Tapping the details block sends the car's id to the listener stored by setListener, so that
 * listener must be set before rows are tapped.
 */
package com.quavirio.carcenter.view.secondcar;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.customrecyclerview.adapter.BaseArrayUltimateViewAdapter;
import com.marshalchen.ultimaterecyclerview.customrecyclerview.adapter.BaseUltimateViewAdapter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.model.entity.SecondCarNew;
import com.quavirio.xframe.utils.NumberUtils;
import com.quavirio.xframe.utils.PicassoUtils;

public class SecondCarDetailAdapter extends BaseArrayUltimateViewAdapter<SecondCarNew> {
    private OnSecondCarDetailItemLisnener mListener;

    public void setListener(OnSecondCarDetailItemLisnener listener) {
        mListener = listener;
    }

    @Override
    public int bindView(int viewType) {
        // Every row uses this one layout, whatever its view type.
        return R.layout.item_second_car;
    }

    @Override
    public void onBindHoder(BaseUltimateViewAdapter.ViewHolder holder, SecondCarNew secondCar, int position) {
        if(getItemViewType(position)==0){
            // Rows are offset by one from the backing list, so position 1 shows entry 0.
            final SecondCarNew sc = getItem(position - 1);
            // An id of 0 marks an empty entry: the placeholder is shown and no click listener is
            // attached.
            if(sc.getId()==0){
                holder.obtainView(R.id.iv_none).setVisibility(View.VISIBLE);
                holder.obtainView(R.id.ll_yes).setVisibility(View.GONE);
            }else {
                holder.obtainView(R.id.iv_none).setVisibility(View.GONE);
                holder.obtainView(R.id.ll_yes).setVisibility(View.VISIBLE);
                holder.obtainView(R.id.ll_yes).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The enter and exit calls bracket the callback, so the tap is traced as
                        // one click event.
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        mListener.onItemClick(sc.getId());
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
                PicassoUtils.loadNet(holder.getContext(), sc.getPicurl(), (ImageView) holder.obtainView(R.id.iv));
                ((TextView) holder.obtainView(R.id.tv_name)).setText(sc.getName());
                ((TextView) holder.obtainView(R.id.tv_year)).setText(sc.getPlatedate());
                // Any of these three zero strings shows "0公里" without parsing. Other strings are
                // parsed as a double, which throws on non-numeric text, and formatted with the 万公里
                // unit.
                if (!sc.getMiles().equals("0") && !sc.getMiles().equals("0.0") && !sc.getMiles().equals("0.00")) {
                    ((TextView) holder.obtainView(R.id.tv_distance)).setText(NumberUtils.numberFormat2Decimal(Double.parseDouble(sc.getMiles())) + "万公里");
                } else {
                    ((TextView) holder.obtainView(R.id.tv_distance)).setText("0公里");
                }
                ((TextView) holder.obtainView(R.id.tv_location)).setText(sc.getCityname());
                ((TextView) holder.obtainView(R.id.tv_price)).setText(sc.getRetailprice() + "万");

            }
        }
    }

    public interface OnSecondCarDetailItemLisnener {
        void onItemClick(int id);
    }
}
