/*
 * ButterKnife binding for RecommendFragment. It assigns eight views, found by id in the source
 * view, to the fragment's package-visible fields: the list, the refresh view, and two overlay
 * groups, each with an image and a close button.
 */
package com.quavirio.carcenter.ui.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.widget.recyclerviewtool.RefreshView;

public class RecommendFragment_ViewBinding implements Unbinder {
  private RecommendFragment target;

  /**
   * Each lookup throws if its id is missing in source or the view is not of the requested class.
   * This means the layout must contain all eight views.
   */
  @UiThread
  public RecommendFragment_ViewBinding(RecommendFragment target, View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv_head_line, "field 'mRv'", RecyclerView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_iew, "field 'mRefreshView'", RefreshView.class);
    target.mIvAd = Utils.findRequiredViewAsType(source, R.id.iv_ad, "field 'mIvAd'", ImageView.class);
    target.mIvClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    target.mRlAd = Utils.findRequiredViewAsType(source, R.id.rl_ad, "field 'mRlAd'", RelativeLayout.class);
    target.mRlPrize = Utils.findRequiredViewAsType(source, R.id.rl_prize, "field 'mRlPrize'", RelativeLayout.class);
    target.mIvPrize = Utils.findRequiredViewAsType(source, R.id.iv_prize, "field 'mIvPrize'", ImageView.class);
    target.mIvPrizeClose = Utils.findRequiredViewAsType(source, R.id.iv_close_prize, "field 'mIvPrizeClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendFragment target = this.target;
    // The target is cleared before the fields, so a repeated unbind throws instead of touching the
    // fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mRefreshView = null;
    target.mIvAd = null;
    target.mIvClose = null;
    target.mRlAd = null;
    target.mRlPrize = null;
    target.mIvPrize = null;
    target.mIvPrizeClose = null;
  }
}
