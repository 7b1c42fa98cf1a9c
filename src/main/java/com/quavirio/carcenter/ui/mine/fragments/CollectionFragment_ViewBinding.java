/*
 * Connects the three view fields of CollectionFragment to the inflated layout by id and clears
 * them again. The constructor fills the fields, and unbind empties them and drops the fragment
 * reference.
 */
package com.quavirio.carcenter.ui.mine.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.widget.XActionBar;

public class CollectionFragment_ViewBinding implements Unbinder {
  private CollectionFragment target;

  @UiThread
  public CollectionFragment_ViewBinding(CollectionFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view cannot be
    // cast to the given class, so layout mismatches fail at bind time.
    target.mAbCollection = Utils.findRequiredViewAsType(source, R.id.ab_collection, "field 'mAbCollection'", XActionBar.class);
    target.mStlCollection = Utils.findRequiredViewAsType(source, R.id.stl_collection, "field 'mStlCollection'", SlidingTabLayout.class);
    target.mVpCollection = Utils.findRequiredViewAsType(source, R.id.vp_collection, "field 'mVpCollection'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionFragment target = this.target;
    // A binding can be cleared only once, and a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means any later use of these views in the fragment fails instead of
    // touching a detached layout.
    target.mAbCollection = null;
    target.mStlCollection = null;
    target.mVpCollection = null;
  }
}
