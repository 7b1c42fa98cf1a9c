/*
 * Connects MyReplyFragment's @BindView fields to the views with IDs my_reply_xab, my_reply_rv and
 * my_reply_refresh_view in the fragment's root, and unbind clears them again. Each view found must
 * be of the field's declared type.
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

public class MyReplyFragment_ViewBinding implements Unbinder {
    private MyReplyFragment target;

    @UiThread
    public MyReplyFragment_ViewBinding(MyReplyFragment target, View source) {
        this.target = target;

        target.mXab = Utils.findRequiredViewAsType(source, R.id.my_reply_xab, "field 'mXab'", XActionBar.class);
        target.mRv = Utils.findRequiredViewAsType(source, R.id.my_reply_rv, "field 'mRv'", RecyclerView.class);
        target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.my_reply_refresh_view, "field 'mRefreshView'", RefreshView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyReplyFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind throw above, so the fields are nulled only
        // once per binding.
        this.target = null;

        target.mXab = null;
        target.mRv = null;
        target.mRefreshView = null;
    }
}
