/*
 * Connects a MyHomePageFragment to the views of its inflated layout through Butter Knife's
 * Unbinder contract. The constructor looks up each required view by resource id, casts it and
 * stores it in the fragment's fields. For eleven clickable views it also installs a debouncing
 * listener that forwards every click to the same target.onClick. Those eleven views are also kept
 * in private fields, so unbind can later null the fragment's fields, detach the listeners and drop
 * its own references. The binding holds the fragment only until unbind runs, and unbind can
 * succeed only once.
 */
package com.quavirio.carcenter.ui.mine.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.widget.TextViewEllipseEndFixed;
import com.quavirio.carcenter.widget.XActionBar;

public class MyHomePageFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled in; unbind sets this to null, and that null is how a second
   * unbind is detected.
   */
  private MyHomePageFragment target;

  /**
   * Clickable views are kept apart from the fragment's fields because unbind nulls those fields
   * first and still needs these views to remove their listeners.
   */
  private View viewTvMore;

  private View viewTiwenLayout;

  private View viewHuidaLayout;

  private View viewAttention;

  private View viewFans;

  private View viewFollow;

  private View viewDarfts;

  private View viewReceivereply;

  private View viewSystomNotice;

  private View viewInviteMar;

  private View viewLlNoHuidaLayout;

  /**
   * Must run on the UI thread, with source being the root of the fragment's inflated layout. Every
   * lookup is required, so a view missing from that layout, or of a different class, makes the
   * library throw with the quoted description naming the field. Binding stops at that view, and
   * later fields stay unset.
   */
  @UiThread
  public MyHomePageFragment_ViewBinding(final MyHomePageFragment target, View source) {
    this.target = target;

    // Reused scratch variable for each clickable view. The view is looked up untyped first, so the
    // same instance can be cast into the fragment field, stored in this class and given a
    // listener.
    View view;
    // Typed lookups cast to the class given as the last argument. mInfo below uses the app's own
    // TextViewEllipseEndFixed, so the layout must declare that exact widget class at that id.
    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.actionBar, "field 'mActionBar'", XActionBar.class);
    target.mProgressRl = Utils.findRequiredViewAsType(source, R.id.progress_rl, "field 'mProgressRl'", RelativeLayout.class);
    target.mUserLogo = Utils.findRequiredViewAsType(source, R.id.userLogo, "field 'mUserLogo'", ImageView.class);
    target.mType = Utils.findRequiredViewAsType(source, R.id.type, "field 'mType'", ImageView.class);
    target.mUsername = Utils.findRequiredViewAsType(source, R.id.username, "field 'mUsername'", TextView.class);
    target.mShare = Utils.findRequiredViewAsType(source, R.id.share, "field 'mShare'", ImageView.class);
    target.mTvAttention = Utils.findRequiredViewAsType(source, R.id.tv_attention, "field 'mTvAttention'", TextView.class);
    target.mTvAttentionUsers = Utils.findRequiredViewAsType(source, R.id.tv_attention_users, "field 'mTvAttentionUsers'", TextView.class);
    target.mTvFans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'mTvFans'", TextView.class);
    target.mLlFans = Utils.findRequiredViewAsType(source, R.id.ll_fans, "field 'mLlFans'", LinearLayout.class);
    target.mHuidaAllCount = Utils.findRequiredViewAsType(source, R.id.huida_all_count, "field 'mHuidaAllCount'", TextView.class);
    // The description names both the field and the onClick method, so a failed lookup reports both
    // bindings that depend on this one view.
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'mTvMore' and method 'onClick'");
    target.mTvMore = Utils.castView(view, R.id.tv_more, "field 'mTvMore'", TextView.class);
    viewTvMore = view;
    // The debouncing listener ignores clicks that arrive in quick succession. All eleven clickable
    // views route to one onClick, so the fragment must tell them apart by the clicked view passed
    // through as p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target here is the final constructor parameter captured by the anonymous class, so the
        // listener keeps the fragment reachable until unbind removes the listener.
        target.onClick(p0);
      }
    });
    target.mDes = Utils.findRequiredViewAsType(source, R.id.des, "field 'mDes'", TextView.class);
    target.mInfo = Utils.findRequiredViewAsType(source, R.id.info, "field 'mInfo'", TextViewEllipseEndFixed.class);
    target.mOpen = Utils.findRequiredViewAsType(source, R.id.open, "field 'mOpen'", ImageView.class);
    target.mMyTiwen = Utils.findRequiredViewAsType(source, R.id.my_tiwen, "field 'mMyTiwen'", TextView.class);
    target.mMyTiwenCount = Utils.findRequiredViewAsType(source, R.id.my_tiwen_count, "field 'mMyTiwenCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tiwen_layout, "field 'mTiwenLayout' and method 'onClick'");
    target.mTiwenLayout = Utils.castView(view, R.id.tiwen_layout, "field 'mTiwenLayout'", LinearLayout.class);
    viewTiwenLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mMyHuidaCount = Utils.findRequiredViewAsType(source, R.id.my_huida_count, "field 'mMyHuidaCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.huida_layout, "field 'mHuidaLayout' and method 'onClick'");
    target.mHuidaLayout = Utils.castView(view, R.id.huida_layout, "field 'mHuidaLayout'", LinearLayout.class);
    viewHuidaLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound as a plain View with no cast, so any view class at this id is accepted. The same holds
    // for mTiwenBottomline, mHuidaBottomline and mBottomLine below.
    target.mDaihuidaLayoutLine = Utils.findRequiredView(source, R.id.daihuida_layout_line, "field 'mDaihuidaLayoutLine'");
    target.mMyAttention = Utils.findRequiredViewAsType(source, R.id.my_attention, "field 'mMyAttention'", TextView.class);
    view = Utils.findRequiredView(source, R.id.attention, "field 'mAttention' and method 'onClick'");
    target.mAttention = Utils.castView(view, R.id.attention, "field 'mAttention'", LinearLayout.class);
    viewAttention = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvFansLabel = Utils.findRequiredViewAsType(source, R.id.tv_fans_label, "field 'mTvFansLabel'", TextView.class);
    target.mMyFans = Utils.findRequiredViewAsType(source, R.id.my_fans, "field 'mMyFans'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fans, "field 'mFans' and method 'onClick'");
    target.mFans = Utils.castView(view, R.id.fans, "field 'mFans'", LinearLayout.class);
    viewFans = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on, lookups fill only fields with no click handling, up to the follow row.
    target.mOtherCount = Utils.findRequiredViewAsType(source, R.id.other_count, "field 'mOtherCount'", LinearLayout.class);
    target.mTiwen = Utils.findRequiredViewAsType(source, R.id.tiwen, "field 'mTiwen'", TextView.class);
    target.mTaTiwenCount = Utils.findRequiredViewAsType(source, R.id.ta_tiwen_count, "field 'mTaTiwenCount'", TextView.class);
    target.mTiwenBottomline = Utils.findRequiredView(source, R.id.tiwen_bottomline, "field 'mTiwenBottomline'");
    target.mTaTiwenLayout = Utils.findRequiredViewAsType(source, R.id.ta_tiwen_layout, "field 'mTaTiwenLayout'", LinearLayout.class);
    target.mHuida = Utils.findRequiredViewAsType(source, R.id.huida, "field 'mHuida'", TextView.class);
    target.mTaHuidaCount = Utils.findRequiredViewAsType(source, R.id.ta_huida_count, "field 'mTaHuidaCount'", TextView.class);
    target.mHuidaBottomline = Utils.findRequiredView(source, R.id.huida_bottomline, "field 'mHuidaBottomline'");
    target.mTaHuidaLayout = Utils.findRequiredViewAsType(source, R.id.ta_huida_layout, "field 'mTaHuidaLayout'", LinearLayout.class);
    target.mTaLayout = Utils.findRequiredViewAsType(source, R.id.ta_layout, "field 'mTaLayout'", LinearLayout.class);
    target.mBottomLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'mBottomLine'");
    target.mImg = Utils.findRequiredViewAsType(source, R.id.img, "field 'mImg'", ImageView.class);
    target.mDesc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'mDesc'", TextView.class);
    target.mNoData = Utils.findRequiredViewAsType(source, R.id.noData, "field 'mNoData'", RelativeLayout.class);
    target.mFavoriteCount = Utils.findRequiredViewAsType(source, R.id.favorite_count, "field 'mFavoriteCount'", TextView.class);
    // follow, darfts, receivereply, systom_notice and invite_mar are cast to RelativeLayout,
    // unlike the LinearLayout rows above, so the layout must use that class for each of them.
    view = Utils.findRequiredView(source, R.id.follow, "field 'mFollow' and method 'onClick'");
    target.mFollow = Utils.castView(view, R.id.follow, "field 'mFollow'", RelativeLayout.class);
    viewFollow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mDraftsCount = Utils.findRequiredViewAsType(source, R.id.drafts_count, "field 'mDraftsCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.darfts, "field 'mDarfts' and method 'onClick'");
    target.mDarfts = Utils.castView(view, R.id.darfts, "field 'mDarfts'", RelativeLayout.class);
    viewDarfts = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mReplyCount = Utils.findRequiredViewAsType(source, R.id.reply_count, "field 'mReplyCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.receivereply, "field 'mReceivereply' and method 'onClick'");
    target.mReceivereply = Utils.castView(view, R.id.receivereply, "field 'mReceivereply'", RelativeLayout.class);
    viewReceivereply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mNoticeCount = Utils.findRequiredViewAsType(source, R.id.notice_count, "field 'mNoticeCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.systom_notice, "field 'mSystomNotice' and method 'onClick'");
    target.mSystomNotice = Utils.castView(view, R.id.systom_notice, "field 'mSystomNotice'", RelativeLayout.class);
    viewSystomNotice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_mar, "field 'mInviteMar' and method 'onClick'");
    target.mInviteMar = Utils.castView(view, R.id.invite_mar, "field 'mInviteMar'", RelativeLayout.class);
    viewInviteMar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", LinearLayout.class);
    // This is the last clickable view, and one typed lookup follows it. If ll_no_huida_layout is
    // missing, mTvNoMyHuidaCount is therefore never assigned.
    view = Utils.findRequiredView(source, R.id.ll_no_huida_layout, "field 'mLlNoHuidaLayout' and method 'onClick'");
    target.mLlNoHuidaLayout = Utils.castView(view, R.id.ll_no_huida_layout, "field 'mLlNoHuidaLayout'", LinearLayout.class);
    viewLlNoHuidaLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvNoMyHuidaCount = Utils.findRequiredViewAsType(source, R.id.tv_no_my_huida_count, "field 'mTvNoMyHuidaCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyHomePageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's fields are cleared so the fragment holds no views once its view hierarchy is
    // gone. Every field set in the constructor is nulled here, so adding a binding above needs a
    // matching line here.
    target.mActionBar = null;
    target.mProgressRl = null;
    target.mUserLogo = null;
    target.mType = null;
    target.mUsername = null;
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
    target.mMyTiwen = null;
    target.mMyTiwenCount = null;
    target.mTiwenLayout = null;
    target.mMyHuidaCount = null;
    target.mHuidaLayout = null;
    target.mDaihuidaLayoutLine = null;
    target.mMyAttention = null;
    target.mAttention = null;
    target.mTvFansLabel = null;
    target.mMyFans = null;
    target.mFans = null;
    target.mOtherCount = null;
    target.mTiwen = null;
    target.mTaTiwenCount = null;
    target.mTiwenBottomline = null;
    target.mTaTiwenLayout = null;
    target.mHuida = null;
    target.mTaHuidaCount = null;
    target.mHuidaBottomline = null;
    target.mTaHuidaLayout = null;
    target.mTaLayout = null;
    target.mBottomLine = null;
    target.mImg = null;
    target.mDesc = null;
    target.mNoData = null;
    target.mFavoriteCount = null;
    target.mFollow = null;
    target.mDraftsCount = null;
    target.mDarfts = null;
    target.mReplyCount = null;
    target.mReceivereply = null;
    target.mNoticeCount = null;
    target.mSystomNotice = null;
    target.mInviteMar = null;
    target.mRoot = null;
    target.mLlNoHuidaLayout = null;
    target.mTvNoMyHuidaCount = null;

    // Removing each listener breaks the link from the view to the anonymous listener, and through
    // it to the fragment. The constructor set all eleven fields before it returned, so on the one
    // allowed call none of them is null.
    viewTvMore.setOnClickListener(null);
    viewTvMore = null;
    viewTiwenLayout.setOnClickListener(null);
    viewTiwenLayout = null;
    viewHuidaLayout.setOnClickListener(null);
    viewHuidaLayout = null;
    viewAttention.setOnClickListener(null);
    viewAttention = null;
    viewFans.setOnClickListener(null);
    viewFans = null;
    viewFollow.setOnClickListener(null);
    viewFollow = null;
    viewDarfts.setOnClickListener(null);
    viewDarfts = null;
    viewReceivereply.setOnClickListener(null);
    viewReceivereply = null;
    viewSystomNotice.setOnClickListener(null);
    viewSystomNotice = null;
    viewInviteMar.setOnClickListener(null);
    viewInviteMar = null;
    viewLlNoHuidaLayout.setOnClickListener(null);
    viewLlNoHuidaLayout = null;
  }
}
