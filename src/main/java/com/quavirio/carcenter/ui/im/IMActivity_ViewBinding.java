/*
 * Connects IMActivity to its chat layout: fifteen views go into the activity's fields, and five
 * clickable views get debounced listeners that all call the activity's onClick with the tapped
 * view. Unbind nulls the fields, detaches the five listeners and may run only once.
 */
package com.quavirio.carcenter.ui.im;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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

public class IMActivity_ViewBinding implements Unbinder {
  private IMActivity target;

  /**
   * The five clickable views are kept only so unbind can remove their listeners; they are not
   * stored on the activity.
   */
  private View viewTvSend;

  private View viewIvEmoji;

  private View viewIvAdd;

  private View viewTvPic;

  private View viewTvCamera;

  @UiThread
  public IMActivity_ViewBinding(final IMActivity target, View source) {
    this.target = target;

    // Reused for each clickable view in turn; its value is copied to the matching field before the
    // next lookup replaces it.
    View view;
    target.mIv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'mIv'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTv4s = Utils.findRequiredViewAsType(source, R.id.tv_4s, "field 'mTv4s'", TextView.class);
    target.mTvDealer = Utils.findRequiredViewAsType(source, R.id.tv_dealer_name, "field 'mTvDealer'", TextView.class);
    target.mAb = Utils.findRequiredViewAsType(source, R.id.xab, "field 'mAb'", XActionBar.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRv'", RecyclerView.class);
    target.mEt = Utils.findRequiredViewAsType(source, R.id.edit, "field 'mEt'", EditText.class);
    target.mRl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'mRl'", RelativeLayout.class);
    target.mVpEmoji = Utils.findRequiredViewAsType(source, R.id.vp_emoji, "field 'mVpEmoji'", ViewPager.class);
    target.mLlIndicator = Utils.findRequiredViewAsType(source, R.id.ll_indicator, "field 'mLlIndicator'", LinearLayout.class);
    target.mRlEmoji = Utils.findRequiredViewAsType(source, R.id.rl_emoji, "field 'mRlEmoji'", RelativeLayout.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    target.mLlInfo = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'mLlInfo'", LinearLayout.class);
    target.mTvClose = Utils.findRequiredViewAsType(source, R.id.tv_close, "field 'mTvClose'", TextView.class);
    target.mLlPopup = Utils.findRequiredViewAsType(source, R.id.ll_popup, "field 'mLlPopup'", LinearLayout.class);
    // findRequiredView does no type check; it throws only if the id is missing, using the quoted
    // method name in the message.
    view = Utils.findRequiredView(source, R.id.tv_send, "method 'onClick'");
    viewTvSend = view;
    // DebouncingOnClickListener filters out clicks that follow too soon after an accepted one, so
    // a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five views share this one handler, so onClick must tell them apart by the view it
        // receives, for example by its id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_emoji, "method 'onClick'");
    viewIvEmoji = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add, "method 'onClick'");
    viewIvAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pic, "method 'onClick'");
    viewTvPic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_camera, "method 'onClick'");
    viewTvCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IMActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so a repeated unbind throws at the check above.
    this.target = null;

    target.mIv = null;
    target.mTvName = null;
    target.mTv4s = null;
    target.mTvDealer = null;
    target.mAb = null;
    target.mRv = null;
    target.mEt = null;
    target.mRl = null;
    target.mVpEmoji = null;
    target.mLlIndicator = null;
    target.mRlEmoji = null;
    target.mTvAddress = null;
    target.mLlInfo = null;
    target.mTvClose = null;
    target.mLlPopup = null;

    // Removing the listener drops the view's link to the activity, which each listener holds
    // through target.
    viewTvSend.setOnClickListener(null);
    viewTvSend = null;

    viewIvEmoji.setOnClickListener(null);
    viewIvEmoji = null;

    viewIvAdd.setOnClickListener(null);
    viewIvAdd = null;

    viewTvPic.setOnClickListener(null);
    viewTvPic = null;

    viewTvCamera.setOnClickListener(null);
    viewTvCamera = null;
  }
}
