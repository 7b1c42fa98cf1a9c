/*
 * Assigns nine view fields of CarTypeFragment and sends clicks on four views to target.onClick
 * through debouncing listeners. Each clicked view is also kept in a field of this binding so that
 * unbind can detach its listener. unbind nulls the fragment's fields, removes the listeners and
 * clears the target; a second call throws IllegalStateException.
 */
package com.quavirio.carcenter.ui.car;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.widget.recyclerviewtool.RefreshView;

public class CarTypeFragment_ViewBinding implements Unbinder {
  private CarTypeFragment target;

  /**
   * Kept only so unbind can detach the listener; ll_collection and ll_share have no field on the
   * target, so these fields are their only references here.
   */
  private View viewRlVs;

  private View viewRlEnquiry;

  private View viewLlCollection;

  private View viewLlShare;

  @UiThread
  public CarTypeFragment_ViewBinding(final CarTypeFragment target, View source) {
    this.target = target;

    // Holds each clickable view between lookup, cast and listener setup.
    View view;
    target.mRv = Utils.findRequiredViewAsType(source, R.id.summarize_rv, "field 'mRv'", RecyclerView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.summarize_refresh_view, "field 'mRefreshView'", RefreshView.class);
    target.mStlFixed = Utils.findRequiredViewAsType(source, R.id.stl_fixed, "field 'mStlFixed'", SlidingTabLayout.class);
    target.mTvVsNum = Utils.findRequiredViewAsType(source, R.id.tv_vs_num, "field 'mTvVsNum'", TextView.class);
    // The description names both the field and the method, so a missing view reports both uses.
    view = Utils.findRequiredView(source, R.id.rl_vs, "field 'mRlVs' and method 'onClick'");
    target.mRlVs = Utils.castView(view, R.id.rl_vs, "field 'mRlVs'", RelativeLayout.class);
    viewRlVs = view;
    // The debouncing listener filters rapid repeat clicks before calling target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mXbAskPrice = Utils.findRequiredViewAsType(source, R.id.xb_ask_price, "field 'mXbAskPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_enquiry, "field 'mRlEnquiry' and method 'onClick'");
    target.mRlEnquiry = Utils.castView(view, R.id.rl_enquiry, "field 'mRlEnquiry'", RelativeLayout.class);
    viewRlEnquiry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'mRlBottom'", RelativeLayout.class);
    target.mTvCollect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'mTvCollect'", TextView.class);
    // Bound for clicks only; the target gets no field for this view.
    view = Utils.findRequiredView(source, R.id.ll_collection, "method 'onClick'");
    viewLlCollection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share, "method 'onClick'");
    viewLlShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CarTypeFragment target = this.target;
    // The target is nulled below, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mRefreshView = null;
    target.mStlFixed = null;
    target.mTvVsNum = null;
    target.mRlVs = null;
    target.mXbAskPrice = null;
    target.mRlEnquiry = null;
    target.mRlBottom = null;
    target.mTvCollect = null;

    // Listeners are removed through the views held by this binding, since the target's fields are
    // already null.
    viewRlVs.setOnClickListener(null);
    viewRlVs = null;
    viewRlEnquiry.setOnClickListener(null);
    viewRlEnquiry = null;
    viewLlCollection.setOnClickListener(null);
    viewLlCollection = null;
    viewLlShare.setOnClickListener(null);
    viewLlShare = null;
  }
}
