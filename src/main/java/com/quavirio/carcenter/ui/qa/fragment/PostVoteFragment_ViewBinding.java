/*
 * Binds PostVoteFragment's view fields and sends clicks on seven of those views to the fragment's
 * single onClick(View), which has to tell them apart by the view it is given. Each clickable view
 * is found with findRequiredView, cast with castView into its field, stored in a private view
 * field and given a DebouncingOnClickListener. The remaining views are only bound. unbind nulls
 * the fragment's fields and then removes each listener through the stored views, so those private
 * references have to stay set until unbind runs.
 */
package com.quavirio.carcenter.ui.qa.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.widget.XNoScrollGridView;

public class PostVoteFragment_ViewBinding implements Unbinder {
  private PostVoteFragment target;

  /**
   * This and the six view fields below hold the clickable views so that unbind can detach their
   * listeners after the fragment's own fields are nulled.
   */
  private View view2131690354;

  private View view2131689505;

  private View view2131690356;

  private View view2131689921;

  private View view2131689928;

  private View view2131690363;

  private View view2131690353;

  @UiThread
  public PostVoteFragment_ViewBinding(final PostVoteFragment target, View source) {
    this.target = target;

    View view;
    // Finding and casting are separate steps because the same view is used both for the field and
    // for the listener. The message names both, so a missing id reports what depended on it.
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onClick'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    view2131690354 = view;
    // DebouncingOnClickListener ignores a click that comes in before the previous click has been
    // let through, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is final so that this listener can use it. The listener still calls the fragment
        // after this.target is cleared, until unbind removes it from the view.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title, "field 'mCarVoteTv' and method 'onClick'");
    target.mCarVoteTv = Utils.castView(view, R.id.title, "field 'mCarVoteTv'", TextView.class);
    view2131689505 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title2, "field 'mPonitVoiteTv' and method 'onClick'");
    target.mPonitVoiteTv = Utils.castView(view, R.id.title2, "field 'mPonitVoiteTv'", TextView.class);
    view2131690356 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title switch container is only bound. Clicks are handled on its two titles above.
    target.mTitleSwtch = Utils.findRequiredViewAsType(source, R.id.title_swtch, "field 'mTitleSwtch'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.send, "field 'mSend' and method 'onClick'");
    target.mSend = Utils.castView(view, R.id.send, "field 'mSend'", TextView.class);
    view2131689921 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The fields from here to mTopicTypeLayout are bound without listeners.
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'mEditText'", EditText.class);
    target.mRlKey = Utils.findRequiredViewAsType(source, R.id.rl_key, "field 'mRlKey'", RelativeLayout.class);
    target.mVoteKeyGridView = Utils.findRequiredViewAsType(source, R.id.xnsgv, "field 'mVoteKeyGridView'", XNoScrollGridView.class);
    target.mTypeTitle = Utils.findRequiredViewAsType(source, R.id.type_title, "field 'mTypeTitle'", TextView.class);
    target.mTypeTitleTwo = Utils.findRequiredViewAsType(source, R.id.type_title_two, "field 'mTypeTitleTwo'", TextView.class);
    target.mCarTypeLayout = Utils.findRequiredViewAsType(source, R.id.car_type_layout, "field 'mCarTypeLayout'", LinearLayout.class);
    target.mTopicTypeLayout = Utils.findRequiredViewAsType(source, R.id.topic_type_layout, "field 'mTopicTypeLayout'", LinearLayout.class);
    // The city label is clickable as a field and through the shared onClick.
    view = Utils.findRequiredView(source, R.id.city, "field 'mCity' and method 'onClick'");
    target.mCity = Utils.castView(view, R.id.city, "field 'mCity'", TextView.class);
    view2131689928 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The time text is only displayed. The click target is its enclosing effective_time_layout,
    // bound next.
    target.mEffectiveTime = Utils.findRequiredViewAsType(source, R.id.effective_time, "field 'mEffectiveTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.effective_time_layout, "field 'mEffectiveTimeLayout' and method 'onClick'");
    target.mEffectiveTimeLayout = Utils.castView(view, R.id.effective_time_layout, "field 'mEffectiveTimeLayout'", LinearLayout.class);
    view2131690363 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The scroll content and the views after the topic icon are bound without listeners.
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", ScrollView.class);
    // The topic icon is the seventh and last view that sends clicks to onClick.
    view = Utils.findRequiredView(source, R.id.huati, "field 'mHuati' and method 'onClick'");
    target.mHuati = Utils.castView(view, R.id.huati, "field 'mHuati'", ImageView.class);
    view2131690353 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mMoreLayout = Utils.findRequiredViewAsType(source, R.id.moreLayout, "field 'mMoreLayout'", RelativeLayout.class);
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostVoteFragment target = this.target;
    // Unbinding twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's fields are nulled before the listeners are removed. This is possible because
    // the private view fields still hold the views.
    target.mBack = null;
    target.mCarVoteTv = null;
    target.mPonitVoiteTv = null;
    target.mTitleSwtch = null;
    target.mSend = null;
    target.mEditText = null;
    target.mRlKey = null;
    target.mVoteKeyGridView = null;
    target.mTypeTitle = null;
    target.mTypeTitleTwo = null;
    target.mCarTypeLayout = null;
    target.mTopicTypeLayout = null;
    target.mCity = null;
    target.mEffectiveTime = null;
    target.mEffectiveTimeLayout = null;
    target.mContent = null;
    target.mHuati = null;
    target.mMoreLayout = null;
    target.mRoot = null;

    // Removing each listener stops the views from calling onClick on a fragment whose bindings are
    // gone. The references are then dropped as well.
    view2131690354.setOnClickListener(null);
    view2131690354 = null;
    view2131689505.setOnClickListener(null);
    view2131689505 = null;
    view2131690356.setOnClickListener(null);
    view2131690356 = null;
    view2131689921.setOnClickListener(null);
    view2131689921 = null;
    view2131689928.setOnClickListener(null);
    view2131689928 = null;
    view2131690363.setOnClickListener(null);
    view2131690363 = null;
    view2131690353.setOnClickListener(null);
    view2131690353 = null;
  }
}
