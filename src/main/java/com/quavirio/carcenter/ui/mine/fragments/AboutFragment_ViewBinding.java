/*
 * Stores AboutFragment's action bar and version text in its fields, and nulls them on unbind,
 * which throws if called twice.
 */
package com.quavirio.carcenter.ui.mine.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.widget.XActionBar;

/**
 * Binds AboutFragment's views (written by hand in the style of the generated bindings).
 */
public class AboutFragment_ViewBinding implements Unbinder {
  private AboutFragment target;

  @UiThread
  public AboutFragment_ViewBinding(AboutFragment target, View source) {
    this.target = target;

    target.mXabAbout = Utils.findRequiredViewAsType(source, R.id.xab_about, "field 'mXabAbout'", XActionBar.class);
    // The version text is found under id mark5; the lookup throws if that id is missing or its
    // view is not a TextView.
    target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.mark5, "field 'mTvVersion'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXabAbout = null;
    target.mTvVersion = null;
  }
}
