/*
 * Binds MyPostFragment's action bar, list and refresh view to its fields using ButterKnife. The
 * constructor looks up each view by ID in the given root and assigns it, and unbind clears the
 * same fields. A binding serves one target, so unbind may be called only once.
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

public class MyPostFragment_ViewBinding implements Unbinder {
    private MyPostFragment target;

    @UiThread
    public MyPostFragment_ViewBinding(MyPostFragment target, View source) {
        this.target = target;

        target.mXab = Utils.findRequiredViewAsType(source, R.id.xab_my_post, "field 'mXab'", XActionBar.class);
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv_my_post, "field 'mRv'", RecyclerView.class);
        target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view_my_post, "field 'mRefreshView'", RefreshView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyPostFragment target = this.target;
        // A second unbind finds target already null and fails here rather than quietly doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mXab = null;
        target.mRv = null;
        target.mRefreshView = null;
    }
}
