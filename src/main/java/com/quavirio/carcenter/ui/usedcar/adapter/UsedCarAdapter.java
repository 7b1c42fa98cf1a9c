/*
 * Binds SecondCar entries into item_used_car rows, choosing by scope between a no-result layout
 * and a car row. Scope 2 is rewritten to 3 on the entry itself. A header is shown on the first row
 * whose normalized scope differs from the row before it, which splits the list into groups.
 */
package com.quavirio.carcenter.ui.usedcar.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.car.SecondCar;
import com.quavirio.carcenter.utils.FormatUtils;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.utils.XDateUtils;

import java.util.List;

public class UsedCarAdapter extends XRecyclerViewAdapter<SecondCar> {

    public UsedCarAdapter(@NonNull RecyclerView mRecyclerView, List<SecondCar> dataLists) {
        super(mRecyclerView, dataLists, R.layout.item_used_car);
    }

    @Override
    protected void bindData(XViewHolder holder, SecondCar data, int position) {
        // Writes back into the data object, so later binds and the previous-item check below see
        // 3.
        if (data.getScope() == 2 || data.getScope() == 3) {
            data.setScope(3);
        }
        if (data.getScope() == 4) {
            holder.setVisible(R.id.rl_no, true);
            holder.setVisible(R.id.ll_yes, false);
        } else {
            holder.setVisible(R.id.rl_no, false);
            holder.setVisible(R.id.ll_yes, true);
            // The first row never gets a header.
            if (position == 0) {
                holder.setVisible(R.id.ll_head, false);
            } else {
                // The earlier item's scope 2 also counts as 3, in case that item has not been
                // bound yet. For scopes 1 then 2, the second row gets the header; for scopes 3
                // then 2, it gets none.
                if ((getItem(position - 1).getScope() == 2 ? 3 : getItem(position - 1).getScope()) != data.getScope()) {
                    holder.setVisible(R.id.ll_head, true);
                    holder.setText(R.id.tv_head, "以下为其他城市车源");
                } else {
                    holder.setVisible(R.id.ll_head, false);

                }
            }


            holder.setImageUrl(R.id.iv_car_series, data.getPicUrl());
            holder.setText(R.id.tv_name, data.getName());
            // Shown as the plate date's year, a dash, then its month.
            holder.setText(R.id.tv_year, XDateUtils.getYear(data.getPlateDate()) + "-" + XDateUtils.getMonth(data.getPlateDate()));
            if (data.getMiles() == 0.0) {
                holder.setText(R.id.tv_distance, "0公里");
            } else {
                holder.setText(R.id.tv_distance, FormatUtils.formatDouble(data.getMiles()) + "万公里");
            }
            holder.setText(R.id.tv_location, data.getCityName());
            // The placeholder price is shown as it is; any other value gets the unit suffix
            // appended.
            if (data.getRetailPrice().equals("暂无")) {
                holder.setText(R.id.tv_price, data.getRetailPrice());
            } else {
                holder.setText(R.id.tv_price, data.getRetailPrice() + "万");
            }
        }
    }
}
