/*
 * Lists saved trims with a checkbox each. A tap toggles the trim's dataCheck between 2 (selected)
 * and 1, persists it with save() and notifies the listener. New selections are capped at ten
 * unless edit mode is on, counted by getCheckCount across all items. Long presses report the row
 * index back to the owner through the listener.
 */
package com.quavirio.carcenter.ui.car.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.car.CarType;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.widget.XToast;

import java.util.ArrayList;
import java.util.List;

public class CompareListAdapter extends XRecyclerViewAdapter<CarType> {

    /**
     * When true, the click handler skips the ten-selection cap.
     */
    private boolean isEdit = false;

    public CompareListAdapter(@NonNull RecyclerView mRecyclerView) {
        super(mRecyclerView, new ArrayList<CarType>(), R.layout.item_compare_list);
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    /**
     * Must be set before rows are tapped or long-pressed, because both handlers call it without a
     * null check.
     */
    private CompareListSelectedListener mListener;

    public void setListener(CompareListSelectedListener listener) {
        mListener = listener;
    }

    public interface CompareListSelectedListener {
        void onItemDelete(int index);
        void onSelectedClick();
        void onLongClick(int index);
    }

    // data check state: 2 = selected, 1 = not selected
    public int getCheckCount() {
        int count = 0;
        for (CarType carType : getItems()) {
            if (carType.getDataCheck() == 2) {
                count++;
            }
        }
        return count;
    }

    @Override
    protected void bindData(XViewHolder holder, final CarType data, final int position) {
        final CheckBox mCb = (CheckBox) holder.getView(R.id.cb);
        TextView mTv = (TextView) holder.getView(R.id.tv);
        // The checkbox ignores its own taps; the whole row toggles it so the cap can be checked
        // first.
        mCb.setClickable(false);
        mTv.setText(data.getSerialName() + " " + data.getCarYear() + " " + data.getName());
        if (data.getDataCheck() == 2) {
            mCb.setChecked((true));
        } else {
            mCb.setChecked((false));
        }

        holder.getView(R.id.ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCb.isChecked()) {
                    mCb.setChecked((false));
                    data.setDataCheck(1);
                    data.save();
                    mListener.onSelectedClick();
                } else {
                    // Counts the stored selections before adding one. With ten already selected,
                    // the new selection is refused with a toast and nothing is saved.
                    if (getCheckCount() >= 10 && !isEdit) {
                        XToast.error("最多支持10款车同时对比");
                    } else {
                        mCb.setChecked((true));
                        data.setDataCheck(2);
                        data.save();
                        mListener.onSelectedClick();
                    }
                }
            }
        });

        holder.getView(R.id.ll).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Reports the position captured at bind time, which can differ from the current
                // one if items moved without a rebind.
                mListener.onLongClick(position);
                return true;
            }
        });
    }

    public List<CarType> getItems() {
        return getDataLists();
    }

    /**
     * Writes the state directly to the item, persists it, then redraws all rows so the checkboxes
     * match.
     */
    public void changeChecked(int position, boolean check) {
        if (check) {
            getItem(position).setDataCheck(2);
            getItems().get(position).save();
        } else {
            getItem(position).setDataCheck(1);
            getItems().get(position).save();
        }
        notifyDataSetChanged();
    }


    @Override
    public CarType getItem(int position) {
        return getDataLists().get(position);
    }

    public void addCar(CarType car) {
        // Inserts at index 0, so the newest car appears at the top.
        add(0, car);
    }

}
