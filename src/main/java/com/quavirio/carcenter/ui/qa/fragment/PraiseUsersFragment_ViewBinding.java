/*
 * Binds the action bar, list and refresh view fields of PraiseUsersFragment by id, and nulls them
 * in unbind. A missing or mistyped view fails in the constructor with the field named in the
 * message. No listeners are set here, so unbind only clears fields.
 */
package com.quavirio.carcenter.ui.qa.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.carcenter.widget.recyclerviewtool.RefreshView;

public class PraiseUsersFragment_ViewBinding implements Unbinder {
  private PraiseUsersFragment target;

  @UiThread
  public PraiseUsersFragment_ViewBinding(PraiseUsersFragment target, View source) {
    this.target = target;

    target.mXab = Utils.findRequiredViewAsType(source, R.id.praise_xab, "field 'mXab'", XActionBar.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.praise_rv, "field 'mRv'", RecyclerView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.praise_refresh_view, "field 'mRefreshView'", RefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PraiseUsersFragment target = this.target;
    // A second unbind throws IllegalStateException instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXab = null;
    target.mRv = null;
    target.mRefreshView = null;
  }
}
