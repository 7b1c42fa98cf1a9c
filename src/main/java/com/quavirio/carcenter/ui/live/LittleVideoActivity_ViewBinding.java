/*
 * Binds LittleVideoActivity's video surface, avatar, back icon and text views by id, either from
 * the window's decor view or from a given root, and clears them again on unbind. Each lookup uses
 * findRequiredViewAsType, which throws if the id is missing or the view has another type, and puts
 * the field name into the message.
 */
package com.quavirio.carcenter.ui.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavirio.carcenter.R;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class LittleVideoActivity_ViewBinding implements Unbinder {
  private LittleVideoActivity target;

  @UiThread
  public LittleVideoActivity_ViewBinding(LittleVideoActivity target) {
    // Uses the decor view as the root, so this must run after setContentView, or the lookups below
    // fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LittleVideoActivity_ViewBinding(LittleVideoActivity target, View source) {
    this.target = target;

    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mTvCollect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'mTvCollect'", TextView.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvDealer = Utils.findRequiredViewAsType(source, R.id.tv_dealer, "field 'mTvDealer'", TextView.class);
    // The field txv is bound to the id cloudView; a change to either name must be made in both
    // places.
    target.txv = Utils.findRequiredViewAsType(source, R.id.cloudView, "field 'txv'", TXCloudVideoView.class);
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
    target.mTvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'mTvComment'", TextView.class);
    target.mTvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'mTvShare'", TextView.class);
    target.mTvSay = Utils.findRequiredViewAsType(source, R.id.tv_say, "field 'mTvSay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LittleVideoActivity target = this.target;
    // A second unbind throws instead of doing nothing, because the first call already set target
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its views; code that touches them after unbind
    // gets null.
    target.mIvBack = null;
    target.mTvCollect = null;
    target.mIvAvatar = null;
    target.mTvName = null;
    target.mTvDealer = null;
    target.txv = null;
    target.mTvNum = null;
    target.mTvComment = null;
    target.mTvShare = null;
    target.mTvSay = null;
  }
}
