/*
 * Binds OrderPayResultFragment's status image, its status, success, failure and target texts and
 * the target row from a given root view, and nulls them on unbind. There is only the constructor
 * that takes a root, so the fragment has to pass in its inflated view.
 */
package com.quavirio.carcenter.ui.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavirio.carcenter.R;

public class OrderPayResultFragment_ViewBinding implements Unbinder {
  private OrderPayResultFragment target;

  @UiThread
  public OrderPayResultFragment_ViewBinding(OrderPayResultFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, so the layout must hold
    // all six ids.
    target.mIv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'mIv'", ImageView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    target.mTvSuccess = Utils.findRequiredViewAsType(source, R.id.tv_success, "field 'mTvSuccess'", TextView.class);
    target.mTvFailure = Utils.findRequiredViewAsType(source, R.id.tv_failure, "field 'mTvFailure'", TextView.class);
    target.mTvTarget = Utils.findRequiredViewAsType(source, R.id.tv_target, "field 'mTvTarget'", TextView.class);
    target.mLlTarget = Utils.findRequiredViewAsType(source, R.id.ll_target, "field 'mLlTarget'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderPayResultFragment target = this.target;
    // Unbinding twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIv = null;
    target.mTvStatus = null;
    target.mTvSuccess = null;
    target.mTvFailure = null;
    target.mTvTarget = null;
    target.mLlTarget = null;
  }
}
