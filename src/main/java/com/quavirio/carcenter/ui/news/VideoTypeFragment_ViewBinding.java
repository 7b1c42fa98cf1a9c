/*
 * Binds the video list fragment's RecyclerView and RefreshView from the given root into its
 * fields, failing at once if either id is missing. unbind nulls both fields again, and a second
 * unbind call throws because the target is cleared first.
 */
package com.quavirio.carcenter.ui.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.widget.recyclerviewtool.RefreshView;

public class VideoTypeFragment_ViewBinding implements Unbinder {
  private VideoTypeFragment target;

  @UiThread
  public VideoTypeFragment_ViewBinding(VideoTypeFragment target, View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv_video_type, "field 'mRv'", RecyclerView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.video_type_refresh_view, "field 'mRefreshView'", RefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoTypeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mRefreshView = null;
  }
}
