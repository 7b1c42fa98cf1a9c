/*
 * Mirrors the reply-tab binding for a TaHomeSendFragment. The rv list and refresh_view are looked
 * up in source on construction and set to null by unbind.
 */
package com.quavirio.carcenter.ui.qa.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.widget.recyclerviewtool.RefreshView;

public class TaHomeSendFragment_ViewBinding implements Unbinder {
  private TaHomeSendFragment target;

  @UiThread
  public TaHomeSendFragment_ViewBinding(TaHomeSendFragment target, View source) {
    this.target = target;

    // Throws when the id is absent or when the view's class does not match.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshView'", RefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaHomeSendFragment target = this.target;
    // A second unbind throws, because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mRefreshView = null;
  }
}
