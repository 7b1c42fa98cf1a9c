/*
 * Connects AnswerDetailMoreFragment's view fields to the matching views under a root view. The
 * constructor looks up and assigns them, and unbind releases them again. The binding holds its
 * target only until unbind is called.
 */
package com.quavirio.carcenter.ui.qa.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.carcenter.widget.recyclerviewtool.RefreshView;

public class AnswerDetailMoreFragment_ViewBinding implements Unbinder {
  private AnswerDetailMoreFragment target;

  @UiThread
  public AnswerDetailMoreFragment_ViewBinding(AnswerDetailMoreFragment target, View source) {
    this.target = target;

    // Each lookup is required. If the id is absent from the layout, or the view has another type,
    // the call throws and names the field in its message.
    target.mXab = Utils.findRequiredViewAsType(source, R.id.xab_answer_detail, "field 'mXab'", XActionBar.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.answer_detail_rv, "field 'mRv'", RecyclerView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.answer_detail_refresh_view, "field 'mRefreshView'", RefreshView.class);
    target.mEditLayout = Utils.findRequiredViewAsType(source, R.id.editLayout, "field 'mEditLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerDetailMoreFragment target = this.target;
    // Unbinding is single-use: the first call sets target to null, so a second call fails here
    // instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXab = null;
    target.mRv = null;
    target.mRefreshView = null;
    target.mEditLayout = null;
  }
}
