/*
 * Takes the new-car tab fragment's refresh view, list and letter index from the given root and
 * stores them in its fields; unbind clears all three. Lookups throw with the field name when an id
 * is absent or a view has another type. unbind may run only once; a repeat call throws.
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

public class TabTwoNewCarFragment_ViewBinding implements Unbinder {
    private TabTwoNewCarFragment target;

    @UiThread
    public TabTwoNewCarFragment_ViewBinding(TabTwoNewCarFragment target, View source) {
        this.target = target;

        target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'mRefreshView'", RefreshView.class);
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        // The index must be a FancyIndexer found under fc_indexer.
        target.mIndexer = Utils.findRequiredViewAsType(source, R.id.fc_indexer, "field 'mIndexer'", FancyIndexer.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TabTwoNewCarFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshView = null;
        target.mRv = null;
        target.mIndexer = null;
    }
}
