/*
 * Looks up CarSalesRankFragment's action bar, tab strip and view pager by id and assigns them to
 * its fields; Utils throws if a view is missing or of another type. unbind clears the fields and
 * the target, so a second unbind throws IllegalStateException.
 */
package com.quavirio.carcenter.ui.car;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.carcenter.widget.XViewPager;

public class CarSalesRankFragment_ViewBinding implements Unbinder {
  private CarSalesRankFragment target;

  @UiThread
  public CarSalesRankFragment_ViewBinding(CarSalesRankFragment target, View source) {
    this.target = target;

    target.mXab = Utils.findRequiredViewAsType(source, R.id.xab, "field 'mXab'", XActionBar.class);
    target.mStl = Utils.findRequiredViewAsType(source, R.id.stl, "field 'mStl'", SlidingTabLayout.class);
    target.mVp = Utils.findRequiredViewAsType(source, R.id.xvp, "field 'mVp'", XViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarSalesRankFragment target = this.target;
    // The target is cleared after the first call, which makes this check reject a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXab = null;
    target.mStl = null;
    target.mVp = null;
  }
}
