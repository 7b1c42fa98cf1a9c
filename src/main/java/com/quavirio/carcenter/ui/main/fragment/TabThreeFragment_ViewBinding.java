/*
 * Binds TabThreeFragment's search icon, the pager under id container and two indicator views, and
 * nulls them on unbind. Unbind may run only once; a second call throws.
 */
package com.quavirio.carcenter.ui.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavirio.carcenter.R;

public class TabThreeFragment_ViewBinding implements Unbinder {
  private TabThreeFragment target;

  @UiThread
  public TabThreeFragment_ViewBinding(TabThreeFragment target, View source) {
    this.target = target;

    target.iv_search = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'iv_search'", ImageView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.container, "field 'mViewPager'", ViewPager.class);
    // The indicators use findRequiredView with no class check, so any View type is accepted and
    // the fields stay plain View.
    target.mRecommendIndicator = Utils.findRequiredView(source, R.id.recommend_indicator, "field 'mRecommendIndicator'");
    target.mNewIndicator = Utils.findRequiredView(source, R.id.new_indicator, "field 'mNewIndicator'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TabThreeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_search = null;
    target.mViewPager = null;
    target.mRecommendIndicator = null;
    target.mNewIndicator = null;
  }
}
