/*
 * Binds seven view fields of the fragment to views under a given root and later clears them. The
 * constructor looks up each view by id and type. unbind sets the same fields back to null and
 * works only once, since a second call throws.
 */
package com.quavirio.carcenter.widget.photopick;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavirio.carcenter.R;

public class MultiImageSelectorFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null means the bindings are already cleared.
   */
  private MultiImageSelectorFragment target;

  @UiThread
  public MultiImageSelectorFragment_ViewBinding(MultiImageSelectorFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.grid, "field 'mGridView'", GridView.class);
    target.mRlBar = Utils.findRequiredViewAsType(source, R.id.bar, "field 'mRlBar'", RelativeLayout.class);
    target.mLlPopup = Utils.findRequiredViewAsType(source, R.id.ll_popup, "field 'mLlPopup'", LinearLayout.class);
    target.mTvFolder = Utils.findRequiredViewAsType(source, R.id.tv_folder, "field 'mTvFolder'", TextView.class);
    target.mIvArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'mIvArrow'", ImageView.class);
    target.mTvFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'mTvFinish'", TextView.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MultiImageSelectorFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a repeated unbind hits the IllegalStateException
    // above instead of running again.
    this.target = null;

    target.mGridView = null;
    target.mRlBar = null;
    target.mLlPopup = null;
    target.mTvFolder = null;
    target.mIvArrow = null;
    target.mTvFinish = null;
    target.mIvBack = null;
  }
}
