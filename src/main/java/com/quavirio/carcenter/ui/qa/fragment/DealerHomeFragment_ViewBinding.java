/*
 * ButterKnife binding for DealerHomeFragment. The constructor looks up each annotated field's view
 * in source by id, assigns it to the fragment, and forwards clicks on the three views named in the
 * fragment's @OnClick to its onClick. unbind nulls those fields and removes the listeners, and it
 * can succeed only once per binding.
 */
package com.quavirio.carcenter.ui.qa.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.widget.ScrollViewWithStickHeader;
import com.quavirio.carcenter.widget.XActionBar;

public class DealerHomeFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which uses null as the sign that the bindings are already gone.
   */
  private DealerHomeFragment target;

  /**
   * This field and the next two hold the clickable views so unbind can detach their listeners
   * after the fragment's fields are nulled.
   */
  private View tvAttentionView;

  private View taTiwenLayoutView;

  private View taHuidaLayoutView;

  @UiThread
  public DealerHomeFragment_ViewBinding(final DealerHomeFragment target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from source or the view has the wrong type,
    // and the message names the field given in the description string.
    target.mXab = Utils.findRequiredViewAsType(source, R.id.actionBar, "field 'mXab'", XActionBar.class);
    target.userLogo = Utils.findRequiredViewAsType(source, R.id.userLogo, "field 'userLogo'", ImageView.class);
    target.mType = Utils.findRequiredViewAsType(source, R.id.type, "field 'mType'", ImageView.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
    target.usercity_line = Utils.findRequiredView(source, R.id.usercity_line, "field 'usercity_line'");
    target.city = Utils.findRequiredViewAsType(source, R.id.city, "field 'city'", TextView.class);
    // The view is found first and then cast, so the same reference fills the field, is remembered
    // for unbind, and receives the click listener.
    View view = Utils.findRequiredView(source, R.id.tv_attention, "field 'tv_attention' and method 'onClick'");
    target.tv_attention = Utils.castView(view, R.id.tv_attention, "field 'tv_attention'", TextView.class);
    tvAttentionView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before handing the view to the
    // fragment's onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_attention_users = Utils.findRequiredViewAsType(source, R.id.tv_attention_users, "field 'tv_attention_users'", TextView.class);
    target.tv_fans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'tv_fans'", TextView.class);
    target.mLlFans = Utils.findRequiredViewAsType(source, R.id.ll_fans, "field 'mLlFans'", LinearLayout.class);
    target.huida_all_count = Utils.findRequiredViewAsType(source, R.id.huida_all_count, "field 'huida_all_count'", TextView.class);
    target.des = Utils.findRequiredViewAsType(source, R.id.des, "field 'des'", TextView.class);
    target.tiwen = Utils.findRequiredViewAsType(source, R.id.tiwen, "field 'tiwen'", TextView.class);
    target.ta_tiwen_count = Utils.findRequiredViewAsType(source, R.id.ta_tiwen_count, "field 'ta_tiwen_count'", TextView.class);
    target.tiwen_bottomline = Utils.findRequiredView(source, R.id.tiwen_bottomline, "field 'tiwen_bottomline'");
    // The fragment's field ta_live_layout is bound to the view with id ta_tiwen_layout, the id the
    // fragment's onClick switch checks.
    view = Utils.findRequiredView(source, R.id.ta_tiwen_layout, "field 'ta_live_layout' and method 'onClick'");
    target.ta_live_layout = Utils.castView(view, R.id.ta_tiwen_layout, "field 'ta_live_layout'", LinearLayout.class);
    taTiwenLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.huida = Utils.findRequiredViewAsType(source, R.id.huida, "field 'huida'", TextView.class);
    target.ta_huida_count = Utils.findRequiredViewAsType(source, R.id.ta_huida_count, "field 'ta_huida_count'", TextView.class);
    target.mHuidaBottomline = Utils.findRequiredView(source, R.id.huida_bottomline, "field 'mHuidaBottomline'");
    view = Utils.findRequiredView(source, R.id.ta_huida_layout, "field 'mTaHuidaLayout' and method 'onClick'");
    target.mTaHuidaLayout = Utils.castView(view, R.id.ta_huida_layout, "field 'mTaHuidaLayout'", LinearLayout.class);
    taHuidaLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTaLayout = Utils.findRequiredViewAsType(source, R.id.ta_layout, "field 'mTaLayout'", LinearLayout.class);
    target.mVp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mVp'", ViewPager.class);
    target.mLLStickList = Utils.findRequiredViewAsType(source, R.id.ll_stick_list, "field 'mLLStickList'", LinearLayout.class);
    target.mStickScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mStickScrollView'", ScrollViewWithStickHeader.class);
    target.tv_chat = Utils.findRequiredViewAsType(source, R.id.tv_chat, "field 'tv_chat'", TextView.class);
    target.tv_call = Utils.findRequiredViewAsType(source, R.id.tv_call, "field 'tv_call'", TextView.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DealerHomeFragment target = this.target;
    // A second unbind fails here instead of touching fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a failure part way through still blocks a repeat call.
    this.target = null;

    target.mXab = null;
    target.userLogo = null;
    target.mType = null;
    target.username = null;
    target.usercity_line = null;
    target.city = null;
    target.tv_attention = null;
    target.tv_attention_users = null;
    target.tv_fans = null;
    target.mLlFans = null;
    target.huida_all_count = null;
    target.des = null;
    target.tiwen = null;
    target.ta_tiwen_count = null;
    target.tiwen_bottomline = null;
    target.ta_live_layout = null;
    target.huida = null;
    target.ta_huida_count = null;
    target.mHuidaBottomline = null;
    target.mTaHuidaLayout = null;
    target.mTaLayout = null;
    target.mVp = null;
    target.mLLStickList = null;
    target.mStickScrollView = null;
    target.tv_chat = null;
    target.tv_call = null;
    target.ll_bottom = null;

    // The listeners are removed so the views no longer hold listeners that reference the fragment.
    tvAttentionView.setOnClickListener(null);
    tvAttentionView = null;
    taTiwenLayoutView.setOnClickListener(null);
    taTiwenLayoutView = null;
    taHuidaLayoutView.setOnClickListener(null);
    taHuidaLayoutView = null;
  }
}
