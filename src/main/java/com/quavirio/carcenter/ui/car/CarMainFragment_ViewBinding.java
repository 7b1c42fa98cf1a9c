/*
 * Binds the views of `CarMainFragment` in the ButterKnife style. The constructor finds each view
 * in `source` by id, checks its type and assigns it to the matching public field. `unbind` clears
 * those fields again and may run only once.
 */
package com.quavirio.carcenter.ui.car;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.carcenter.widget.XViewPager;

public class CarMainFragment_ViewBinding implements Unbinder {
  /**
   * Stays set until `unbind`; null marks the binding as already cleared.
   */
  private CarMainFragment target;

  @UiThread
  public CarMainFragment_ViewBinding(CarMainFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field in quotes if the id is missing from the
    // layout or the view has another type. This means a layout without one of these sixteen ids
    // fails at bind time, not later.
    target.mXab = Utils.findRequiredViewAsType(source, R.id.xab, "field 'mXab'", XActionBar.class);
    target.mStl = Utils.findRequiredViewAsType(source, R.id.stl, "field 'mStl'", SlidingTabLayout.class);
    target.mVp = Utils.findRequiredViewAsType(source, R.id.xvp, "field 'mVp'", XViewPager.class);
    target.mIv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'mIv'", ImageView.class);
    target.mTvCarName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvCarName'", TextView.class);
    target.mTvSaleArea = Utils.findRequiredViewAsType(source, R.id.tv_sale_area, "field 'mTvSaleArea'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvPrice2 = Utils.findRequiredViewAsType(source, R.id.tv_price2, "field 'mTvPrice2'", TextView.class);
    target.mTvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'mTvCity'", TextView.class);
    target.mTvParam = Utils.findRequiredViewAsType(source, R.id.tv_param, "field 'mTvParam'", TextView.class);
    target.mTvTax = Utils.findRequiredViewAsType(source, R.id.tv_tax, "field 'mTvTax'", TextView.class);
    target.mTvSub = Utils.findRequiredViewAsType(source, R.id.tv_sub, "field 'mTvSub'", TextView.class);
    target.mTvTabTax = Utils.findRequiredViewAsType(source, R.id.tv_tab_tax, "field 'mTvTabTax'", TextView.class);
    target.mLlTax = Utils.findRequiredViewAsType(source, R.id.ll_tax, "field 'mLlTax'", LinearLayout.class);
    target.mLlSub = Utils.findRequiredViewAsType(source, R.id.ll_sub, "field 'mLlSub'", LinearLayout.class);
    target.mLlHide = Utils.findRequiredViewAsType(source, R.id.ll_hide, "field 'mLlHide'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarMainFragment target = this.target;
    // A second `unbind` call throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding drops its own reference to the fragment.
    this.target = null;

    // Nulling every field stops the fragment from holding onto views once its view hierarchy is
    // torn down.
    target.mXab = null;
    target.mStl = null;
    target.mVp = null;
    target.mIv = null;
    target.mTvCarName = null;
    target.mTvSaleArea = null;
    target.mTvPrice = null;
    target.mTvPrice2 = null;
    target.mTvCity = null;
    target.mTvParam = null;
    target.mTvTax = null;
    target.mTvSub = null;
    target.mTvTabTax = null;
    target.mLlTax = null;
    target.mLlSub = null;
    target.mLlHide = null;
  }
}
