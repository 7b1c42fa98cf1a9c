/*
 * Fills AnswerZeroFragment's view fields from a root view by id, and unbind releases them again.
 * The binding keeps its target only until unbind is called.
 */
package com.quavirio.carcenter.ui.qa.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.carcenter.widget.recyclerviewtool.RefreshView;

public class AnswerZeroFragment_ViewBinding implements Unbinder {
  private AnswerZeroFragment target;

  @UiThread
  public AnswerZeroFragment_ViewBinding(AnswerZeroFragment target, View source) {
    this.target = target;

    target.mXab = Utils.findRequiredViewAsType(source, R.id.xab, "field 'mXab'", XActionBar.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshView'", RefreshView.class);
    // tiwen is bound as an ImageView, so the view with that id in the layout must be an ImageView
    // or the lookup throws.
    target.mTiwen = Utils.findRequiredViewAsType(source, R.id.tiwen, "field 'mTiwen'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerZeroFragment target = this.target;
    // This null check makes unbind single-use: a second call fails instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXab = null;
    target.mRv = null;
    target.mRefreshView = null;
    // After unbind all four fields are null, so fragment code must not touch them once the views
    // are released.
    target.mTiwen = null;
  }
}
