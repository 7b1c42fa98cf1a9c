/*
 * Shows a list of CarType rows, each a label with a checkbox, for choosing models to compare. The
 * check state is stored on each CarType. Every checkbox change writes it back and calls the
 * CompareListListener's onSelectedClick, so the listener can read the current choices through
 * getItems. Tapping a row toggles its checkbox, and a long press reports the row position through
 * onLongClick.
 */
package com.quavirio.carcenter.view.tabfive.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.model.entity.CarType;

import java.util.ArrayList;
import java.util.List;

public class CompareListAdapter extends UltimateViewAdapter {
    /**
     * The adapter owns this list; setData copies the caller's elements into it.
     */
    private List<CarType> mData = new ArrayList<>();
    private CompareListListener mListener;

    public void setData(List<CarType> mData) {
        this.mData.clear();
        this.mData.addAll(mData);
        notifyDataSetChanged();
    }

    public void setListener(CompareListListener listener) {
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new CompareListHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_compare_list_new, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((CompareListHolder) holder).buildData(position);
    }

    public void removeItem(int position) {
        mData.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Sets the check flag on the passed object itself before appending it, so the caller's
     * reference also sees the new state.
     */
    public void addItem(CarType carType, boolean isChecked) {
        carType.setCheck(isChecked);
        mData.add(carType);
        notifyDataSetChanged();
    }

    public void addItems(List<CarType> list) {
        mData.addAll(list);
        notifyDataSetChanged();
    }

    public void removeAll() {
        mData.clear();
        notifyDataSetChanged();
    }

    public CarType getItem(int position) {
        return mData.get(position);
    }

    /**
     * Returns the backing list itself, not a copy.
     */
    public List<CarType> getItems() {
        return mData;
    }

    /**
     * Changes only the model. The checkbox shows the new value after the row is next bound, and
     * onSelectedClick is not called.
     */
    public void changeChecked(int position, boolean isCheck) {
        mData.get(position).setCheck(isCheck);
    }

    @Override
    public RecyclerView.ViewHolder newFooterHolder(View view) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder newHeaderHolder(View view) {
        return null;
    }

    @Override
    public int getAdapterItemCount() {
        return mData.size();
    }

    @Override
    public long generateHeaderId(int position) {
        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    class CompareListHolder extends UltimateRecyclerviewViewHolder {

        public TextView mTv;
        public CheckBox mCb;
        public LinearLayout mLl;

        public CompareListHolder(View itemView) {

            super(itemView);
            mTv = (TextView) itemView.findViewById(R.id.tv);
            mCb = (CheckBox) itemView.findViewById(R.id.cb);
            mLl = (LinearLayout) itemView.findViewById(R.id.ll);
        }

        private void buildData(final int position) {
            // The label is the series name, year and model name, joined by single spaces.
            mTv.setText(mData.get(position).getSerialname() + " "
                    + mData.get(position).getCaryear() + " "
                    + mData.get(position).getName());
            // The old listener is removed first. Otherwise restoring the state of a recycled
            // checkbox would fire the listener from its previous row, which would write that state
            // into another item and call onSelectedClick.
            mCb.setOnCheckedChangeListener(null);
            mCb.setChecked(mData.get(position).isCheck());
            mCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Each check change stores the new checkbox state and then tells the listener
                    // that the selection changed.
                    mData.get(position).setCheck(isChecked);
                    mListener.onSelectedClick();
                }
            });

            mLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    // Toggling the checkbox fires its change listener, so a row tap updates the
                    // model and notifies the listener just like a direct checkbox tap.
                    mCb.setChecked(!mCb.isChecked());
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

            mLl.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    mListener.onLongClick(position);
                    // Returning false leaves the long press unconsumed. Android then still
                    // delivers the row's click when the finger lifts, which also toggles the
                    // checkbox.
                    return false;
                }
            });

        }

    }


    /**
     * onLongClick receives the long-pressed row's position. onSelectedClick is called after any
     * checkbox change made through the UI.
     */
    public interface CompareListListener {
        void onLongClick(int position);

        void onSelectedClick();
    }
}
