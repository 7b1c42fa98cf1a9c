/*
 * Backs a list view with log lines: callers add LogBean entries to the live list from getData,
 * then notify the adapter, and each row is a single-line TextView, reused when the list hands one
 * back.
 */
package kale.debug.log.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import kale.debug.log.model.LogBean;

/**
 * Rows of log lines.
 */
class LogAdapter extends BaseAdapter {

    /**
     * Every element must be a LogBean, because getView casts each one.
     */
    private final List<Object> data = new ArrayList<>();

    List<Object> getData() {
        return data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        tv.setSingleLine(true);
        tv.setText(((LogBean) data.get(position)).line);
        return tv;
    }
}
