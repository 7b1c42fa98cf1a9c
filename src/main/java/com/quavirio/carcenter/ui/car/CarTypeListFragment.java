/*
 * Shows a fixed list of car types and hands the tapped one back to the calling activity as a
 * result. getInstance stores the list in the fragment arguments, and onPre reads it back.
 * initOtherViews turns off refresh and load-more and fills the adapter once. adapterBindData draws
 * each row, with a group header where the key changes, plus price and transmission text.
 * onItemClickOpen sets the result and finishes the activity.
 */
package com.quavirio.carcenter.ui.car;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.car.CarType;
import com.quavirio.carcenter.presenter.BasePresenter;
import com.quavirio.carcenter.ui.base.BaseListFragment;
import com.quavirio.carcenter.utils.FormatUtils;
import com.quavirio.carcenter.utils.Judge;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.adapter.decoration.DividerDecoration;
import com.youth.xframe.utils.XDividerUtils;

import java.util.ArrayList;
import java.util.List;

public class CarTypeListFragment extends BaseListFragment<BasePresenter, CarType> {
    private List<CarType> beans;

    /**
     * Stores the list under "entity", the key onPre reads, so the two must change together; being
     * in the arguments, the list outlives fragment recreation.
     */
    public static CarTypeListFragment getInstance(ArrayList<CarType> beans) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("entity", beans);
        CarTypeListFragment fragment = new CarTypeListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onPre() {
        super.onPre();
        // Relies on the fragment having been built by getInstance; the cast matches the ArrayList
        // stored there.
        beans = (ArrayList<CarType>) getArguments().getSerializable("entity");
    }

    @Override
    public int getAdapterLayoutId() {
        return R.layout.item_album_cartype;
    }

    @Override
    public View getHeader() {
        return null;
    }

    /**
     * Clearing first means a second call replaces the rows instead of duplicating them.
     */
    private void generate() {
        mAdapter.clear();
        mAdapter.addAll(beans);
    }

    @Override
    public void initOtherViews() {
        // The list is fixed when the fragment is created, so there is nothing to refresh or page
        // in.
        mRefreshView.setCanRefresh(false);
        mRefreshView.setAutoRefresh(false);
        mAdapter.isLoadMore(false);
        generate();
    }

    @Override
    public void adapterBindData(XViewHolder holder, CarType carType, int position) {
        // The group header is shown only on the first item of each key
        if (position == 0) {
            holder.setVisible(R.id.tv_car_params, true);
            holder.setText(R.id.tv_car_params, carType.getKey());
        } else {
            // Compares the key with the previous row's key, so the list must keep equal keys next
            // to each other. For example, keys A, A, B show a header at positions 0 and 2 and hide
            // it at 1. If the keys were interleaved, a key's header would appear more than once.
            if (!Judge.isEmpty(mAdapter.getItem(position - 1)) && mAdapter.getItem(position - 1).getKey().equals(carType.getKey())) {
                holder.setVisible(R.id.tv_car_params, false);
            } else {
                holder.setVisible(R.id.tv_car_params, true);
                holder.setText(R.id.tv_car_params, carType.getKey());
            }
        }
        holder.setText(R.id.xtv_name, carType.getName());
        // A price of zero or less shows placeholder text rather than a formatted number.
        if (carType.getDealerMinPrice() > 0) {
            holder.setText(R.id.xtv_price, FormatUtils.formatDouble(carType.getDealerMinPrice()) + "万起");
        } else {
            holder.setText(R.id.xtv_price, "暂无报价");
        }
        if (carType.getReferPrice() > 0) {
            holder.setText(R.id.xtv_dealer_price, "指导价：" + FormatUtils.formatDouble(carType.getReferPrice()) + "万");
        } else {
            holder.setText(R.id.xtv_dealer_price, "指导价：暂无");
        }

        // Builds the transmission label from gear count and type; for example, "6" and a type T
        // give "6挡T". A gear count that is not an integer is dropped. When both are empty, the
        // text is set to "" explicitly so a recycled holder does not keep the previous row's text.
        TextView type = holder.getView(R.id.xtv_type);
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

    @Override
    public void onPullToRefresh() {
        // Ends a pull at once, since the list cannot be reloaded.
        mRefreshView.stopRefresh(true);
    }

    @Override
    public void onItemClickOpen(CarType carType, int position) {
        // Uses result code 2468 with extras "type" = "CarType" and "data"; the caller has to check
        // that code and those keys.
        getActivity().setResult(2468, getCarIntent(carType));
        getActivity().finish();
    }

    private Intent getCarIntent(CarType carType) {
        Intent intent = new Intent();
        intent.putExtra("type", "CarType");
        intent.putExtra("data", carType);
        return intent;
    }

    @Override
    public int ItemClickFinishCode() {
        return 0;
    }

    @Override
    public String getActionBarTitle() {
        return null;
    }

    @Override
    public DividerDecoration getItemDecoration() {
        return XDividerUtils.getCommonDivider(15, 15);
    }
}
