/*
 * Looks up the four required views of BrokerSelectCarAcitivity by id inside a source view, assigns
 * them to the activity's fields, and nulls them again on unbind. The one-argument constructor uses
 * the window's decor view as the source, so the activity's content view must already be set.
 */
package com.quavirio.carcenter.ui.car;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.carcenter.widget.XSlidingLayer;
import com.quavirio.carcenter.widget.recyclerviewtool.RefreshView;

public class BrokerSelectCarAcitivity_ViewBinding implements Unbinder {
    private BrokerSelectCarAcitivity target;

    @UiThread
    public BrokerSelectCarAcitivity_ViewBinding(BrokerSelectCarAcitivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BrokerSelectCarAcitivity_ViewBinding(BrokerSelectCarAcitivity target, View source) {
        this.target = target;
        // Each lookup throws, with a message naming the field, if the id is missing or the view
        // has another type.
        target.mXab = Utils.findRequiredViewAsType(source,R.id.xab, "field 'mXab'",XActionBar.class);
        target.mRv = Utils.findRequiredViewAsType(source,R.id.rv, "field 'mRv'",RecyclerView.class);
        target.mRefreshView = Utils.findRequiredViewAsType(source,R.id.refreshView, "field 'mRefreshView'",RefreshView.class);
        target.mLayer = Utils.findRequiredViewAsType(source,R.id.layer, "field 'mLayer'",XSlidingLayer.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind throws, because the first one sets target to null.
        BrokerSelectCarAcitivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mXab = null;
        target.mRv = null;
        target.mRefreshView = null;
        target.mLayer = null;

    }
}
