/*
 * Binds PostAnswerFragment's view fields to the views with matching ids under the given root view,
 * and clears them again in unbind. Every field is filled with findRequiredViewAsType, which fails
 * at once if an id is missing or the view has a different type, and the message names the field.
 * No click listeners are attached here, so unbind only has to null the fields.
 */
package com.quavirio.carcenter.ui.qa.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.carcenter.widget.XScrollView;
import com.youth.xframe.widget.FlowLayout;

public class PostAnswerFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind, and it doubles as the guard against unbinding
   * twice.
   */
  private PostAnswerFragment target;

  @UiThread
  public PostAnswerFragment_ViewBinding(PostAnswerFragment target, View source) {
    this.target = target;

    // Each lookup is independent of the others, so the order of these lines does not matter. The
    // first missing view stops the constructor.
    target.mXab = Utils.findRequiredViewAsType(source, R.id.post_xab, "field 'mXab'", XActionBar.class);
    target.mZhuanjiaTiwen = Utils.findRequiredViewAsType(source, R.id.zhuanjia_tiwen, "field 'mZhuanjiaTiwen'", TextView.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'mEditText'", EditText.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRv'", RecyclerView.class);
    target.mIvShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'mIvShare'", ImageView.class);
    target.mTvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'mTvShare'", TextView.class);
    target.mIvDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'mIvDelete'", ImageView.class);
    target.mRlShare = Utils.findRequiredViewAsType(source, R.id.rl_share, "field 'mRlShare'", RelativeLayout.class);
    target.mFlowlayout = Utils.findRequiredViewAsType(source, R.id.flowlayout, "field 'mFlowlayout'", FlowLayout.class);
    target.mCity = Utils.findRequiredViewAsType(source, R.id.city, "field 'mCity'", TextView.class);
    target.mHuaTi = Utils.findRequiredViewAsType(source, R.id.huati, "field 'mHuaTi'", ImageView.class);
    target.mMoreLayout = Utils.findRequiredViewAsType(source, R.id.moreLayout, "field 'mMoreLayout'", RelativeLayout.class);
    target.mPostScrollview = Utils.findRequiredViewAsType(source, R.id.post_scrollview, "field 'mPostScrollview'", XScrollView.class);
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostAnswerFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so even a failure partway through
    // leaves this binding marked as cleared.
    this.target = null;

    target.mXab = null;
    target.mZhuanjiaTiwen = null;
    target.mEditText = null;
    target.mRv = null;
    target.mIvShare = null;
    target.mTvShare = null;
    target.mIvDelete = null;
    target.mRlShare = null;
    target.mFlowlayout = null;
    target.mCity = null;
    target.mHuaTi = null;
    target.mMoreLayout = null;
    target.mPostScrollview = null;
    target.mRoot = null;
  }
}
