/*
 * Adapts the library's quick adapter to the app's BaseAdapterHelper, and adds direct access to its
 * inherited data list and an insert at a given index.
 */
package com.youth.xframe.adapter;

import android.content.Context;

import java.util.List;

/**
 * The list adapter of ultimaterecyclerview's quickAdapter, under the name the app imports.
 */
public abstract class BaseQuickAdapter<T, H extends BaseAdapterHelper>
        extends com.marshalchen.ultimaterecyclerview.quickAdapter.extBaseAdapter.BaseQuickAdapter<T, H> {

    public BaseQuickAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    public BaseQuickAdapter(Context context, int layoutResId, List<T> data) {
        super(context, layoutResId, data);
    }

    public List<T> getData() {
        return data;
    }

    /**
     * List.add throws IndexOutOfBoundsException for an index below zero or above the size;
     * notifyDataSetChanged then rebinds every row.
     */
    public void add(int index, T item) {
        data.add(index, item);
        notifyDataSetChanged();
    }
}
