/*
 * Connects SerialMainFragment's three view fields to views in its layout and clears them again.
 * The constructor looks up the action bar, tab strip and pager by id with a type check. unbind
 * nulls those fields and its own reference, so a second call throws.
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

public class SerialMainFragment_ViewBinding implements Unbinder {
  private SerialMainFragment target;

  @UiThread
  public SerialMainFragment_ViewBinding(SerialMainFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type; the message names the field.
    target.mXab = Utils.findRequiredViewAsType(source, R.id.xab, "field 'mXab'", XActionBar.class);
    target.mStl = Utils.findRequiredViewAsType(source, R.id.stl, "field 'mStl'", SlidingTabLayout.class);
    target.mVp = Utils.findRequiredViewAsType(source, R.id.xvp, "field 'mVp'", XViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SerialMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXab = null;
    target.mStl = null;
    target.mVp = null;
  }
}
