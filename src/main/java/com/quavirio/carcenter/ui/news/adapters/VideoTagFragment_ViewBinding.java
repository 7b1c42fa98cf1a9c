/*
 * Binds VideoTagFragment's three view fields to views found by id in the inflated layout, and
 * clears those fields again on unbind.
 */
package com.quavirio.carcenter.ui.news.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.widget.XActionBar;

public class VideoTagFragment_ViewBinding implements Unbinder {
  private VideoTagFragment target;

  @UiThread
  public VideoTagFragment_ViewBinding(VideoTagFragment target, View source) {
    this.target = target;

    // Each lookup requires the view to exist and to have the given type; the quoted field name is
    // used in the error if it does not.
    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.xav_video_tag, "field 'mActionBar'", XActionBar.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.stl_video_tags, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mVp = Utils.findRequiredViewAsType(source, R.id.vp_video_tags, "field 'mVp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoTagFragment target = this.target;
    // Unbinding works once: the target reference is cleared first, so a second call throws instead
    // of touching the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActionBar = null;
    target.mTabLayout = null;
    target.mVp = null;
  }
}
