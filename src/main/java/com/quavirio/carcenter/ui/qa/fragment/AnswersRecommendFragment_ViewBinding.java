/*
 * Binds the same three ids as the new-answers binding (refresh view, list and image) into an
 * AnswersRecommendFragment, and clears them on unbind. No click handling is set up here.
 */
package com.quavirio.carcenter.ui.qa.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.widget.recyclerviewtool.RefreshView;

public class AnswersRecommendFragment_ViewBinding implements Unbinder {
  private AnswersRecommendFragment target;

  @UiThread
  public AnswersRecommendFragment_ViewBinding(AnswersRecommendFragment target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of the wrong type throws at bind time.
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'refreshView'", RefreshView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tiwen = Utils.findRequiredViewAsType(source, R.id.tiwen, "field 'tiwen'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswersRecommendFragment target = this.target;
    // this.target is nulled before the fields, so a second unbind hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshView = null;
    target.recyclerView = null;
    target.tiwen = null;
  }
}
