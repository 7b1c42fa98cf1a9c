/*
 * Connects TabOneFragment's five view fields to views found by id inside the given source view.
 * unbind nulls the same fields and the stored target, and a second call to unbind throws
 * IllegalStateException.
 */
package com.quavirio.carcenter.ui.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.widget.FancyIndexer;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.carcenter.widget.XSlidingLayer;
import com.quavirio.carcenter.widget.recyclerviewtool.RefreshView;

public class TabOneFragment_ViewBinding implements Unbinder {
  private TabOneFragment target;

  @UiThread
  public TabOneFragment_ViewBinding(TabOneFragment target, View source) {
    this.target = target;

    // A missing id makes the lookup throw with the described field name, and a view of the wrong
    // class also fails.
    target.mXab = Utils.findRequiredViewAsType(source, R.id.xab, "field 'mXab'", XActionBar.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'mRefreshView'", RefreshView.class);
    target.mLayer = Utils.findRequiredViewAsType(source, R.id.layer, "field 'mLayer'", XSlidingLayer.class);
    target.mIndexer = Utils.findRequiredViewAsType(source, R.id.fc_indexer, "field 'mIndexer'", FancyIndexer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabOneFragment target = this.target;
    // A null target shows that unbind has already cleared these fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXab = null;
    target.mRv = null;
    target.mRefreshView = null;
    target.mLayer = null;
    target.mIndexer = null;
  }
}
