/*
 * Connects the four @BindView fields of TabFourFragment to the views with matching ids under the
 * given root, and sets them back to null in unbind.
 */
package com.quavirio.carcenter.ui.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.carcenter.widget.recyclerviewtool.RefreshView;

public class TabFourFragment_ViewBinding implements Unbinder {
  private TabFourFragment target;

  @UiThread
  public TabFourFragment_ViewBinding(TabFourFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing or the view has
    // another type.
    target.mXAb = Utils.findRequiredViewAsType(source, R.id.xab, "field 'mXAb'", XActionBar.class);
    target.mRefreshV = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'mRefreshV'", RefreshView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mCl = Utils.findRequiredViewAsType(source, R.id.coor, "field 'mCl'", CoordinatorLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabFourFragment target = this.target;
    // target is cleared before the fields, so a second unbind call throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXAb = null;
    target.mRefreshV = null;
    target.mRv = null;
    target.mCl = null;
  }
}
