/*
 * Fills CarTypeListFragment's RecyclerView and RefreshView fields by looking up their ids in the
 * given view, and sets them back to null on unbind.
 */
package com.quavirio.carcenter.ui.mine.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.widget.recyclerviewtool.RefreshView;

public class CarTypeListFragment_ViewBinding implements Unbinder {
    private CarTypeListFragment target;

    @UiThread
    public CarTypeListFragment_ViewBinding(CarTypeListFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_car_series, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view_car_series, "field 'mRefreshView'", RefreshView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CarTypeListFragment target = this.target;
        // The target is cleared on the first unbind, so a second unbind throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mRefreshView = null;
    }
}
