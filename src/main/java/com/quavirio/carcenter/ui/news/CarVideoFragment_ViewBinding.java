/*
 * Binds the fragment's two view fields. The constructor looks up the list and refresh views in
 * source by id and assigns them, failing if either is missing or of the wrong type, and unbind
 * clears them.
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

public class CarVideoFragment_ViewBinding implements Unbinder {
  private CarVideoFragment target;

  @UiThread
  public CarVideoFragment_ViewBinding(CarVideoFragment target, View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv_car_video, "field 'mRv'", RecyclerView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.video_refresh_view, "field 'mRefreshView'", RefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarVideoFragment target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mRefreshView = null;
  }
}
