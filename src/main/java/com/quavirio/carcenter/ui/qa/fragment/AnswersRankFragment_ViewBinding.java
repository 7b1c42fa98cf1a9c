/*
 * Binds the fragment's annotated view fields: the constructor looks up each id in the given root
 * view and assigns the result to the matching field, and unbind sets those fields back to null.
 * Each lookup is required, so a missing view or a view of the wrong type throws at bind time
 * instead of leaving a null field.
 */
package com.quavirio.carcenter.ui.qa.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.carcenter.widget.recyclerviewtool.RefreshView;

public class AnswersRankFragment_ViewBinding implements Unbinder {
  private AnswersRankFragment target;

  /**
   * Called with the inflated root view; keeps the fragment as target so that unbind can clear its
   * fields.
   */
  @UiThread
  public AnswersRankFragment_ViewBinding(AnswersRankFragment target, View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.xrv, "field 'mRv'", RecyclerView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.rv_rank, "field 'mRefreshView'", RefreshView.class);
    target.mXab = Utils.findRequiredViewAsType(source, R.id.xab, "field 'mXab'", XActionBar.class);
    target.mViewGroup = Utils.findRequiredViewAsType(source, R.id.viewgroup, "field 'mViewGroup'", LinearLayout.class);
    target.mRl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'mRl'", RelativeLayout.class);
    target.mIvBiaobingLeft = Utils.findRequiredViewAsType(source, R.id.iv_biaobing_left, "field 'mIvBiaobingLeft'", ImageView.class);
    target.mIvBiaobingRight = Utils.findRequiredViewAsType(source, R.id.iv_biaobing_right, "field 'mIvBiaobingRight'", ImageView.class);
    target.mRlBiaobing = Utils.findRequiredViewAsType(source, R.id.rl_biaobing, "field 'mRlBiaobing'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswersRankFragment target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mRefreshView = null;
    target.mXab = null;
    target.mViewGroup = null;
    target.mRl = null;
    target.mIvBiaobingLeft = null;
    target.mIvBiaobingRight = null;
    target.mRlBiaobing = null;
  }
}
