/*
 * Fills NewCarsFragment's three annotated view fields from the inflated layout and clears them
 * again. The constructor looks up each view by id and type and fails if it is missing or of the
 * wrong type. unbind nulls the fields and may run only once.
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

public class NewCarsFragment_ViewBinding implements Unbinder {
  private NewCarsFragment target;

  @UiThread
  public NewCarsFragment_ViewBinding(NewCarsFragment target, View source) {
    this.target = target;

    target.mXab = Utils.findRequiredViewAsType(source, R.id.xab, "field 'mXab'", XActionBar.class);
    target.mStl = Utils.findRequiredViewAsType(source, R.id.stl, "field 'mStl'", SlidingTabLayout.class);
    target.mVp = Utils.findRequiredViewAsType(source, R.id.xvp, "field 'mVp'", XViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewCarsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes the check above reject any later call with
    // IllegalStateException.
    this.target = null;

    target.mXab = null;
    target.mStl = null;
    target.mVp = null;
  }
}
