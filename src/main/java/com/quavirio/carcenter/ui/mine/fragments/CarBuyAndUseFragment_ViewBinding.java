/*
 * Fills CarBuyAndUseFragment's view fields from a source view and wires the question icon's click
 * to target.onClick(); unbind() undoes all of this. Each lookup fails at once if its id is missing
 * from the layout. The binding holds the fragment until unbind, which may succeed only once.
 */
package com.quavirio.carcenter.ui.mine.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.carcenter.widget.recyclerviewtool.RefreshView;

public class CarBuyAndUseFragment_ViewBinding implements Unbinder {
  private CarBuyAndUseFragment target;

  private View mTiwenView;

  @UiThread
  public CarBuyAndUseFragment_ViewBinding(final CarBuyAndUseFragment target, View source) {
    this.target = target;

    View view;
    target.mXab = Utils.findRequiredViewAsType(source, R.id.actionBar, "field 'mXab'", XActionBar.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.buy_rv, "field 'mRv'", RecyclerView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.buy_refresh_view, "field 'mRefreshView'", RefreshView.class);
    // The icon view is kept in mTiwenView so unbind can remove its listener later.
    // DebouncingOnClickListener passes clicks through doClick to the fragment.
    view = Utils.findRequiredView(source, R.id.tiwen, "field 'mTiwen' and method 'onClick'");
    target.mTiwen = Utils.castView(view, R.id.tiwen, "field 'mTiwen'", ImageView.class);
    mTiwenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarBuyAndUseFragment target = this.target;
    // A second unbind throws instead of silently clearing a fragment it no longer holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXab = null;
    target.mRv = null;
    target.mRefreshView = null;
    target.mTiwen = null;
    target.mRoot = null;

    // Removing the listener drops the anonymous class's reference to the fragment along with the
    // view reference.
    mTiwenView.setOnClickListener(null);
    mTiwenView = null;
  }
}
