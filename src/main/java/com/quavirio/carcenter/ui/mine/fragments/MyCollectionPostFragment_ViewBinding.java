/*
 * Binds MyCollectionPostFragment's list, refresh view and action bar fields to their views in the
 * layout, and clears those fields again on unbind.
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
 * 描述：我的收藏-帖子
 */

public class MyCollectionPostFragment_ViewBinding implements Unbinder {
    private MyCollectionPostFragment target;

    @UiThread
    public MyCollectionPostFragment_ViewBinding(MyCollectionPostFragment target, View source) {
        this.target = target;

        // Each lookup fails with the quoted field name if the view is missing or is not of the
        // given type.
        target.mRv = Utils.findRequiredViewAsType(source, R.id.my_post_rv, "field 'mRv'", RecyclerView.class);
        target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.my_post_refresh_view, "field 'mRefreshView'", RefreshView.class);
        target.mXab = Utils.findRequiredViewAsType(source, R.id.my_post_xab, "field 'mXab'", XActionBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyCollectionPostFragment target = this.target;
        // Only one unbind is allowed; target is nulled here, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRv = null;
        target.mRefreshView = null;
        target.mXab = null;
    }
}
