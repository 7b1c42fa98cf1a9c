/*
 * Binds an InterestingFragment's list, action bar and refresh view from source and nulls them in
 * unbind. Unlike the answer-detail binding, it attaches no click listeners, so there is nothing to
 * detach.
 */
package com.quavirio.carcenter.ui.qa.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.carcenter.widget.recyclerviewtool.RefreshView;

public class InterestingFragment_ViewBinding implements Unbinder {
  private InterestingFragment target;

  @UiThread
  public InterestingFragment_ViewBinding(InterestingFragment target, View source) {
    this.target = target;

    // Lookup order does not matter. Each call throws on its own if its id is missing or its view
    // has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mXab = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'mXab'", XActionBar.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'refreshView'", RefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InterestingFragment target = this.target;
    // Only the first unbind succeeds; any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mXab = null;
    target.refreshView = null;
  }
}
