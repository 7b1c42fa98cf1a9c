/*
 * Connects OrderPayFragment's view fields to the views in its layout and later clears them. The
 * constructor looks up each id in the given root view and checks its type, and unbind sets the
 * same fields back to null so the fragment no longer holds the views.
 */
package com.quavirio.carcenter.ui.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.widget.XActionBar;

public class OrderPayFragment_ViewBinding implements Unbinder {
  private OrderPayFragment target;

  @UiThread
  public OrderPayFragment_ViewBinding(OrderPayFragment target, View source) {
    this.target = target;

    target.mXab = Utils.findRequiredViewAsType(source, R.id.xab, "field 'mXab'", XActionBar.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvOrder = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'mTvOrder'", TextView.class);
    target.mBt = Utils.findRequiredViewAsType(source, R.id.bt, "field 'mBt'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderPayFragment target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXab = null;
    target.mTvPrice = null;
    target.mTvOrder = null;
    target.mBt = null;
  }
}
