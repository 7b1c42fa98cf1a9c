/*
 * Connects a FastLoginFragment to the views of its inflated layout, then later disconnects it. The
 * constructor finds each view by id in source and stores it in the fragment's fields. It also
 * attaches TextWatchers to the phone and code inputs, and debounced click listeners to seven
 * views. These route to the fragment's onPhoneTextChange, onCodeTextChange and onClick. Views that
 * carry listeners are also kept in this object's own fields, so unbind can detach exactly those
 * listeners after clearing the fragment's fields; unbind may succeed only once.
 */
package com.quavirio.carcenter.ui.mine.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.widget.XActionBar;

public class FastLoginFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields get filled; unbind sets this to null, and that null is how a second
   * unbind call is detected.
   */
  private FastLoginFragment target;

  /**
   * Same view as target.mEtPhone, kept here so unbind can still remove phoneTextWatcher after it
   * has nulled the fragment's field.
   */
  private View phoneView;

  private TextWatcher phoneTextWatcher;

  private View codeView;

  private TextWatcher codeTextWatcher;

  private View sendView;

  private View loginView;

  private View normalLoginView;

  private View agreementView;

  private View weixinView;

  private View weiboView;

  private View qqView;

  /**
   * Must run on the UI thread. If an id is missing from source, or its view has the wrong type,
   * the required lookups throw, and the description string names the field. A layout change that
   * drops or retypes a view therefore fails here.
   */
  @UiThread
  public FastLoginFragment_ViewBinding(final FastLoginFragment target, View source) {
    this.target = target;

    View view;
    target.mXab = Utils.findRequiredViewAsType(source, R.id.xab, "field 'mXab'", XActionBar.class);
    target.mMark1 = Utils.findRequiredViewAsType(source, R.id.mark1, "field 'mMark1'", TextView.class);
    // A view that backs both a field and a listener is fetched once as a plain View and then cast
    // for the field, so the listener setup below can use the untyped reference.
    view = Utils.findRequiredView(source, R.id.et_phone, "field 'mEtPhone' and method 'onPhoneTextChange'");
    target.mEtPhone = Utils.castView(view, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    phoneView = view;
    // Only onTextChanged forwards. Its four arguments (text, start, before, count) reach
    // onPhoneTextChange unchanged; the before and after callbacks do nothing.
    phoneTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onPhoneTextChange(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(phoneTextWatcher);
    target.mMark2 = Utils.findRequiredViewAsType(source, R.id.mark2, "field 'mMark2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_code, "field 'mEtCode' and method 'onCodeTextChange'");
    target.mEtCode = Utils.castView(view, R.id.et_code, "field 'mEtCode'", EditText.class);
    codeView = view;
    codeTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onCodeTextChange(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(codeTextWatcher);
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'mTvSend' and method 'onClick'");
    target.mTvSend = Utils.castView(view, R.id.tv_send, "field 'mTvSend'", TextView.class);
    sendView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // All seven click targets share the fragment's single onClick, which has to tell them apart by
    // view id.
    view = Utils.findRequiredView(source, R.id.bt_login, "field 'mBtLogin' and method 'onClick'");
    target.mBtLogin = Utils.castView(view, R.id.bt_login, "field 'mBtLogin'", Button.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_normal_login, "field 'mTvNormalLogin' and method 'onClick'");
    target.mTvNormalLogin = Utils.castView(view, R.id.tv_normal_login, "field 'mTvNormalLogin'", TextView.class);
    normalLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement, "field 'mTvAgreement' and method 'onClick'");
    target.mTvAgreement = Utils.castView(view, R.id.tv_agreement, "field 'mTvAgreement'", TextView.class);
    agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mMark4 = Utils.findRequiredViewAsType(source, R.id.mark4, "field 'mMark4'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_weixin, "field 'mIvWeixin' and method 'onClick'");
    target.mIvWeixin = Utils.castView(view, R.id.iv_weixin, "field 'mIvWeixin'", ImageView.class);
    weixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_weibo, "field 'mIvWeibo' and method 'onClick'");
    target.mIvWeibo = Utils.castView(view, R.id.iv_weibo, "field 'mIvWeibo'", ImageView.class);
    weiboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qq, "field 'mIvQq' and method 'onClick'");
    target.mIvQq = Utils.castView(view, R.id.iv_qq, "field 'mIvQq'", ImageView.class);
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mMark3 = Utils.findRequiredViewAsType(source, R.id.mark3, "field 'mMark3'", RelativeLayout.class);
    target.mLlThirdLogin = Utils.findRequiredViewAsType(source, R.id.ll_third_login, "field 'mLlThirdLogin'", LinearLayout.class);
  }

  /**
   * Clears every bound field on the fragment and detaches each listener, so the views no longer
   * hold the anonymous listeners that capture target.
   */
  @Override
  @CallSuper
  public void unbind() {
    FastLoginFragment target = this.target;
    // A second call finds target already null and throws, instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXab = null;
    target.mMark1 = null;
    target.mEtPhone = null;
    target.mMark2 = null;
    target.mEtCode = null;
    target.mTvSend = null;
    target.mBtLogin = null;
    target.mTvNormalLogin = null;
    target.mTvAgreement = null;
    target.mMark4 = null;
    target.mIvWeixin = null;
    target.mIvWeibo = null;
    target.mIvQq = null;
    target.mMark3 = null;
    target.mLlThirdLogin = null;

    ((TextView) phoneView).removeTextChangedListener(phoneTextWatcher);
    // The watcher was removed just above using the same instance that was added, which is why it
    // had to be stored; only after that are both references dropped.
    phoneTextWatcher = null;
    phoneView = null;
    ((TextView) codeView).removeTextChangedListener(codeTextWatcher);
    codeTextWatcher = null;
    codeView = null;
    // Setting a null click listener detaches the debouncer, and with it the debouncer's reference
    // to target.
    sendView.setOnClickListener(null);
    sendView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    normalLoginView.setOnClickListener(null);
    normalLoginView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
    weixinView.setOnClickListener(null);
    weixinView = null;
    weiboView.setOnClickListener(null);
    weiboView = null;
    qqView.setOnClickListener(null);
    qqView = null;
  }
}
