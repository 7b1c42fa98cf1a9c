/*
 * Connects AllSerialFragment's annotated view fields to the views found by id in its inflated
 * layout, and clears them on unbind. The constructor fills all eight fields from the source view.
 * unbind drops the target and nulls the same fields, and it may succeed only once per binding.
 */
package com.quavirio.carcenter.ui.car;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.widget.recyclerviewtool.RefreshView;

public class AllSerialFragment_ViewBinding implements Unbinder {
  private AllSerialFragment target;

  @UiThread
  public AllSerialFragment_ViewBinding(AllSerialFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when a view with that id is missing or has a different type,
    // so each of the eight views must be in the layout.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'mRefreshView'", RefreshView.class);
    target.mIvAd = Utils.findRequiredViewAsType(source, R.id.iv_ad, "field 'mIvAd'", ImageView.class);
    target.mTvAdTitle = Utils.findRequiredViewAsType(source, R.id.tv_ad_title, "field 'mTvAdTitle'", TextView.class);
    target.mTvAdSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_ad_subtitle, "field 'mTvAdSubtitle'", TextView.class);
    target.mRlAd = Utils.findRequiredViewAsType(source, R.id.rl_ad, "field 'mRlAd'", RelativeLayout.class);
    target.mIvMasterLogo = Utils.findRequiredViewAsType(source, R.id.carbrandimage, "field 'mIvMasterLogo'", ImageView.class);
    target.mTvMasterName = Utils.findRequiredViewAsType(source, R.id.brandname, "field 'mTvMasterName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllSerialFragment target = this.target;
    // A second unbind throws, because the target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so any later unbind fails at the check
    // above.
    this.target = null;

    target.mRv = null;
    target.mRefreshView = null;
    target.mIvAd = null;
    target.mTvAdTitle = null;
    target.mTvAdSubtitle = null;
    target.mRlAd = null;
    target.mIvMasterLogo = null;
    target.mTvMasterName = null;
  }
}
