/*
 * Binds six views of CarDealerFragment's layout by ID and releases them again. The constructor
 * finds each view in the given source view and assigns it to the fragment field of the same role.
 * Butter Knife's findRequiredViewAsType throws if a view is missing or has another type. unbind
 * nulls those same six fields and clears the target, so a second call throws IllegalStateException
 * instead of acting twice.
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
import com.quavirio.carcenter.widget.XPopupButton;
import com.quavirio.carcenter.widget.recyclerviewtool.RefreshView;

public class CarDealerFragment_ViewBinding implements Unbinder {
  private CarDealerFragment target;

  @UiThread
  public CarDealerFragment_ViewBinding(CarDealerFragment target, View source) {
    this.target = target;

    target.mXpb = Utils.findRequiredViewAsType(source, R.id.xpb_dealer, "field 'mXpb'", XPopupButton.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshView'", RefreshView.class);
    target.mIvRetry = Utils.findRequiredViewAsType(source, R.id.iv_retry, "field 'mIvRetry'", ImageView.class);
    target.mRlLocation = Utils.findRequiredViewAsType(source, R.id.rl_location, "field 'mRlLocation'", RelativeLayout.class);
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarDealerFragment target = this.target;
    // Guards against unbinding twice; the target is cleared before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXpb = null;
    target.mRv = null;
    target.mRefreshView = null;
    target.mIvRetry = null;
    target.mRlLocation = null;
    target.mTvLocation = null;
  }
}
