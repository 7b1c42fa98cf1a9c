/*
 * Binds the fragment's annotated view fields. The constructor looks up each view by id in the
 * inflated layout and casts it to the field's type, and unbind sets those same fields back to
 * null. The fields are package-visible so that this class, in the same package, can assign them.
 */
package com.quavirio.carcenter.ui.car;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.carcenter.widget.recyclerviewtool.RefreshView;

public class DepreciateDetailFragment_ViewBinding implements Unbinder {
    private DepreciateDetailFragment target;

    @UiThread
    public DepreciateDetailFragment_ViewBinding(DepreciateDetailFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, naming the field
        // in the message.
        target.phone = Utils.findRequiredViewAsType(source, R.id.rl_phone, "field 'phone'", RelativeLayout.class);
        target.enquiry = Utils.findRequiredViewAsType(source, R.id.rl_enquiry, "field 'enquiry'", RelativeLayout.class);
        target.mAb = Utils.findRequiredViewAsType(source, R.id.actionBar, "field 'mAb'", XActionBar.class);

        target.refreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'refreshView'", RefreshView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DepreciateDetailFragment target = this.target;
        // Clearing target first makes a second unbind call throw instead of silently running
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.phone = null;
        target.enquiry = null;
        target.mAb = null;

        target.refreshView = null;
        target.recyclerView = null;
    }
}
