/*
 * Drives a car comparison list in which each row shows a car's series, year and name, plus a
 * checkbox and a delete button. Selection is stored on each CarType as dataCheck, with 2 meaning
 * checked and 1 unchecked. A row tap flips that flag, calls update with the item's id and then
 * notifies the listener. Delete and long-press only report the row position to the listener.
 * getCheckCount scans every item for the flag, and the ten-car limit on checking is skipped while
 * edit mode is on. Swiping is switched off in each row holder.
 */
package com.quavirio.carcenter.view.tabtwo.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.SwipeableUltimateViewAdapter;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.swipe.SwipeLayout;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.model.entity.CarType;
import com.quavirio.carcenter.widget.ToastUtil;

import java.util.List;

/**
 * simple swipe adapter
 */
public class SwipeAdapter extends SwipeableUltimateViewAdapter<CarType> {


    /**
     * Called with no null check in all three handlers, so the constructor must receive a non-null
     * listener.
     */
    private CompareListSelectedListener mListener;

    /**
     * When true, the ten-selection limit in the row tap handler is not applied.
     */
    private boolean isEdit = false;

    public SwipeAdapter(List<CarType> source, CompareListSelectedListener listener) {
        super(source);
        mListener = listener;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    /**
     * Makes a full pass over the items on each call; for example, three items flagged 2, 1, 2 give
     * 2.
     */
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
    protected int getNormalLayoutResId() {
        return SVHolder.layout;
    }

    @Override
    protected UltimateRecyclerviewViewHolder newViewHolder(View view) {
        SVHolder viewHolder = new SVHolder(view);
        return viewHolder;
    }

    @Override
    protected void withBindHolder(final UltimateRecyclerviewViewHolder holder, final CarType data, final int position) {
        super.withBindHolder(holder, data, position);

        ((SVHolder) holder).mCb.setClickable(false);

        ((SVHolder) holder).mTv.setText(data.getSerialname() + " " + data.getCaryear() + " " + data.getName());

        ((SVHolder) holder).mBtDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                // Reads the holder's current position when the click happens, not the position
                // passed at bind time, which can be stale after inserts or removals.
                mListener.onItemDelete(holder.getPosition());
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // A recycled row must have its checkbox reset from the new item's flag, or it would keep
        // the previous item's state.
        if (data.getDataCheck() == 2) {
            ((SVHolder) holder).mCb.setChecked(true);
        } else {
            ((SVHolder) holder).mCb.setChecked(false);
        }

        ((SVHolder) holder).swipeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                // Branches on the checkbox as shown, which was set from dataCheck at bind time.
                if (((SVHolder) holder).mCb.isChecked()) {
                    ((SVHolder) holder).mCb.setChecked(false);
                    data.setDataCheck(1);
                    data.update(data.getId());
                    mListener.onSelectedClick();
                } else {
                    // With ten or more already checked and edit mode off, the tap changes nothing
                    // except showing the toast; past ten is only reachable in edit mode.
                    if (getCheckCount() >= 10 && !isEdit) {
                        ToastUtil.ShowToast("最多支持10款车同时对比");
                    } else {
                        ((SVHolder) holder).mCb.setChecked(true);
                        data.setDataCheck(2);
                        data.update(data.getId());
                        mListener.onSelectedClick();
                    }
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        ((SVHolder) holder).swipeLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mListener.onLongClick(holder.getPosition());
                return true;
            }
        });

    }


    public static class SVHolder extends UltimateRecyclerviewViewHolder {
        public TextView mTv;
        public Button mBtDelete;
        public CheckBox mCb;
        public SwipeLayout swipeLayout;

        public static final int layout = R.layout.item_compare_list;

        public SVHolder(final View itemView) {
            super(itemView);

            mTv = (TextView) itemView.findViewById(R.id.tv);
            mBtDelete = (Button) itemView.findViewById(R.id.bt_delete);
            mCb = (CheckBox) itemView.findViewById(R.id.cb);

            swipeLayout = (SwipeLayout) itemView.findViewById(R.id.recyclerview_swipe);
            // With both swipe directions off and a drag distance of zero, dragging reveals
            // nothing; delete works only through its button's own click.
            swipeLayout.setLeftSwipeEnabled(false);
            swipeLayout.setRightSwipeEnabled(false);
            swipeLayout.setDragDistance(0);
        }
    }

    public interface CompareListSelectedListener {
        void onItemDelete(int position);

        void onLongClick(int position);

        void onSelectedClick();
    }

    public List<CarType> getItems() {
        return getObjects();
    }

    /**
     * Sets the flag directly without calling update, then redraws all rows so their checkboxes
     * rebind from the new flags.
     */
    public void changeChecked(int position, boolean isCheck) {
        if (isCheck) {
            getItem(position).setDataCheck(2);
        } else {
            getItem(position).setDataCheck(1);
        }
        this.notifyDataSetChanged();
    }


    /**
     * Redraws every row after removeAt so the rows below the removed one rebind at their shifted
     * positions.
     */
    public void remove(int position) {
        removeAt(position);
        this.notifyDataSetChanged();
    }

    @Override
    public CarType getItem(int position) {
        return getObjects().get(position);
    }

    /**
     * New cars are placed at the top of the list.
     */
    public void addCar(CarType carType) {
        insertFirst(carType);
    }
}
