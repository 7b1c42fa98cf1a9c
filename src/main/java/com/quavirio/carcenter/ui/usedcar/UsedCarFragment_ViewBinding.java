/*
 * Binds five view fields of a UsedCarFragment to views found by id under a source view, and sets
 * them back to null on unbind. The constructor must run on the UI thread, after the layout holding
 * these ids has been inflated. Each binding can be unbound only once.
 */
package com.quavirio.carcenter.ui.usedcar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.carcenter.widget.dropdownview.DropDownMenu;
import com.quavirio.carcenter.widget.recyclerviewtool.RefreshView;

public class UsedCarFragment_ViewBinding implements Unbinder {
  private UsedCarFragment target;

  @UiThread
  public UsedCarFragment_ViewBinding(UsedCarFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class. The quoted
    // string names the field in that error message, and the field names do not match the ids.
    target.mRefreshV = Utils.findRequiredViewAsType(source, R.id.mFilterContentView, "field 'mRefreshV'", RefreshView.class);
    target.ddm = Utils.findRequiredViewAsType(source, R.id.filterDropDownView, "field 'ddm'", DropDownMenu.class);
    target.mXab = Utils.findRequiredViewAsType(source, R.id.xab, "field 'mXab'", XActionBar.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mLl = Utils.findRequiredViewAsType(source, R.id.ll, "field 'mLl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UsedCarFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshV = null;
    target.ddm = null;
    target.mXab = null;
    target.mRv = null;
    target.mLl = null;
  }
}
