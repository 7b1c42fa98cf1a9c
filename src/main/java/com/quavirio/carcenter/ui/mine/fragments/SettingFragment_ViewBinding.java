/*
 * Binds SettingFragment's views for ButterKnife. The constructor looks up each view in the
 * inflated source view, stores it in the fragment's field and hooks the four clickable views to
 * the fragment's onClick through debouncing listeners. It keeps its own references to those four
 * views so that unbind can later detach their listeners. unbind must be called exactly once: it
 * nulls every field it filled, and a second call throws.
 */
package com.quavirio.carcenter.ui.mine.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.widget.XActionBar;

public class SettingFragment_ViewBinding implements Unbinder {
  /**
   * Doubles as the bound/unbound flag, because unbind sets it to null and checks it on entry.
   */
  private SettingFragment target;

  /**
   * These are kept only so unbind can remove the click listeners; the fragment fields are nulled
   * separately.
   */
  private View rlLocationSetView;
  private View rlClearSetView;
  private View rlAboutSetView;
  private View btnExitSetView;

  @UiThread
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    // Utils throws if the id is missing or the view is not of the given type, and the quoted text
    // names the field in that error.
    target.mXabSet = Utils.findRequiredViewAsType(source, R.id.xab_set, "field 'mXabSet'", XActionBar.class);
    target.mSwitchOnSet = Utils.findRequiredViewAsType(source, R.id.switch_on_set, "field 'mSwitchOnSet'", SwitchCompat.class);
    View view;
    // Lookup and cast are separate here because the raw view is also kept and given a listener;
    // the description mentions both the field and the method.
    view = Utils.findRequiredView(source, R.id.rl_location_set, "field 'mRlLocationSet' and method 'onClick'");
    target.mRlLocationSet = Utils.castView(view, R.id.rl_location_set, "field 'mRlLocationSet'", RelativeLayout.class);
    rlLocationSetView = view;
    // ButterKnife's debouncing listener swallows rapid repeat clicks, so one tap on a row starts
    // at most one action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_clear_set, "field 'mRlClearSet' and method 'onClick'");
    target.mRlClearSet = Utils.castView(view, R.id.rl_clear_set, "field 'mRlClearSet'", RelativeLayout.class);
    rlClearSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about_set, "field 'mRlAboutSet' and method 'onClick'");
    target.mRlAboutSet = Utils.castView(view, R.id.rl_about_set, "field 'mRlAboutSet'", RelativeLayout.class);
    rlAboutSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_exit_set, "field 'mBtnExitSet' and method 'onClick'");
    target.mBtnExitSet = Utils.castView(view, R.id.btn_exit_set, "field 'mBtnExitSet'", Button.class);
    btnExitSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mTvLocationSet = Utils.findRequiredViewAsType(source, R.id.tv_location_set, "field 'mTvLocationSet'", TextView.class);
    target.mTvClearSet = Utils.findRequiredViewAsType(source, R.id.tv_clear_set, "field 'mTvClearSet'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingFragment target = this.target;
    // Calling unbind a second time fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared first, while the local copy is still used to null the fragment's fields
    // below.
    this.target = null;

    target.mXabSet = null;
    target.mSwitchOnSet = null;
    target.mRlLocationSet = null;
    target.mRlClearSet = null;
    target.mRlAboutSet = null;
    target.mBtnExitSet = null;
    target.mTvLocationSet = null;
    target.mTvClearSet = null;

    // Removing the listeners drops the anonymous listeners' hold on the fragment, which they reach
    // through the captured target.
    rlLocationSetView.setOnClickListener(null);
    rlLocationSetView = null;
    rlClearSetView.setOnClickListener(null);
    rlClearSetView = null;
    rlAboutSetView.setOnClickListener(null);
    rlAboutSetView = null;
    btnExitSetView.setOnClickListener(null);
    btnExitSetView = null;
  }
}
