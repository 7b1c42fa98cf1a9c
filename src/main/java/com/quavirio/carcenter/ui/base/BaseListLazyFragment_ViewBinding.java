/*
 * Attaches the list fragment's title bar, RecyclerView and refresh view to their views by id
 * inside the given root, and clears those fields again on unbind.
 */
package com.quavirio.carcenter.ui.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.widget.recyclerviewtool.RefreshView;
import com.quavirio.carcenter.widget.XActionBar;

public class BaseListLazyFragment_ViewBinding implements Unbinder {
  private BaseListLazyFragment target;

  @UiThread
  public BaseListLazyFragment_ViewBinding(BaseListLazyFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong type fails here with an
    // exception that names the field.
    target.mXab = Utils.findRequiredViewAsType(source, R.id.xab, "field 'mXab'", XActionBar.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'mRefreshView'", RefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseListLazyFragment target = this.target;
    // target is nulled first, so a second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXab = null;
    target.mRv = null;
    target.mRefreshView = null;
  }
}
