/*
 * Wires an AnswerMoreConsultantFragment to its layout. The constructor looks up the refresh view,
 * the list, the action bar, two labels and two row containers in source, and writes them into the
 * fragment's fields. The city and brand rows share the fragment's one onClick handler, so that
 * handler has to branch on the clicked view. unbind reverses all of this and may run only once.
 */
package com.quavirio.carcenter.ui.qa.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.carcenter.widget.recyclerviewtool.RefreshView;

public class AnswerMoreConsultantFragment_ViewBinding implements Unbinder {
  /**
   * Cleared to null by unbind; a null value means the binding is already released.
   */
  private AnswerMoreConsultantFragment target;

  private View viewLlCity;

  private View viewLlBrand;

  @UiThread
  public AnswerMoreConsultantFragment_ViewBinding(final AnswerMoreConsultantFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if source lacks the id, so the layout must contain every view bound here.
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshView'", RefreshView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.more_dealer_rv, "field 'mRv'", RecyclerView.class);
    target.mXab = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'mXab'", XActionBar.class);
    target.mTvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'mTvCity'", TextView.class);
    target.mTvBrand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'mTvBrand'", TextView.class);
    // The row is found once and serves both as the fragment's field and as the click target, so
    // the listener sits on the same view that the field holds.
    view = Utils.findRequiredView(source, R.id.ll_city, "field 'mLlCity' and method 'onClick'");
    target.mLlCity = Utils.castView(view, R.id.ll_city, "field 'mLlCity'", LinearLayout.class);
    viewLlCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_brand, "field 'mLlBrand' and method 'onClick'");
    target.mLlBrand = Utils.castView(view, R.id.ll_brand, "field 'mLlBrand'", LinearLayout.class);
    viewLlBrand = view;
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
    AnswerMoreConsultantFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshView = null;
    target.mRv = null;
    target.mXab = null;
    target.mTvCity = null;
    target.mTvBrand = null;
    target.mLlCity = null;
    target.mLlBrand = null;

    // Detaching the listeners drops the views' hold on the anonymous classes, which capture the
    // fragment.
    viewLlCity.setOnClickListener(null);
    viewLlCity = null;

    viewLlBrand.setOnClickListener(null);
    viewLlBrand = null;
  }
}
