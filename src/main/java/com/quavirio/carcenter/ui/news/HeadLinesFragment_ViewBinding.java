/*
 * Assigns HeadLinesFragment's two BindView fields, mRv and mRefreshView, by finding their ids in
 * the given source view. findRequiredViewAsType throws if a view is missing or has the wrong type.
 * unbind sets both fields back to null and drops the target.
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

public class HeadLinesFragment_ViewBinding implements Unbinder {
  private HeadLinesFragment target;

  @UiThread
  public HeadLinesFragment_ViewBinding(HeadLinesFragment target, View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv_head_line, "field 'mRv'", RecyclerView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_iew, "field 'mRefreshView'", RefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeadLinesFragment target = this.target;
    // A second call finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mRefreshView = null;
  }
}
