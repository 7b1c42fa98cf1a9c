/*
 * ButterKnife binding for TabTwoFragment: it looks up the tab strip, pager, location label, search
 * icon and sliding layer by ID in the given root view and assigns them to the fragment's fields.
 * unbind clears those fields and the stored target.
 */
package com.quavirio.carcenter.ui.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.widget.XSlidingLayer;

public class TabTwoFragment_ViewBinding implements Unbinder {
  private TabTwoFragment target;

  @UiThread
  public TabTwoFragment_ViewBinding(TabTwoFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an ID is absent from the layout or the view has a
    // different type; the quoted field name appears in that error.
    target.mStl = Utils.findRequiredViewAsType(source, R.id.stl, "field 'mStl'", SlidingTabLayout.class);
    target.mVp = Utils.findRequiredViewAsType(source, R.id.xvp, "field 'mVp'", ViewPager.class);
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    target.mIvSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'mIvSearch'", ImageView.class);
    target.mLayer = Utils.findRequiredViewAsType(source, R.id.layer, "field 'mLayer'", XSlidingLayer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabTwoFragment target = this.target;
    // A second unbind finds target already null and throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStl = null;
    target.mVp = null;
    target.mTvLocation = null;
    target.mIvSearch = null;
    target.mLayer = null;
  }
}
