/*
 * Binds MyDraftsFragment's action bar, list and refresh view fields to their layout views, and
 * nulls those fields on unbind.
 */
package com.quavirio.carcenter.ui.mine.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.carcenter.widget.recyclerviewtool.RefreshView;

/**
 * 描述：草稿箱
 */

public class MyDraftsFragment_ViewBinding implements Unbinder {
    private MyDraftsFragment target;

    @UiThread
    public MyDraftsFragment_ViewBinding(MyDraftsFragment target, View source) {
        this.target = target;

        // A missing view, or one of another type, makes the lookup fail with the quoted field
        // name.
        target.mXab = Utils.findRequiredViewAsType(source, R.id.drafts_xab, "field 'mXab'", XActionBar.class);
        target.mRv = Utils.findRequiredViewAsType(source, R.id.drafts_rv, "field 'mRv'", RecyclerView.class);
        target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.drafts_refresh_view, "field 'mRefreshView'", RefreshView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyDraftsFragment target = this.target;
        // Unbinding twice throws, since the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mXab = null;
        target.mRv = null;
        target.mRefreshView = null;
    }
}
