/*
 * Takes the rank fragment's list and refresh view from the given root and stores them in its
 * fields; unbind clears both. A missing id or wrong view type throws, naming the field.
 */
package com.quavirio.carcenter.ui.car;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.widget.recyclerviewtool.RefreshView;

public class CarRankFragment_ViewBinding implements Unbinder {
    private CarRankFragment target;

    @UiThread
    public CarRankFragment_ViewBinding(CarRankFragment target, View source) {
        this.target = target;

        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        // This refresh view is looked up by the refresh_View id, not refreshView.
        target.mRefreshV = Utils.findRequiredViewAsType(source, R.id.refresh_View, "field 'mRefreshV'", RefreshView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CarRankFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so a second unbind fails at the null check above.
        this.target = null;

        target.mRv = null;
        target.mRefreshV = null;
    }
}
