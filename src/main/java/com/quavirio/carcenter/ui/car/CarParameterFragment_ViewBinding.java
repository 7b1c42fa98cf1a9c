/*
 * Binds the fragment's six annotated views by id from the inflated root view, and clears those
 * fields again on unbind.
 */
package com.quavirio.carcenter.ui.car;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.carcenter.widget.recyclerviewtool.RefreshView;

public class CarParameterFragment_ViewBinding implements Unbinder {
  private CarParameterFragment target;

  /**
   * findRequiredViewAsType throws if a view is absent or of another type, so the layout must
   * contain all six ids.
   */
  @UiThread
  public CarParameterFragment_ViewBinding(CarParameterFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mIvJump = Utils.findRequiredViewAsType(source, R.id.iv_jump, "field 'mIvJump'", ImageView.class);
    target.mGv = Utils.findRequiredViewAsType(source, R.id.jump_container, "field 'mGv'", GridView.class);
    target.mRlJump = Utils.findRequiredViewAsType(source, R.id.rl_jump, "field 'mRlJump'", RelativeLayout.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'refreshView'", RefreshView.class);
    target.mXab = Utils.findRequiredViewAsType(source, R.id.xab, "field 'mXab'", XActionBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarParameterFragment target = this.target;
    // A second unbind throws because target is nulled on the first call. The fields are then set
    // to null so the fragment no longer holds the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mIvJump = null;
    target.mGv = null;
    target.mRlJump = null;
    target.refreshView = null;
    target.mXab = null;
  }
}
