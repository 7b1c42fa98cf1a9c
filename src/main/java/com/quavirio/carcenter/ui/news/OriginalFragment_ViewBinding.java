/*
 * ButterKnife binding for OriginalFragment. The constructor finds the list and refresh views by
 * id, assigns them to the fragment's package-visible fields, and fails if a view is missing or has
 * the wrong type. unbind sets both fields to null and releases the target, so a second unbind
 * throws IllegalStateException.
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

public class OriginalFragment_ViewBinding implements Unbinder {
  private OriginalFragment target;

  @UiThread
  public OriginalFragment_ViewBinding(OriginalFragment target, View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv_head_line, "field 'mRv'", RecyclerView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_iew, "field 'mRefreshView'", RefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OriginalFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mRefreshView = null;
  }
}
