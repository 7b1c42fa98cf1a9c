/*
 * Keeps its own list of TabCondition, replaced as a whole by addCondition, and shows each one as a
 * centred TextView made in code with a 32dp minimum height. A tap calls the listener given at
 * construction with that row's condition.
 */
package com.quavirio.carcenter.ui.main.adapter;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavirio.carcenter.bean.TabCondition;
import com.youth.xframe.utils.XDensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Condition chips of the tab 1 pages; a tap hands the chip to the listener.
 */
public class TabTwoConditionAdapter extends BaseAdapter {

    private final List<TabCondition> mList = new ArrayList<>();
    private final OnConditionClickListener mListener;

    public interface OnConditionClickListener {
        void onConditionClick(TabCondition tc);
    }

    public TabTwoConditionAdapter(OnConditionClickListener listener) {
        mListener = listener;
    }

    public void addCondition(List<TabCondition> list) {
        // Clear then addAll replaces rather than appends; a null list empties the adapter, and
        // because items are copied, later changes to the caller's list do not show.
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public TabCondition getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is cast straight to TextView, which holds because this adapter only ever
        // returns TextViews.
        TextView tv = (TextView) convertView;
        if (tv == null) {
            tv = new TextView(parent.getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setMinHeight(XDensityUtils.dp2px(32));
        }
        final TabCondition tc = mList.get(position);
        tv.setText(tc.getName());
        // The listener is set again on every bind, so a recycled view reports its current
        // condition, not the one it was first made for.
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onConditionClick(tc);
            }
        });
        return tv;
    }
}
