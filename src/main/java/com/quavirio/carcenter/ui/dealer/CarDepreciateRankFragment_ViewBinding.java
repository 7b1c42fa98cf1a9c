/*
 * Connects the four @BindView fields of CarDepreciateRankFragment to views looked up by id in the
 * given root view, and clears them again in unbind. The target field is cleared to null, so unbind
 * can run only once and a second call throws IllegalStateException.
 */
package com.quavirio.carcenter.ui.dealer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.carcenter.widget.dropdownview.DropDownMenu;
import com.quavirio.carcenter.widget.recyclerviewtool.RefreshView;

public class CarDepreciateRankFragment_ViewBinding implements Unbinder {
  private CarDepreciateRankFragment target;

  @UiThread
  public CarDepreciateRankFragment_ViewBinding(CarDepreciateRankFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class; the quoted
    // text names the field in that error.
    target.mXab = Utils.findRequiredViewAsType(source, R.id.xab, "field 'mXab'", XActionBar.class);
    target.mRefreshV = Utils.findRequiredViewAsType(source, R.id.mFilterContentView, "field 'mRefreshV'", RefreshView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.ddm = Utils.findRequiredViewAsType(source, R.id.filterDropDownView, "field 'ddm'", DropDownMenu.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarDepreciateRankFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXab = null;
    target.mRefreshV = null;
    target.mRv = null;
    target.ddm = null;
  }
}
