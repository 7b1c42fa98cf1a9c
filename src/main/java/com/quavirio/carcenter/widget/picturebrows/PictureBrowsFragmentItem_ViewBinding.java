/*
 * Binds the fragment's recycler view and refresh view from the inflated layout, and unbind nulls
 * both fields so the fragment no longer holds those views.
 */
package com.quavirio.carcenter.widget.picturebrows;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.widget.recyclerviewtool.RefreshView;

public class PictureBrowsFragmentItem_ViewBinding implements Unbinder {
    private PictureBrowsFragmentItem target;

    @UiThread
    public PictureBrowsFragmentItem_ViewBinding(PictureBrowsFragmentItem target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is absent or the view has another type,
        // so the layout must contain both ids.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'mRefreshView'", RefreshView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PictureBrowsFragmentItem target = this.target;
        // A second unbind throws instead of passing silently, because the first one already
        // cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.mRefreshView = null;
    }
}
