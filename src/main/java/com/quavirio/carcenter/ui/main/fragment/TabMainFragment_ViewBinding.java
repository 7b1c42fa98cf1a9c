/*
 * Connects TabMainFragment's view fields to views found by id inside the given source view, and
 * routes clicks on two of those views to the fragment's onClick. The constructor fills the fields
 * and keeps the two clickable views so that unbind can later detach their listeners. unbind then
 * nulls every field it set, and a second call throws IllegalStateException.
 */
package com.quavirio.carcenter.ui.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.widget.TwoLevelHeader;
import com.quavirio.carcenter.widget.XViewPager;

public class TabMainFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; setting it to null there is what marks the bindings as cleared.
   */
  private TabMainFragment target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View rlSearchView;

  private View ivMsgView;

  @UiThread
  public TabMainFragment_ViewBinding(final TabMainFragment target, View source) {
    this.target = target;

    // If the id is not found under source, the lookup fails with an exception that names the field
    // from the description string.
    target.mStl = Utils.findRequiredViewAsType(source, R.id.stl, "field 'mStl'", CommonTabLayout.class);
    target.mVp = Utils.findRequiredViewAsType(source, R.id.xvp, "field 'mVp'", XViewPager.class);
    // This one is bound as a plain View, with no type check, unlike the typed lookups around it.
    target.mMainXab = Utils.findRequiredView(source, R.id.action_bar, "field 'mMainXab'");
    target.mSecondFloor = Utils.findRequiredViewAsType(source, R.id.second_floor, "field 'mSecondFloor'", ImageView.class);
    target.mClassics = Utils.findRequiredViewAsType(source, R.id.classics, "field 'mClassics'", ClassicsHeader.class);
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", TwoLevelHeader.class);
    target.mMainRefreshLayout = Utils.findRequiredViewAsType(source, R.id.main_refresh_layout, "field 'mMainRefreshLayout'", SmartRefreshLayout.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", LinearLayout.class);
    target.mIvDotMessage = Utils.findRequiredViewAsType(source, R.id.iv_dot_message, "field 'mIvDotMessage'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.rl_search, "method 'onClick'");
    rlSearchView = view;
    // The debouncing listener drops rapid repeated clicks before they reach the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // Both clickable views call the same onClick, so the fragment has to tell them apart by
        // view id.
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_msg, "method 'onClick'");
    ivMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TabMainFragment target = this.target;
    // A null target means unbind has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStl = null;
    target.mVp = null;
    target.mMainXab = null;
    target.mSecondFloor = null;
    target.mClassics = null;
    target.mHeader = null;
    target.mMainRefreshLayout = null;
    target.mContent = null;
    target.mIvDotMessage = null;

    // Removing the listener releases the anonymous listener, which captures target.
    rlSearchView.setOnClickListener(null);
    rlSearchView = null;
    ivMsgView.setOnClickListener(null);
    ivMsgView = null;
  }
}
