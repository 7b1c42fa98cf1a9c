/*
 * Fills the view fields of BrokerVideoDetailActivity from its layout by id and clears them on
 * unbind, following the ButterKnife binder pattern.
 */
package com.quavirio.carcenter.ui.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.carcenter.video.XVideoPlayerDesign;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.carcenter.widget.recyclerviewtool.RefreshView;

public class BrokerVideoDetailActivity_ViewBinding implements Unbinder {
  private BrokerVideoDetailActivity target;

  @UiThread
  public BrokerVideoDetailActivity_ViewBinding(BrokerVideoDetailActivity target) {
    // Without an explicit root, views are looked up under the window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrokerVideoDetailActivity_ViewBinding(BrokerVideoDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has the wrong type; the string names the
    // field in that error.
    target.mXrv = Utils.findRequiredViewAsType(source, R.id.xrv, "field 'mXrv'", RecyclerView.class);
    target.mRefreshview = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'mRefreshview'", RefreshView.class);
    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.xab, "field 'mActionBar'", XActionBar.class);
    target.mVpv = Utils.findRequiredViewAsType(source, R.id.vpv, "field 'mVpv'", XVideoPlayerDesign.class);
    // Bound as a plain View, so no type check is made.
    target.mNetTip = Utils.findRequiredView(source, R.id.net_tip, "field 'mNetTip'");
    target.mBtTip = Utils.findRequiredViewAsType(source, R.id.bt_tip, "field 'mBtTip'", Button.class);
    target.mBtBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'mBtBack'", TextView.class);
    target.mInput = Utils.findRequiredViewAsType(source, R.id.xet_comment, "field 'mInput'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrokerVideoDetailActivity target = this.target;
    // A second unbind fails instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The activity reference is dropped and the fields below are reset, so this binder no longer
    // holds the activity and the activity no longer holds its views.
    this.target = null;

    target.mXrv = null;
    target.mRefreshview = null;
    target.mActionBar = null;
    target.mVpv = null;
    target.mNetTip = null;
    target.mBtTip = null;
    target.mBtBack = null;
    target.mInput = null;
  }
}
