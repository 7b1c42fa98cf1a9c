/*
 * Binds TabFiveFragment's profile and menu views into its fields and routes every clickable row to
 * the fragment's single onClick. The constructor works in two passes. First, sixteen views are
 * fetched by type only. Then twenty-two views are fetched, given a DebouncingOnClickListener, and
 * kept in the view* fields so their listeners can be removed later. Some of those are also cast
 * into fragment fields. Unbind nulls all twenty-nine fragment fields, detaches every listener and
 * drops the view* references, and it may run only once.
 */
package com.quavirio.carcenter.ui.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavirio.carcenter.R;

public class TabFiveFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment being bound; null means unbind has already run, which is the state the
   * guard in unbind checks.
   */
  private TabFiveFragment target;

  /**
   * Each view* field keeps a clicked view so unbind can clear its listener, including ids the
   * fragment has no field for, such as ll_score_login or rl_chat.
   */
  private View viewRlNoLogin;

  private View viewIvMessage;

  private View viewIvPeople1;

  private View viewLlFansLogin;

  private View viewLlFollowsLogin;

  private View viewLlScore;

  private View viewLlScoreLogin;

  private View viewLlBeansLogin;

  private View viewRlChat;

  private View viewRlCoupon;

  private View viewRlCollection;

  private View viewRlCarCoin;

  private View viewRlCoinMall;

  private View viewRlHistory;

  private View viewRlFeedback;

  private View viewRlSetting;

  private View viewTest;

  private View viewClean;

  private View viewProtocol;

  private View viewRlAsk;

  private View viewGetter;

  private View viewLogcater;

  @UiThread
  public TabFiveFragment_ViewBinding(final TabFiveFragment target, View source) {
    this.target = target;

    // view is reused as scratch for each click-bound id in turn.
    View view;
    // These sixteen views get no listener; findRequiredViewAsType checks both presence and class
    // in one call.
    target.mIvNoLogin = Utils.findRequiredViewAsType(source, R.id.iv_people_no_login, "field 'mIvNoLogin'", ImageView.class);
    target.mTvNameLogin = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvNameLogin'", TextView.class);
    target.mIvChedouLogin = Utils.findRequiredViewAsType(source, R.id.iv_chedou_login, "field 'mIvChedouLogin'", ImageView.class);
    target.mTvFoucus = Utils.findRequiredViewAsType(source, R.id.tv_foucus, "field 'mTvFoucus'", TextView.class);
    target.mTvFans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'mTvFans'", TextView.class);
    target.mTvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mTvScore'", TextView.class);
    target.mIvSignIn = Utils.findRequiredViewAsType(source, R.id.iv_sign_in, "field 'mIvSignIn'", ImageView.class);
    target.mTvSignIn = Utils.findRequiredViewAsType(source, R.id.tv_sign_in, "field 'mTvSignIn'", TextView.class);
    target.mLlBean = Utils.findRequiredViewAsType(source, R.id.ll_bean, "field 'mLlBean'", LinearLayout.class);
    target.mTvBean = Utils.findRequiredViewAsType(source, R.id.tv_bean, "field 'mTvBean'", TextView.class);
    target.mRlLogin = Utils.findRequiredViewAsType(source, R.id.rl_login, "field 'mRlLogin'", RelativeLayout.class);
    // iv_dot_message, iv_ask_dot and iv_dot_chat are bound as TextView despite the Iv prefix, so
    // the views under those ids must be TextViews or this call throws.
    target.mIvDotMessage = Utils.findRequiredViewAsType(source, R.id.iv_dot_message, "field 'mIvDotMessage'", TextView.class);
    target.mIvChedou = Utils.findRequiredViewAsType(source, R.id.iv_chedou, "field 'mIvChedou'", ImageView.class);
    target.mIvAskDot = Utils.findRequiredViewAsType(source, R.id.iv_ask_dot, "field 'mIvAskDot'", TextView.class);
    target.mTestLayout = Utils.findRequiredViewAsType(source, R.id.test_layout, "field 'mTestLayout'", LinearLayout.class);
    target.mIvDotChat = Utils.findRequiredViewAsType(source, R.id.iv_dot_chat, "field 'mIvDotChat'", TextView.class);
    // Clickable views are fetched untyped first, so the listener target exists before castView
    // checks the field's class. The description names both field and method, so a missing id
    // reports both uses.
    view = Utils.findRequiredView(source, R.id.rl_no_login, "field 'mRlNoLogin' and method 'onClick'");
    target.mRlNoLogin = Utils.castView(view, R.id.rl_no_login, "field 'mRlNoLogin'", RelativeLayout.class);
    viewRlNoLogin = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // debounced, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All twenty-two listeners call the same onClick, so the fragment must tell them apart by
        // p0.getId(); tapping rl_coupon, for example, passes the view whose id is R.id.rl_coupon.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_message, "field 'mIvMessage' and method 'onClick'");
    target.mIvMessage = Utils.castView(view, R.id.iv_message, "field 'mIvMessage'", ImageView.class);
    viewIvMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_people1, "field 'mIvPeople1' and method 'onClick'");
    target.mIvPeople1 = Utils.castView(view, R.id.iv_people1, "field 'mIvPeople1'", ImageView.class);
    viewIvPeople1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fans_login, "field 'mLlFansLogin' and method 'onClick'");
    target.mLlFansLogin = Utils.castView(view, R.id.ll_fans_login, "field 'mLlFansLogin'", LinearLayout.class);
    viewLlFansLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_follows_login, "field 'mLlFollowsLogin' and method 'onClick'");
    target.mLlFollowsLogin = Utils.castView(view, R.id.ll_follows_login, "field 'mLlFollowsLogin'", LinearLayout.class);
    viewLlFollowsLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_score, "field 'mLlScore' and method 'onClick'");
    target.mLlScore = Utils.castView(view, R.id.ll_score, "field 'mLlScore'", LinearLayout.class);
    viewLlScore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here, ids described only as "method 'onClick'" get a listener but no fragment field;
    // the view* field is their only reference.
    view = Utils.findRequiredView(source, R.id.ll_score_login, "method 'onClick'");
    viewLlScoreLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_beans_login, "method 'onClick'");
    viewLlBeansLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_chat, "method 'onClick'");
    viewRlChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rl_coupon is bound both as a field and as a click target, unlike the plain click-only rows
    // around it.
    view = Utils.findRequiredView(source, R.id.rl_coupon, "field 'mRlCoupon' and method 'onClick'");
    target.mRlCoupon = Utils.castView(view, R.id.rl_coupon, "field 'mRlCoupon'", RelativeLayout.class);
    viewRlCoupon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_collection, "method 'onClick'");
    viewRlCollection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_car_coin, "method 'onClick'");
    viewRlCarCoin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_coin_mall, "method 'onClick'");
    viewRlCoinMall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_history, "method 'onClick'");
    viewRlHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_feedback, "method 'onClick'");
    viewRlFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting, "method 'onClick'");
    viewRlSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // test, clean, protocol, getter and logcater are Buttons; castView throws if the layout puts
    // another view type under those ids.
    view = Utils.findRequiredView(source, R.id.test, "field 'mTest' and method 'onClick'");
    target.mTest = Utils.castView(view, R.id.test, "field 'mTest'", Button.class);
    viewTest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clean, "field 'mClean' and method 'onClick'");
    target.mClean = Utils.castView(view, R.id.clean, "field 'mClean'", Button.class);
    viewClean = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.protocol, "field 'mProtocol' and method 'onClick'");
    target.mProtocol = Utils.castView(view, R.id.protocol, "field 'mProtocol'", Button.class);
    viewProtocol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_ask, "field 'mRlAsk' and method 'onClick'");
    target.mRlAsk = Utils.castView(view, R.id.rl_ask, "field 'mRlAsk'", RelativeLayout.class);
    viewRlAsk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.getter, "field 'mGetter' and method 'onClick'");
    target.mGetter = Utils.castView(view, R.id.getter, "field 'mGetter'", Button.class);
    viewGetter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // If any lookup throws part way, the earlier listeners stay attached and target stays set;
    // nothing is undone.
    view = Utils.findRequiredView(source, R.id.logcater, "field 'mLogcater' and method 'onClick'");
    target.mLogcater = Utils.castView(view, R.id.logcater, "field 'mLogcater'", Button.class);
    viewLogcater = view;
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
    TabFiveFragment target = this.target;
    // A second call throws here, since the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before any other step, so even if a later line throws, a retry still fails
    // the guard instead of running twice.
    this.target = null;

    // The nulling order differs from the binding order; each field is independent, so order does
    // not matter here.
    target.mIvNoLogin = null;
    target.mIvPeople1 = null;
    target.mTvNameLogin = null;
    target.mIvChedouLogin = null;
    target.mLlFollowsLogin = null;
    target.mTvFoucus = null;
    target.mLlFansLogin = null;
    target.mTvFans = null;
    target.mLlScore = null;
    target.mTvScore = null;
    target.mIvSignIn = null;
    target.mTvSignIn = null;
    target.mLlBean = null;
    target.mTvBean = null;
    target.mRlNoLogin = null;
    target.mRlLogin = null;
    target.mIvDotMessage = null;
    target.mIvChedou = null;
    target.mIvAskDot = null;
    target.mTest = null;
    target.mTestLayout = null;
    target.mGetter = null;
    target.mClean = null;
    target.mProtocol = null;
    target.mLogcater = null;
    target.mIvDotChat = null;
    target.mIvMessage = null;
    target.mRlCoupon = null;
    target.mRlAsk = null;

    // Removing the listener breaks the path from the view through the captured target to the
    // fragment; the view field is then dropped too.
    viewRlNoLogin.setOnClickListener(null);
    viewRlNoLogin = null;

    viewIvMessage.setOnClickListener(null);
    viewIvMessage = null;

    viewIvPeople1.setOnClickListener(null);
    viewIvPeople1 = null;

    viewLlFansLogin.setOnClickListener(null);
    viewLlFansLogin = null;

    viewLlFollowsLogin.setOnClickListener(null);
    viewLlFollowsLogin = null;

    viewLlScore.setOnClickListener(null);
    viewLlScore = null;

    viewLlScoreLogin.setOnClickListener(null);
    viewLlScoreLogin = null;

    viewLlBeansLogin.setOnClickListener(null);
    viewLlBeansLogin = null;

    viewRlChat.setOnClickListener(null);
    viewRlChat = null;

    viewRlCoupon.setOnClickListener(null);
    viewRlCoupon = null;

    viewRlCollection.setOnClickListener(null);
    viewRlCollection = null;

    viewRlCarCoin.setOnClickListener(null);
    viewRlCarCoin = null;

    viewRlCoinMall.setOnClickListener(null);
    viewRlCoinMall = null;

    viewRlHistory.setOnClickListener(null);
    viewRlHistory = null;

    viewRlFeedback.setOnClickListener(null);
    viewRlFeedback = null;

    viewRlSetting.setOnClickListener(null);
    viewRlSetting = null;

    viewTest.setOnClickListener(null);
    viewTest = null;

    viewClean.setOnClickListener(null);
    viewClean = null;

    viewProtocol.setOnClickListener(null);
    viewProtocol = null;

    viewRlAsk.setOnClickListener(null);
    viewRlAsk = null;

    viewGetter.setOnClickListener(null);
    viewGetter = null;

    // logcater is the last of the twenty-two listener views; a new clickable id needs a matching
    // pair of lines here.
    viewLogcater.setOnClickListener(null);
    viewLogcater = null;
  }
}
