/*
 * Finds each view of the video detail screen in a root view and stores it in the matching activity
 * field, so the activity can use its views without looking them up itself. unbind sets every one
 * of those fields back to null so the activity stops referring to its views.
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

public class VideoDetailActivity_ViewBinding implements Unbinder {
  private VideoDetailActivity target;

  @UiThread
  public VideoDetailActivity_ViewBinding(VideoDetailActivity target) {
    // The window's decor view only holds the activity's views once its content view is set, so
    // this constructor must run after that or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoDetailActivity_ViewBinding(VideoDetailActivity target, View source) {
    this.target = target;

    // Each required lookup fails at once if the id is missing from the layout, rather than leaving
    // a null field to crash later.
    target.mXrv = Utils.findRequiredViewAsType(source, R.id.xrv, "field 'mXrv'", RecyclerView.class);
    target.mRefreshview = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'mRefreshview'", RefreshView.class);
    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.xab, "field 'mActionBar'", XActionBar.class);
    target.mVpv = Utils.findRequiredViewAsType(source, R.id.vpv, "field 'mVpv'", XVideoPlayerDesign.class);
    // mNetTip is looked up with no type check, so it stays a plain View.
    target.mNetTip = Utils.findRequiredView(source, R.id.net_tip, "field 'mNetTip'");
    target.mBtTip = Utils.findRequiredViewAsType(source, R.id.bt_tip, "field 'mBtTip'", Button.class);
    target.mBtBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'mBtBack'", TextView.class);
    target.mInput = Utils.findRequiredViewAsType(source, R.id.xet_comment, "field 'mInput'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoDetailActivity target = this.target;
    // Clearing the target first makes a second unbind call throw here instead of running again on
    // a stale activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
