/*
 * Connects an AnswerDetailFragment to its inflated layout. The constructor finds each view in
 * source by id and stores it in the fragment's field, and unbind later sets those fields back to
 * null. The collect and share icons both send their clicks to the fragment's single onClick, which
 * must tell them apart by the clicked view. The two icon views are also kept here so that unbind
 * can detach their listeners.
 */
package com.quavirio.carcenter.ui.qa.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.carcenter.widget.recyclerviewtool.RefreshView;

public class AnswerDetailFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then uses it as its already-cleared check.
   */
  private AnswerDetailFragment target;

  private View viewIvCollect;

  private View viewIvShare;

  @UiThread
  public AnswerDetailFragment_ViewBinding(final AnswerDetailFragment target, View source) {
    this.target = target;

    View view;
    target.mXab = Utils.findRequiredViewAsType(source, R.id.xab_answer_detail, "field 'mXab'", XActionBar.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.answer_detail_refresh_view, "field 'mRefreshView'", RefreshView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.answer_detail_rv, "field 'mRv'", RecyclerView.class);
    // findRequiredView throws when the id is missing from source, and the description string goes
    // into that error message.
    view = Utils.findRequiredView(source, R.id.iv_collect, "field 'mIvCollect' and method 'onClick'");
    target.mIvCollect = Utils.castView(view, R.id.iv_collect, "field 'mIvCollect'", ImageView.class);
    viewIvCollect = view;
    // A debounced listener drops rapid repeat taps before doClick passes the view on to the
    // fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'mIvShare' and method 'onClick'");
    target.mIvShare = Utils.castView(view, R.id.iv_share, "field 'mIvShare'", ImageView.class);
    viewIvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEditLayout = Utils.findRequiredViewAsType(source, R.id.editLayout, "field 'mEditLayout'", LinearLayout.class);
    target.mTv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'mTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerDetailFragment target = this.target;
    // A second unbind call fails here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXab = null;
    target.mRefreshView = null;
    target.mRv = null;
    target.mIvCollect = null;
    target.mIvShare = null;
    target.mEditLayout = null;
    target.mTv = null;

    // Listeners are removed through the views kept at bind time, because the fragment's fields
    // were just cleared.
    viewIvCollect.setOnClickListener(null);
    viewIvCollect = null;

    viewIvShare.setOnClickListener(null);
    viewIvShare = null;
  }
}
