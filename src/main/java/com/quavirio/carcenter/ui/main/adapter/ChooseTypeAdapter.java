/*
 * Shows SelectCar items in a RecyclerView that starts with an empty list. Items of type 0 show a
 * name and check mark styled by their chosen flag; other types hide both. chooseOne marks exactly
 * one index as chosen and refreshes the list.
 */
package com.quavirio.carcenter.ui.main.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.car.SelectCar;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;

import java.util.ArrayList;

public class ChooseTypeAdapter extends XRecyclerViewAdapter<SelectCar> {
    /**
     * Last non-negative position passed to chooseOne; 0 before any call.
     */
    private int last;

    public ChooseTypeAdapter(@NonNull RecyclerView mRecyclerView) {
        super(mRecyclerView, new ArrayList<SelectCar>(), R.layout.item_choose_type);
    }

    @Override
    protected void bindData(XViewHolder holder, SelectCar data, int position) {
        if (data.getType() == 0) {
            holder.setVisible(R.id.iv_chose, true);
            // INVISIBLE rather than GONE keeps the check mark's space, so chosen and unchosen
            // names stay aligned.
            holder.getView(R.id.iv_chose).setVisibility(data.isChoose() ? View.VISIBLE : View.INVISIBLE);
            holder.setTextColor(R.id.car_name, data.isChoose() ? Color.parseColor("#222222") : Color.parseColor("#999999"));
            holder.setVisible(R.id.car_name, true);
            holder.setText(R.id.car_name, data.getName());
            TextView tv = (TextView) holder.getView(R.id.car_name);
            tv.setTypeface(data.isChoose() ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));

        } else {
            holder.setVisible(R.id.iv_chose, false);
            holder.setVisible(R.id.car_name, false);

        }

    }

    /**
     * chooseOne(3) stores 3 and marks item 3; a later chooseOne(-1) marks item 3 again, and a
     * position past the end clears every item.
     */
    public void chooseOne(int pos) {
        if (pos >= 0) {
            last = pos;
        } else {
            pos = last;

        }
        for (int i = 0; i < getDataCount(); i++) {
            if (i == pos) {
                getItem(i).setChoose(true);
            } else {
                getItem(i).setChoose(false);
            }
        }
        // Rebinds every row, since any item's chosen flag may have changed.
        notifyDataSetChanged();
    }
}
