/*
 * Puts the rv RecyclerView from source into a MainListFragment's mRv, and clears it again on
 * unbind.
 */
package com.quavirio.carcenter.ui.test;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavirio.carcenter.R;

/**
 * Binds the list; no listeners.
 */
public class MainListFragment_ViewBinding implements Unbinder {
  private MainListFragment target;

  @UiThread
  public MainListFragment_ViewBinding(MainListFragment target, View source) {
    this.target = target;

    // Throws at bind time if the layout lacks a RecyclerView under rv.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainListFragment target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
  }
}
