/*
 * Shows each item of a list as one row of text, with the text supplied by the subclass through
 * provideText. setList swaps the data and triggers a redraw. getView reuses a recycled TextView
 * and styles a row only when it has to create one.
 */
package com.quavirio.carcenter.widget.dropdownview.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.youth.xframe.utils.XDensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：单行文字列表Adapter，子类给出每项的文字
 */
public abstract class SimpleTextAdapter<T> extends BaseAdapter {

    private final Context context;
    private List<T> list;

    public SimpleTextAdapter(List<T> list, Context context) {
        // A null list becomes an empty one, so getCount and getItem never read from null; setList
        // applies the same rule.
        this.list = list == null ? new ArrayList<T>() : list;
        this.context = context;
    }

    public abstract String provideText(T t);

    public void setList(List<T> list) {
        this.list = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // This adapter only ever returns TextViews, so a recycled view can be cast; only new rows
        // get the 15dp left padding and the 44dp minimum height.
        TextView tv = (TextView) convertView;
        if (tv == null) {
            tv = new TextView(context);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setPadding(XDensityUtils.dp2px(15), 0, 0, 0);
            tv.setMinHeight(XDensityUtils.dp2px(44));
        }
        tv.setText(provideText(getItem(position)));
        return tv;
    }
}
