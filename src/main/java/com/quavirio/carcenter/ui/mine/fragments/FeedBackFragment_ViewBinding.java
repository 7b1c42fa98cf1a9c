/*
 * Connects a FeedBackFragment to its layout. The constructor finds each view by id and fills the
 * fragment's fields. It attaches a TextWatcher on editText that forwards onTextChanged to
 * onEtTextChange. It also attaches debounced click listeners on iv_add_img, del and btn_submit,
 * which all call onClick. Views with listeners are also kept here, so unbind can detach them after
 * clearing the fragment's fields; a second unbind throws.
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
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.widget.XActionBar;

public class FeedBackFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being filled; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private FeedBackFragment target;

  /**
   * Same view as mEditText, kept so the watcher can be removed after the fragment's field is
   * nulled.
   */
  private View contentView;

  private TextWatcher contentTextWatcher;

  private View addImgView;

  private View delView;

  private View submitView;

  /**
   * Runs on the UI thread. A missing id or a wrong view type makes the required lookups throw,
   * with the field named in the description.
   */
  @UiThread
  public FeedBackFragment_ViewBinding(final FeedBackFragment target, View source) {
    this.target = target;

    View view;
    target.mTv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'mTv1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.editText, "field 'mEditText' and method 'onEtTextChange'");
    target.mEditText = Utils.castView(view, R.id.editText, "field 'mEditText'", EditText.class);
    contentView = view;
    // Only onTextChanged forwards, so the fragment's counter updates on every edit; the before and
    // after callbacks do nothing.
    contentTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onEtTextChange(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(contentTextWatcher);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
    target.mTv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'mTv2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_add_img, "field 'mIvAddImg' and method 'onClick'");
    target.mIvAddImg = Utils.castView(view, R.id.iv_add_img, "field 'mIvAddImg'", ImageView.class);
    addImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.del, "field 'mDel' and method 'onClick'");
    target.mDel = Utils.castView(view, R.id.del, "field 'mDel'", ImageView.class);
    delView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'mTv3'", TextView.class);
    // mEtPhone gets no listener, so it is only looked up and assigned.
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onClick'");
    target.mBtnSubmit = Utils.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
    submitView = view;
    // Debounced, so a rapid second tap on submit is ignored until the main thread re-enables the
    // listener. Together with setClickable(false) in the fragment, this limits duplicate submits.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvDot = Utils.findRequiredViewAsType(source, R.id.tv_dot, "field 'mTvDot'", TextView.class);
    target.mXab = Utils.findRequiredViewAsType(source, R.id.xab, "field 'mXab'", XActionBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTv1 = null;
    target.mEditText = null;
    target.mTvCount = null;
    target.mTv2 = null;
    target.mIvAddImg = null;
    target.mDel = null;
    target.mTv3 = null;
    target.mEtPhone = null;
    target.mBtnSubmit = null;
    target.mTvDot = null;
    target.mXab = null;

    ((TextView) contentView).removeTextChangedListener(contentTextWatcher);
    // The watcher is removed using the stored instance before both references are dropped.
    contentTextWatcher = null;
    contentView = null;
    // Null listeners release the anonymous classes that capture target.
    addImgView.setOnClickListener(null);
    addImgView = null;
    delView.setOnClickListener(null);
    delView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
