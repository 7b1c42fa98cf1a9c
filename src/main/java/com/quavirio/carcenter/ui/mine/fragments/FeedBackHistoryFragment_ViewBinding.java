/*
 * Looks up FeedBackHistoryFragment's action bar, photo, history list, text input and send button,
 * and stores each in a field. No listeners are attached, so the send button's behaviour comes from
 * the fragment itself. Unbind nulls all five fields and throws if called a second time.
 */
package com.quavirio.carcenter.ui.mine.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.widget.XActionBar;

/**
 * Binds FeedBackHistoryFragment's views (written by hand in the style of the generated bindings).
 */
public class FeedBackHistoryFragment_ViewBinding implements Unbinder {
  private FeedBackHistoryFragment target;

  @UiThread
  public FeedBackHistoryFragment_ViewBinding(FeedBackHistoryFragment target, View source) {
    this.target = target;

    // The action bar here is found under id action_bar, not xab as in the other bindings, so the
    // layout must use that id.
    target.mXab = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'mXab'", XActionBar.class);
    target.iv_photo = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'iv_photo'", ImageView.class);
    target.rv_history = Utils.findRequiredViewAsType(source, R.id.rv_history, "field 'rv_history'", RecyclerView.class);
    // edit must be an EditText and mBtnSend a Button; either mismatch throws during binding.
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", EditText.class);
    target.mBtnSend = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'mBtnSend'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackHistoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXab = null;
    target.iv_photo = null;
    target.rv_history = null;
    target.edit = null;
    target.mBtnSend = null;
  }
}
