/*
 * Puts CropFragment's crop view and its cancel and finish text views into the fragment's fields.
 * No click listeners are attached here, and unbind only nulls the three fields.
 */
package com.quavirio.carcenter.ui.mine.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.widget.photopick.CropView;

/**
 * Binds CropFragment's views (written by hand in the style of the generated bindings).
 */
public class CropFragment_ViewBinding implements Unbinder {
  private CropFragment target;

  @UiThread
  public CropFragment_ViewBinding(CropFragment target, View source) {
    this.target = target;

    target.mCv = Utils.findRequiredViewAsType(source, R.id.cv, "field 'mCv'", CropView.class);
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    target.mTvFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'mTvFinish'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CropFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields, so a repeated unbind throws at the guard instead of
    // touching the fragment again.
    this.target = null;

    target.mCv = null;
    target.mTvCancel = null;
    target.mTvFinish = null;
  }
}
