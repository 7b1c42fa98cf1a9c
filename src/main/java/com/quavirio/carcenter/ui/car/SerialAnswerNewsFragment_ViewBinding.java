/*
 * Butter Knife view binding for SerialAnswerNewsFragment. It fills the fragment's list, refresh
 * view and ImageView fields from the layout by id, each one required and type-checked, and
 * unbind() sets them to null again.
 */
package com.quavirio.carcenter.ui.car;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.widget.recyclerviewtool.RefreshView;

public class SerialAnswerNewsFragment_ViewBinding implements Unbinder {
  private SerialAnswerNewsFragment target;

  @UiThread
  public SerialAnswerNewsFragment_ViewBinding(SerialAnswerNewsFragment target, View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv_answer, "field 'mRv'", RecyclerView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshView'", RefreshView.class);
    target.mTiwen = Utils.findRequiredViewAsType(source, R.id.tiwen, "field 'mTiwen'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SerialAnswerNewsFragment target = this.target;
    // A second unbind finds the target already null and throws instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mRefreshView = null;
    target.mTiwen = null;
  }
}
