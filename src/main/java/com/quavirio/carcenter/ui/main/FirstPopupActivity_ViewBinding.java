/*
 * Binds FirstPopupActivity's title text and two images and routes taps on both images to the
 * activity's onClick, then undoes all of it on unbind. The clickable views are also kept in fields
 * here, so unbind can detach their listeners after the activity's own fields are nulled.
 */
package com.quavirio.carcenter.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavirio.carcenter.R;

public class FirstPopupActivity_ViewBinding implements Unbinder {
  private FirstPopupActivity target;

  private View viewIv;

  private View viewIvClose;

  @UiThread
  public FirstPopupActivity_ViewBinding(FirstPopupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FirstPopupActivity_ViewBinding(final FirstPopupActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv, "field 'mIv' and method 'onClick'");
    target.mIv = Utils.castView(view, R.id.iv, "field 'mIv'", ImageView.class);
    viewIv = view;
    // DebouncingOnClickListener drops clicks that arrive before it resets, so a quick double tap
    // runs onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onClick'");
    target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    viewIvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FirstPopupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIv = null;
    target.mIvClose = null;
    target.mTvTitle = null;

    // Clearing the listeners means the views no longer reach the activity through the anonymous
    // listeners.
    viewIv.setOnClickListener(null);
    viewIv = null;
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
  }
}
