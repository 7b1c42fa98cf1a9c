package com.marshalchen.ultimaterecyclerview.customrecyclerview.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * UltimateViewAdapter that creates item holders by view type (onMyCreateViewHolder) and takes a
 * custom footer view.
 */
public abstract class UltimateViewAdapter<VH extends RecyclerView.ViewHolder> extends com.marshalchen.ultimaterecyclerview.UltimateViewAdapter<VH> {

    public abstract VH onMyCreateViewHolder(ViewGroup parent, int viewType);

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and footer types are made by the base class; item types, for which
        // onCreateViewHolder(parent) gives null, by onMyCreateViewHolder.
        VH holder = super.onCreateViewHolder(parent, viewType);
        return holder != null ? holder : onMyCreateViewHolder(parent, viewType);
    }

    public void setCustomFooterView(View footer) {
        setCustomLoadMoreView(footer);
    }
}
