/*
 * Binds the fragment's @BindView fields to views in the inflated layout for Butter Knife. The
 * constructor looks up each id in source and assigns it to the target, failing with the quoted
 * field name if a view is missing or of the wrong type. unbind clears every bound field and the
 * stored target.
 */
package com.quavirio.carcenter.ui.car;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.carcenter.widget.XHorizontalListView;
import com.quavirio.carcenter.widget.XSlidingLayer;
import com.quavirio.carcenter.widget.dropdownview.DropDownMenu;
import com.quavirio.carcenter.widget.recyclerviewtool.RefreshView;

public class SelectCarResultFragment_ViewBinding implements Unbinder {
  private SelectCarResultFragment target;

  @UiThread
  public SelectCarResultFragment_ViewBinding(SelectCarResultFragment target, View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRv'", RecyclerView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'mRefreshView'", RefreshView.class);
    target.mSelectCarResultLayer = Utils.findRequiredViewAsType(source, R.id.layer, "field 'mSelectCarResultLayer'", XSlidingLayer.class);
    target.mRvDrawer = Utils.findRequiredViewAsType(source, R.id.recyclerView_rv, "field 'mRvDrawer'", RecyclerView.class);
    target.mRefreshViewDrawer = Utils.findRequiredViewAsType(source, R.id.refreshView_layer, "field 'mRefreshViewDrawer'", RefreshView.class);
    target.mXab = Utils.findRequiredViewAsType(source, R.id.xab, "field 'mXab'", XActionBar.class);
    target.mHsv = Utils.findRequiredViewAsType(source, R.id.hsv_tags, "field 'mHsv'", XHorizontalListView.class);
    target.ddm = Utils.findRequiredViewAsType(source, R.id.filterDropDownView, "field 'ddm'", DropDownMenu.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCarResultFragment target = this.target;
    // Only one unbind is allowed; a second call throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mRefreshView = null;
    target.mSelectCarResultLayer = null;
    target.mRvDrawer = null;
    target.mRefreshViewDrawer = null;
    target.mXab = null;
    target.mHsv = null;
    target.ddm = null;
  }
}
