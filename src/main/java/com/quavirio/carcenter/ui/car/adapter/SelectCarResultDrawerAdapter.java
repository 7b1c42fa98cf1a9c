/*
 * Binds a drawer list of car model versions and groups consecutive items visually. A key heading
 * and a year heading appear only where that value changes from the previous item, so each group
 * gets one heading only when the list arrives sorted by key and year. Each row also shows the
 * name, the dealer starting price, the guide price and a transmission label built from gear count
 * and transmission type.
 */
package com.quavirio.carcenter.ui.car.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.car.CarType;
import com.quavirio.carcenter.utils.FormatUtils;
import com.quavirio.carcenter.utils.Judge;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;

import java.util.List;

public class SelectCarResultDrawerAdapter extends XRecyclerViewAdapter<CarType> {
    private static final String TAG = SelectCarResultDrawerAdapter.class.getSimpleName().toString();

    public SelectCarResultDrawerAdapter(@NonNull RecyclerView mRecyclerView, List<CarType> dataLists) {
        super(mRecyclerView, dataLists, R.layout.item_select_car_result_drawer);
    }

    @Override
    protected void bindData(XViewHolder holder, CarType carType, int position) {
        // The first row has no predecessor, so both headings always show there.
        if (position == 0) {
            holder.setVisible(R.id.tv_year_select_car_drawer, true);
            holder.setVisible(R.id.tv_info_select_car_drawer, true);
            holder.setText(R.id.tv_info_select_car_drawer, carType.getKey());
            holder.setText(R.id.tv_year_select_car_drawer, carType.getCarYear() + "款");
        } else {
            // Keys [A, A, B] show the key heading only at positions 0 and 2. Years are compared
            // the same way but independently, so a new year under the same key still gets a year
            // heading.
            if (!Judge.isEmpty(getItem(position - 1)) && getItem(position - 1).getKey().equals(carType.getKey())) {
                holder.setVisible(R.id.tv_info_select_car_drawer, false);
            } else {
                holder.setVisible(R.id.tv_info_select_car_drawer, true);
                holder.setText(R.id.tv_info_select_car_drawer, carType.getKey());
            }

            if (getItem(position - 1).getCarYear() == carType.getCarYear()) {
                holder.setVisible(R.id.tv_year_select_car_drawer, false);
            } else {
                holder.setVisible(R.id.tv_year_select_car_drawer, true);
                holder.setText(R.id.tv_year_select_car_drawer, carType.getCarYear() + "款");
            }
        }
        holder.setText(R.id.tv_name_select_car_drawer, carType.getName());
        // A non-positive dealer price falls back to "暂无报价"; a positive one reads as the formatted
        // price followed by "万起".
        if (carType.getDealerMinPrice() > 0) {
            holder.setText(R.id.tv_price_select_car_drawer, FormatUtils.formatDouble(carType.getDealerMinPrice()) + "万起");
        } else {
            holder.setText(R.id.tv_price_select_car_drawer, "暂无报价");
        }
        // The guide price line keeps its "指导价：" prefix and shows "暂无" when the reference price is
        // not positive.
        if (carType.getReferPrice() > 0) {
            holder.setText(R.id.stv_old_price_select_car_drawer, "指导价：" + FormatUtils.formatDouble(carType.getReferPrice()) + "万");
        } else {
            holder.setText(R.id.stv_old_price_select_car_drawer, "指导价：暂无");
        }
        TextView type = holder.getView(R.id.tv_car_type_select_car_drawer);
        // An integer gear count with a type gives e.g. "6挡" followed by the type, and a
        // non-integer count with a type gives the type alone. An integer count without a type
        // gives "6挡", and any other case gives the type or an empty string. Text is always set, so
        // recycled views never keep an old label.
        if (!Judge.isEmpty(carType.getUnderPanForwardGearNum())) {
            if (!Judge.isEmpty(carType.getUnderPanTransMissionType())) {
                if (Judge.isIntNum(carType.getUnderPanForwardGearNum())) {
                    type.setText(carType.getUnderPanForwardGearNum() + "挡" + carType.getUnderPanTransMissionType());
                } else {
                    type.setText(carType.getUnderPanTransMissionType());
                }
            } else {
                if (Judge.isIntNum(carType.getUnderPanForwardGearNum())) {
                    type.setText(carType.getUnderPanForwardGearNum() + "挡");
                } else {
                    type.setText("");
                }
            }
        } else {
            if (!Judge.isEmpty(carType.getUnderPanTransMissionType())) {
                type.setText(carType.getUnderPanTransMissionType());
            } else {
                type.setText("");
            }
        }
    }
}
