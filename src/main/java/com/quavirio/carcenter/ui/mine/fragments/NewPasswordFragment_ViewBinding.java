/*
 * Connects NewPasswordFragment to its layout by finding the action bar, the input field and the
 * finish button and storing them in the fragment's fields. Text changes go to onNewPasswordChange
 * and clicks go to onClick. The views and the watcher are kept in this object so that unbind can
 * detach exactly the listeners it added before it clears the fragment's fields.
 */
package com.quavirio.carcenter.ui.mine.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.widget.XActionBar;

public class NewPasswordFragment_ViewBinding implements Unbinder {
  private NewPasswordFragment target;

  private View phoneView;
  private TextWatcher phoneTextWatcher;
  private View finishView;

  @UiThread
  public NewPasswordFragment_ViewBinding(final NewPasswordFragment target, View source) {
    this.target = target;

    target.mXab = Utils.findRequiredViewAsType(source, R.id.xab, "field 'mXab'", XActionBar.class);
    View phoneView;
    // findRequiredView throws if the id is absent, and castView then throws if the view is not an
    // EditText.
    phoneView = Utils.findRequiredView(source, R.id.et_phone, "field 'mEtPhone' and method 'onNewPasswordChange'");
    target.mEtPhone = Utils.castView(phoneView, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    // Kept so unbind can remove this same watcher instance, because removeTextChangedListener
    // matches by instance.
    this.phoneView = phoneView;
    phoneTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onNewPasswordChange(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) phoneView).addTextChangedListener(phoneTextWatcher);
    View finishView;
    finishView = Utils.findRequiredView(source, R.id.bt_finish, "field 'mBtFinish' and method 'onClick'");
    target.mBtFinish = Utils.castView(finishView, R.id.bt_finish, "field 'mBtFinish'", Button.class);
    this.finishView = finishView;
    // The debouncing listener ignores further clicks until its posted re-enable runs, so a fast
    // double tap does not submit twice.
    finishView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewPasswordFragment target = this.target;
    // Calling unbind twice throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXab = null;
    target.mEtPhone = null;
    target.mBtFinish = null;

    ((TextView) phoneView).removeTextChangedListener(phoneTextWatcher);
    phoneTextWatcher = null;
    phoneView = null;

    finishView.setOnClickListener(null);
    finishView = null;
  }
}
