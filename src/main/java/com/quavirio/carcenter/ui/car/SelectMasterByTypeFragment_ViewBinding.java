/*
 * Butter Knife view binding for SelectMasterByTypeFragment. The constructor looks up five views in
 * the inflated layout by id and stores them in the fragment's fields; each lookup fails if the
 * view is missing or of another type. unbind() clears those fields and the stored target, so a
 * second call throws IllegalStateException.
 */
package com.quavirio.carcenter.ui.car;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.carcenter.widget.XHorizontalListView;
import com.quavirio.carcenter.widget.recyclerviewtool.RefreshView;

public class SelectMasterByTypeFragment_ViewBinding implements Unbinder {
  private SelectMasterByTypeFragment target;

  @UiThread
  public SelectMasterByTypeFragment_ViewBinding(SelectMasterByTypeFragment target, View source) {
    this.target = target;

    target.ok = Utils.findRequiredViewAsType(source, R.id.ok, "field 'ok'", TextView.class);
    target.mXab = Utils.findRequiredViewAsType(source, R.id.xab, "field 'mXab'", XActionBar.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'mRefreshView'", RefreshView.class);
    target.mHsv = Utils.findRequiredViewAsType(source, R.id.hsv_tags, "field 'mHsv'", XHorizontalListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectMasterByTypeFragment target = this.target;
    // A null target marks bindings as already cleared. It is set to null before the fields so that
    // repeat calls are caught.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ok = null;
    target.mXab = null;
    target.mRv = null;
    target.mRefreshView = null;
    target.mHsv = null;
  }
}
