/*
 * Puts LiveFragment's refresh wrapper and list into its fields, and clears them on unbind, which
 * may run only once.
 */
package com.quavirio.carcenter.ui.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.widget.recyclerviewtool.RefreshView;

public class LiveFragment_ViewBinding implements Unbinder {
  private LiveFragment target;

  @UiThread
  public LiveFragment_ViewBinding(LiveFragment target, View source) {
    this.target = target;

    // The wrapper id is live_refresh_view and the list id is rv_live; either must match its class
    // or binding throws.
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.live_refresh_view, "field 'mRefreshView'", RefreshView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'mRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshView = null;
    target.mRv = null;
  }
}
