/*
 * Connects NormalLoginFragment to its layout by finding the action bar, the phone and password
 * fields, the login button and the forgot-password text and assigning them to the fragment's
 * fields. Text changes in the two fields go to onPhoneChange and onPasswordChange. Clicks on both
 * the button and the text go to the single onClick, which tells them apart by view id. Views and
 * watchers are held here so that unbind can remove exactly what the constructor added and then
 * null the fragment's fields; unbind may run only once.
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

public class NormalLoginFragment_ViewBinding implements Unbinder {
  private NormalLoginFragment target;

  /**
   * Each view is stored next to the watcher or listener set on it so that unbind can detach them.
   */
  private View phoneView;
  private TextWatcher phoneTextWatcher;
  private View codeView;
  private TextWatcher codeTextWatcher;
  private View loginView;
  private View forgetView;

  @UiThread
  public NormalLoginFragment_ViewBinding(final NormalLoginFragment target, View source) {
    this.target = target;

    target.mXab = Utils.findRequiredViewAsType(source, R.id.xab, "field 'mXab'", XActionBar.class);
    View phoneView;
    // The message names both the field and the method, so a missing et_phone reports that both
    // bindings failed.
    phoneView = Utils.findRequiredView(source, R.id.et_phone, "field 'mEtPhone' and method 'onPhoneChange'");
    target.mEtPhone = Utils.castView(phoneView, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    this.phoneView = phoneView;
    phoneTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onPhoneChange(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) phoneView).addTextChangedListener(phoneTextWatcher);
    View codeView;
    codeView = Utils.findRequiredView(source, R.id.et_code, "field 'mEtCode' and method 'onPasswordChange'");
    target.mEtCode = Utils.castView(codeView, R.id.et_code, "field 'mEtCode'", EditText.class);
    this.codeView = codeView;
    // Each field gets its own watcher instance, which lets unbind remove each one from its own
    // view.
    codeTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onPasswordChange(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) codeView).addTextChangedListener(codeTextWatcher);
    View loginView;
    loginView = Utils.findRequiredView(source, R.id.bt_login, "field 'mBtLogin' and method 'onClick'");
    target.mBtLogin = Utils.castView(loginView, R.id.bt_login, "field 'mBtLogin'", Button.class);
    this.loginView = loginView;
    loginView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, and onClick switches on its id to tell login from
        // forgot-password.
        target.onClick(p0);
      }
    });
    View forgetView;
    forgetView = Utils.findRequiredView(source, R.id.tv_normal_login, "field 'mTvForget' and method 'onClick'");
    target.mTvForget = Utils.castView(forgetView, R.id.tv_normal_login, "field 'mTvForget'", TextView.class);
    this.forgetView = forgetView;
    forgetView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NormalLoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXab = null;
    target.mEtPhone = null;
    target.mEtCode = null;
    target.mBtLogin = null;
    target.mTvForget = null;

    ((TextView) phoneView).removeTextChangedListener(phoneTextWatcher);
    phoneTextWatcher = null;
    phoneView = null;

    ((TextView) codeView).removeTextChangedListener(codeTextWatcher);
    codeTextWatcher = null;
    codeView = null;

    // Setting a null listener drops the reference to target, so the views stop calling into the
    // fragment.
    loginView.setOnClickListener(null);
    loginView = null;
    forgetView.setOnClickListener(null);
    forgetView = null;
  }
}
