/*
 * Attaches MyReceiveReplyFragment's list, refresh view and action bar to its fields with
 * ButterKnife. The constructor resolves each view by ID from the supplied root, and unbind nulls
 * the fields so the fragment no longer holds those views.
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

public class MyReceiveReplyFragment_ViewBinding implements Unbinder {
    private MyReceiveReplyFragment target;

    @UiThread
    public MyReceiveReplyFragment_ViewBinding(MyReceiveReplyFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the ID is absent from the layout or the view is not of
        // the stated class, so the layout IDs and field types must match.
        target.mRv = Utils.findRequiredViewAsType(source, R.id.receive_reply_rv, "field 'mRv'", RecyclerView.class);
        target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.receive_reply_refresh_view, "field 'mRefreshView'", RefreshView.class);
        target.mXab = Utils.findRequiredViewAsType(source, R.id.receive_reply_xab, "field 'mXab'", XActionBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyReceiveReplyFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRv = null;
        target.mRefreshView = null;
        target.mXab = null;
    }
}
