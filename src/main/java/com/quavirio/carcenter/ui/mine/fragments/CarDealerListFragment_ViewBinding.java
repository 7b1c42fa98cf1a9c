/*
 * Connects the fragment's two view fields to the views with ids rv_car_dealer and
 * refresh_view_dealer in the inflated layout, failing if either is missing or of the wrong type;
 * unbind sets both fields back to null.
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

public class CarDealerListFragment_ViewBinding implements Unbinder {
    private CarDealerListFragment target;

    @UiThread
    public CarDealerListFragment_ViewBinding(CarDealerListFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_car_dealer, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view_dealer, "field 'mRefreshView'", RefreshView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CarDealerListFragment target = this.target;
        // target is cleared by the first unbind, so a second call throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mRefreshView = null;
    }
}
