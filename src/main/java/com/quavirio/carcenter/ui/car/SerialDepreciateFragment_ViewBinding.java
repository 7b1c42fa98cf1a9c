/*
 * Attaches the fragment's refresh view, list and drop-down menu by id, failing if any is missing
 * or has the wrong type. unbind clears those fields and drops the target, so a second unbind
 * throws IllegalStateException.
 */
package com.quavirio.carcenter.ui.car;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.widget.dropdownview.DropDownMenu;
import com.quavirio.carcenter.widget.recyclerviewtool.RefreshView;

public class SerialDepreciateFragment_ViewBinding implements Unbinder {
  private SerialDepreciateFragment target;

  @UiThread
  public SerialDepreciateFragment_ViewBinding(SerialDepreciateFragment target, View source) {
    this.target = target;

    target.mRefreshV = Utils.findRequiredViewAsType(source, R.id.mFilterContentView, "field 'mRefreshV'", RefreshView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.ddm = Utils.findRequiredViewAsType(source, R.id.filterDropDownView, "field 'ddm'", DropDownMenu.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SerialDepreciateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshV = null;
    target.mRv = null;
    target.ddm = null;
  }
}
