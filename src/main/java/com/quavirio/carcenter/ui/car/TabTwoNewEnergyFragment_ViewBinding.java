/*
 * Binds a TabTwoNewEnergyFragment's list, letter indexer and refresh view from its layout into its
 * fields, and unbind sets them back to null. Unbind works once per binding.
 */
package com.quavirio.carcenter.ui.car;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.widget.FancyIndexer;
import com.quavirio.carcenter.widget.recyclerviewtool.RefreshView;

public class TabTwoNewEnergyFragment_ViewBinding implements Unbinder {
    private TabTwoNewEnergyFragment target;

    @UiThread
    public TabTwoNewEnergyFragment_ViewBinding(TabTwoNewEnergyFragment target, View source) {
        this.target = target;

        // Throws if the id is missing from source or the view has another type; the quoted name
        // only labels that error.
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        target.mIndexer = Utils.findRequiredViewAsType(source, R.id.fc_indexer, "field 'mIndexer'", FancyIndexer.class);
        target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'mRefreshView'", RefreshView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TabTwoNewEnergyFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so this.target marks the binding as live: a second unbind
        // hits the check above and throws.
        this.target = null;

        target.mRv = null;
        target.mIndexer = null;
        target.mRefreshView = null;
    }
}
