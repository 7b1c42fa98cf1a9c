/*
 * Connects a TaHomePageFragment to the views in its inflated layout. The constructor looks up each
 * required view in the source view by resource id and assigns it to a fragment field, cast to that
 * field's type. Two of those views, ta_buy_car and ok_layout, also get debounced click listeners
 * that call the fragment's onClick. unbind reverses all of this once: it nulls every field,
 * detaches both listeners and drops its reference to the fragment.
 */
package com.quavirio.carcenter.ui.qa.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.widget.TextViewEllipseEndFixed;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.carcenter.widget.XViewPager;

public class TaHomePageFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled in; set to null by unbind, which is how a second unbind call
   * is detected.
   */
  private TaHomePageFragment target;

  /**
   * Kept only so unbind can remove the click listener attached to the ta_buy_car view.
   */
  private View taBuyCarView;

  /**
   * Kept only so unbind can remove the click listener attached to the ok_layout view.
   */
  private View okLayoutView;

  @UiThread
  public TaHomePageFragment_ViewBinding(final TaHomePageFragment target, View source) {
    this.target = target;

    target.mXab = Utils.findRequiredViewAsType(source, R.id.actionBar, "field 'mXab'", XActionBar.class);
    target.mUserLogo = Utils.findRequiredViewAsType(source, R.id.userLogo, "field 'mUserLogo'", ImageView.class);
    target.mType = Utils.findRequiredViewAsType(source, R.id.type, "field 'mType'", ImageView.class);
    target.mUsername = Utils.findRequiredViewAsType(source, R.id.username, "field 'mUsername'", TextView.class);
    // Looked up without a type, so the field receives a plain View.
    target.mUsercityLine = Utils.findRequiredView(source, R.id.usercity_line, "field 'mUsercityLine'");
    target.mCity = Utils.findRequiredViewAsType(source, R.id.city, "field 'mCity'", TextView.class);
    target.mShare = Utils.findRequiredViewAsType(source, R.id.share, "field 'mShare'", ImageView.class);
    target.mTvAttention = Utils.findRequiredViewAsType(source, R.id.tv_attention, "field 'mTvAttention'", TextView.class);
    target.mTvAttentionUsers = Utils.findRequiredViewAsType(source, R.id.tv_attention_users, "field 'mTvAttentionUsers'", TextView.class);
    target.mTvFans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'mTvFans'", TextView.class);
    target.mLlFans = Utils.findRequiredViewAsType(source, R.id.ll_fans, "field 'mLlFans'", LinearLayout.class);
    target.mHuidaAllCount = Utils.findRequiredViewAsType(source, R.id.huida_all_count, "field 'mHuidaAllCount'", TextView.class);
    target.mTvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'mTvMore'", TextView.class);
    target.mDes = Utils.findRequiredViewAsType(source, R.id.des, "field 'mDes'", TextView.class);
    target.mInfo = Utils.findRequiredViewAsType(source, R.id.info, "field 'mInfo'", TextViewEllipseEndFixed.class);
    target.mOpen = Utils.findRequiredViewAsType(source, R.id.open, "field 'mOpen'", ImageView.class);
    target.mHeadView = Utils.findRequiredViewAsType(source, R.id.head_view, "field 'mHeadView'", LinearLayout.class);
    target.mStl = Utils.findRequiredViewAsType(source, R.id.stl, "field 'mStl'", SlidingTabLayout.class);
    target.mXvp = Utils.findRequiredViewAsType(source, R.id.xvp, "field 'mXvp'", XViewPager.class);
    // The description names both the field and the click method, so a lookup failure message
    // covers both uses of this view.
    View view = Utils.findRequiredView(source, R.id.ta_buy_car, "field 'mTaBuyCar' and method 'onClick'");
    // The same found view is cast for the field; the uncast reference is what keeps the listener.
    target.mTaBuyCar = Utils.castView(view, R.id.ta_buy_car, "field 'mTaBuyCar'", TextView.class);
    taBuyCarView = view;
    // Butter Knife's debouncing listener ignores further clicks until the main thread has handled
    // the first, so a quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both listeners call the same onClick and pass the clicked view, which is the only thing
        // separating the two sources.
        target.onClick(p0);
      }
    });
    // Reuses the local variable for the second clickable view.
    view = Utils.findRequiredView(source, R.id.ok_layout, "field 'mOkLayout' and method 'onClick'");
    target.mOkLayout = Utils.castView(view, R.id.ok_layout, "field 'mOkLayout'", TextView.class);
    okLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mDesLine = Utils.findRequiredView(source, R.id.des_line, "field 'mDesLine'");
    target.mTvSendNum = Utils.findRequiredViewAsType(source, R.id.tv_send_num, "field 'mTvSendNum'", TextView.class);
    target.mTvReplyNum = Utils.findRequiredViewAsType(source, R.id.tv_reply_num, "field 'mTvReplyNum'", TextView.class);
    target.mTvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'mTvSend'", TextView.class);
    target.mTvReady = Utils.findRequiredViewAsType(source, R.id.tv_ready, "field 'mTvReady'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before the field is cleared, so the fields can still be reset below.
    TaHomePageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXab = null;
    target.mUserLogo = null;
    target.mType = null;
    target.mUsername = null;
    target.mUsercityLine = null;
    target.mCity = null;
    target.mShare = null;
    target.mTvAttention = null;
    target.mTvAttentionUsers = null;
    target.mTvFans = null;
    target.mLlFans = null;
    target.mHuidaAllCount = null;
    target.mTvMore = null;
    target.mDes = null;
    target.mInfo = null;
    target.mOpen = null;
    target.mHeadView = null;
    target.mStl = null;
    target.mXvp = null;
    target.mTaBuyCar = null;
    target.mOkLayout = null;
    target.mDesLine = null;
    target.mTvSendNum = null;
    target.mTvReplyNum = null;
    target.mTvSend = null;
    target.mTvReady = null;

    // The anonymous listeners capture target, so removing them stops these views from keeping the
    // fragment reachable.
    taBuyCarView.setOnClickListener(null);
    taBuyCarView = null;
    okLayoutView.setOnClickListener(null);
    okLayoutView = null;
  }
}
