/*
 * Binds the search screen's views onto a SearchFragment and later releases them. The constructor
 * looks up thirteen required views in the given root and assigns them to the fragment's fields.
 * Three of them (cancel, clear, voice search) also get click listeners that all forward to the
 * fragment's single onClick, so that method must tell them apart by view id. The three clickable
 * views are kept in fields so that unbind can detach their listeners after nulling the fragment's
 * fields.
 */
package com.quavirio.carcenter.ui.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.widget.XNoScrollGridView;
import com.quavirio.carcenter.widget.recyclerviewtool.RefreshView;

/**
 * Holds the fragment until unbind; a null value marks the bindings as already released.
 */
public class SearchFragment_ViewBinding implements Unbinder {
  private SearchFragment target;

  /**
   * Kept only so unbind can remove the cancel view's click listener; the next two fields do the
   * same for the clear and voice-search views.
   */
  private View view2131689983;

  private View view2131690388;

  private View view2131689986;

  /**
   * Each lookup throws if the id is missing from source or the view has the wrong type; the quoted
   * text names the field or method in that error message.
   */
  @UiThread
  public SearchFragment_ViewBinding(final SearchFragment target, View source) {
    this.target = target;

    target.mLlOne = Utils.findRequiredViewAsType(source, R.id.ll_one, "field 'mLlOne'", LinearLayout.class);
    target.mLlTwo = Utils.findRequiredViewAsType(source, R.id.ll_two, "field 'mLlTwo'", LinearLayout.class);
    target.mXet_search = Utils.findRequiredViewAsType(source, R.id.xet_search, "field 'mXet_search'", EditText.class);
    View view;
    // The view is fetched untyped first and cast separately because the same View reference is
    // needed both for the typed field and for attaching the listener.
    view = Utils.findRequiredView(source, R.id.xtv_cancel, "field 'mBtCancel' and method 'onClick'");
    target.mBtCancel = Utils.castView(view, R.id.xtv_cancel, "field 'mBtCancel'", TextView.class);
    view2131689983 = view;
    // Butter Knife's debouncing listener drops a click that arrives while an earlier one is still
    // pending, so quick double taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xtv_clear, "field 'mBtClear' and method 'onClick'");
    target.mBtClear = Utils.castView(view, R.id.xtv_clear, "field 'mBtClear'", TextView.class);
    view2131690388 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xbt_voicesearch, "field 'mBtVoiceSearch' and method 'onClick'");
    target.mBtVoiceSearch = Utils.castView(view, R.id.xbt_voicesearch, "field 'mBtVoiceSearch'", Button.class);
    view2131689986 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll_other, "field 'll'", LinearLayout.class);
    target.rl_search_history = Utils.findRequiredViewAsType(source, R.id.rl_search_history, "field 'rl_search_history'", RelativeLayout.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.xnsgv, "field 'mGridView'", XNoScrollGridView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'mRefreshView'", RefreshView.class);
    target.mStl = Utils.findRequiredViewAsType(source, R.id.stl, "field 'mStl'", SlidingTabLayout.class);
    target.mVp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mVp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is nulled before any clearing, so a second unbind call hits the check and throws
    // instead of clearing again.
    SearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlOne = null;
    target.mLlTwo = null;
    target.mXet_search = null;
    target.mBtCancel = null;
    target.mBtClear = null;
    target.mBtVoiceSearch = null;
    target.ll = null;
    target.rl_search_history = null;
    target.mGridView = null;
    target.mRv = null;
    target.mRefreshView = null;
    target.mStl = null;
    target.mVp = null;

    // Removing each listener drops the anonymous class's reference to the fragment, so the views
    // no longer keep it reachable.
    view2131689983.setOnClickListener(null);
    view2131689983 = null;
    view2131690388.setOnClickListener(null);
    view2131690388 = null;
    view2131689986.setOnClickListener(null);
    view2131689986 = null;
  }
}
