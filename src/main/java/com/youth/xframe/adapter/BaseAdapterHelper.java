package com.youth.xframe.adapter;

import android.content.Context;
import android.view.ViewGroup;

/**
 * The row helper of ultimaterecyclerview's quickAdapter, under the name the app imports.
 */
public class BaseAdapterHelper extends com.marshalchen.ultimaterecyclerview.quickAdapter.extBaseAdapter.BaseAdapterHelper {

    protected BaseAdapterHelper(Context context, ViewGroup parent, int layoutId, int position) {
        super(context, parent, layoutId, position);
    }
}
