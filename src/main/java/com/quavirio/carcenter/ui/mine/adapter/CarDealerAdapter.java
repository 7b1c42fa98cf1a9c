package com.quavirio.carcenter.ui.mine.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.dealer.HistoryDealer;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.utils.imageload.XImage;

import java.util.ArrayList;

/**
 * Lists dealers with name, address, logo, a type tag and a delete icon. The edit flag set through
 * setDealerEdit decides whether each row's delete icon is shown. The adapter starts with its own
 * empty list, so rows appear only after data is given to the base class.
 */
public class CarDealerAdapter extends XRecyclerViewAdapter<HistoryDealer> {

    private static final String TAG = "CarDealerListAdapter";
    private boolean isEdit = false;

    public CarDealerAdapter(@NonNull RecyclerView mRecyclerView) {
        super(mRecyclerView, new ArrayList<>(), R.layout.item_car_dealer_list);
    }

    @Override
    protected void bindData(XViewHolder holder, HistoryDealer data, int position) {
        holder.setText(R.id.tv_name_dealer, data.getName());
        // The address is written into the view with the price ID; the layout's ID naming does not
        // match what is shown.
        holder.setText(R.id.tv_price_dealer, data.getAddress());

        XImage.getInstance().load(((ImageView) holder.getView(R.id.iv_logo_dealer)), data.getImg(),
                R.drawable.zhanwei_full);

        if (isEdit) {
            holder.getView(R.id.iv_delete_dealer).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.iv_delete_dealer).setVisibility(View.GONE);
        }

        final TextView m4sTv = holder.getView(R.id.tv_4s_dealer);
        if (1 == data.getModelId()) {
            m4sTv.setVisibility(View.VISIBLE);
        } else {
            m4sTv.setVisibility(View.GONE);
        }

        // Tag by model ID: 1 shows a red [4S], 3 a black [综合], 2 a black [特许], and any other value
        // hides the tag. This chain sets the final state regardless of the block above.
        if (data.getModelId() == 1) {
            m4sTv.setVisibility(View.VISIBLE);
            m4sTv.setText("[4S]");
            m4sTv.setTextColor(getContext().getResources().getColor(R.color.colorRedFont));
        } else if (data.getModelId() == 3) {
            m4sTv.setVisibility(View.VISIBLE);
            m4sTv.setText("[综合]");
            m4sTv.setTextColor(getContext().getResources().getColor(R.color.colorBlackFont));
        } else if (data.getModelId() == 2) {
            m4sTv.setVisibility(View.VISIBLE);
            m4sTv.setText("[特许]");
            m4sTv.setTextColor(getContext().getResources().getColor(R.color.colorBlackFont));
        } else {
            m4sTv.setVisibility(View.GONE);
        }

        // Taps on the delete icon go to the base adapter's child-click handling instead of the row
        // click.
        holder.bindChildClick(R.id.iv_delete_dealer);
    }

    /**
     * Redraws every row so the delete icons appear or disappear together.
     */
    public void setDealerEdit(boolean isEdit) {
        this.isEdit = isEdit;
        notifyDataSetChanged();
    }
}
