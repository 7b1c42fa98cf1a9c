/*
 * Looks up each required child view of a ConfirmOrderFragment layout by id and stores it in the
 * matching fragment field, then clears those same fields on unbind. The constructor fills 33
 * fields and keeps the fragment in target. unbind later nulls all 33 fields and also nulls target,
 * which is how it knows the bindings are already gone. The lookups must finish before the fragment
 * reads any of these fields. unbind must be called at most once per binding.
 */
package com.quavirio.carcenter.ui.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.widget.DragRelativeLayout;
import com.quavirio.carcenter.widget.XActionBar;

/**
 * Holds a single fragment instance between binding and unbinding, and acts as its Unbinder.
 */
public class ConfirmOrderFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from the constructor until unbind runs. A null here is the only marker that the
   * bindings were already cleared.
   */
  private ConfirmOrderFragment target;

  /**
   * Must run on the UI thread. source must be the inflated root that contains every id below. A
   * missing view or a view of the wrong class stops binding with an exception, so the layout and
   * the fields must change together.
   */
  @UiThread
  public ConfirmOrderFragment_ViewBinding(ConfirmOrderFragment target, View source) {
    this.target = target;

    // The quoted string is only a description used in the failure message. It does not affect
    // which view is found.
    target.xab = Utils.findRequiredViewAsType(source, R.id.xab, "field 'xab'", XActionBar.class);
    target.iv_car_choose = Utils.findRequiredViewAsType(source, R.id.iv_car_choose, "field 'iv_car_choose'", ImageView.class);
    target.tv_car_name = Utils.findRequiredViewAsType(source, R.id.tv_car_name, "field 'tv_car_name'", TextView.class);
    target.rl_car = Utils.findRequiredViewAsType(source, R.id.rl_car, "field 'rl_car'", RelativeLayout.class);
    target.tv_refre_price2 = Utils.findRequiredViewAsType(source, R.id.tv_refre_price2, "field 'tv_refre_price2'", TextView.class);
    target.tv_commit_order = Utils.findRequiredViewAsType(source, R.id.tv_commit_order, "field 'tv_commit_order'", TextView.class);
    target.et_user = Utils.findRequiredViewAsType(source, R.id.et_user, "field 'et_user'", EditText.class);
    target.et_mobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'et_mobile'", EditText.class);
    // The type check also covers project widgets. The view with this id must really be a
    // DragRelativeLayout, not just any RelativeLayout.
    target.dragview = Utils.findRequiredViewAsType(source, R.id.dragview, "field 'dragview'", DragRelativeLayout.class);
    target.rl_intent_price = Utils.findRequiredViewAsType(source, R.id.rl_intent_price, "field 'rl_intent_price'", RelativeLayout.class);
    target.rl_live_price = Utils.findRequiredViewAsType(source, R.id.rl_live_price, "field 'rl_live_price'", RelativeLayout.class);
    target.rl_guide_price = Utils.findRequiredViewAsType(source, R.id.rl_guide_price, "field 'rl_guide_price'", RelativeLayout.class);
    target.rl_car_from = Utils.findRequiredViewAsType(source, R.id.rl_car_from, "field 'rl_car_from'", RelativeLayout.class);
    target.tv_remark_business = Utils.findRequiredViewAsType(source, R.id.tv_remark_business, "field 'tv_remark_business'", TextView.class);
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_dealerAddress = Utils.findRequiredViewAsType(source, R.id.tv_dealerAddress, "field 'tv_dealerAddress'", TextView.class);
    target.tv_dealerName = Utils.findRequiredViewAsType(source, R.id.tv_dealerName, "field 'tv_dealerName'", TextView.class);
    target.ll_call = Utils.findRequiredViewAsType(source, R.id.ll_call, "field 'll_call'", LinearLayout.class);
    target.ll_chat = Utils.findRequiredViewAsType(source, R.id.ll_chat, "field 'll_chat'", LinearLayout.class);
    // The video view from the Tencent RTMP SDK is bound like any other view. Nothing here starts
    // or stops it.
    target.rtmproom_video_0 = Utils.findRequiredViewAsType(source, R.id.rtmproom_video_0, "field 'rtmproom_video_0'", TXCloudVideoView.class);
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    target.tv_remark_customer = Utils.findRequiredViewAsType(source, R.id.tv_remark_customer, "field 'tv_remark_customer'", TextView.class);
    target.tv_refre_price1 = Utils.findRequiredViewAsType(source, R.id.tv_refre_price1, "field 'tv_refre_price1'", TextView.class);
    target.tv_nudePrice = Utils.findRequiredViewAsType(source, R.id.tv_nudePrice, "field 'tv_nudePrice'", TextView.class);
    target.tv_referPrice = Utils.findRequiredViewAsType(source, R.id.tv_referPrice, "field 'tv_referPrice'", TextView.class);
    target.tv_car_state = Utils.findRequiredViewAsType(source, R.id.tv_car_state, "field 'tv_car_state'", TextView.class);
    target.tv_car_color = Utils.findRequiredViewAsType(source, R.id.tv_car_color, "field 'tv_car_color'", TextView.class);
    // Bound as a CheckBox, so the layout element with this id must be a CheckBox or a subclass of
    // it.
    target.cb_agree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cb_agree'", CheckBox.class);
    target.tv_serve_count = Utils.findRequiredViewAsType(source, R.id.tv_serve_count, "field 'tv_serve_count'", TextView.class);
    target.tv_work_year = Utils.findRequiredViewAsType(source, R.id.tv_work_year, "field 'tv_work_year'", TextView.class);
    target.tv_user_type = Utils.findRequiredViewAsType(source, R.id.tv_user_type, "field 'tv_user_type'", TextView.class);
    target.tv_to_web = Utils.findRequiredViewAsType(source, R.id.tv_to_web, "field 'tv_to_web'", TextView.class);
  }

  /**
   * Subclasses that override this must call super, because the field clearing and the double-call
   * check live here.
   */
  @Override
  @CallSuper
  public void unbind() {
    ConfirmOrderFragment target = this.target;
    // A second call, or a call after another unbind, fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a later call hits the check above even though the
    // local copy is still used below.
    this.target = null;

    // Each field set in the constructor is nulled in the same order, so the fragment stops holding
    // the views of the old hierarchy. A field added to the constructor needs a matching line here.
    target.xab = null;
    target.iv_car_choose = null;
    target.tv_car_name = null;
    target.rl_car = null;
    target.tv_refre_price2 = null;
    target.tv_commit_order = null;
    target.et_user = null;
    target.et_mobile = null;
    target.dragview = null;
    target.rl_intent_price = null;
    target.rl_live_price = null;
    target.rl_guide_price = null;
    target.rl_car_from = null;
    target.tv_remark_business = null;
    target.iv_avatar = null;
    target.tv_name = null;
    target.tv_dealerAddress = null;
    target.tv_dealerName = null;
    target.ll_call = null;
    target.ll_chat = null;
    target.rtmproom_video_0 = null;
    target.iv_close = null;
    target.tv_remark_customer = null;
    target.tv_refre_price1 = null;
    target.tv_nudePrice = null;
    target.tv_referPrice = null;
    target.tv_car_state = null;
    target.tv_car_color = null;
    target.cb_agree = null;
    target.tv_serve_count = null;
    target.tv_work_year = null;
    target.tv_user_type = null;
    target.tv_to_web = null;
  }
}
