/*
 * Binds five views of an EnquiryFragment by id from its root view into the fragment's fields;
 * unbind clears them again and can succeed only once.
 */
package com.quavirio.carcenter.ui.dealer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.carcenter.widget.recyclerviewtool.RefreshView;

public class EnquiryFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null to mark the bindings as cleared.
   */
  private EnquiryFragment target;

  @UiThread
  public EnquiryFragment_ViewBinding(EnquiryFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has the wrong type, and the
    // message names the field.
    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.actionBar_enquiry, "field 'mActionBar'", XActionBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_enquiry, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view_enquiry, "field 'mRefreshView'", RefreshView.class);
    target.mOk = Utils.findRequiredViewAsType(source, R.id.ok, "field 'mOk'", TextView.class);
    target.mOkContent = Utils.findRequiredViewAsType(source, R.id.enquiry_content, "field 'mOkContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnquiryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a second unbind call fails the check above and throws.
    this.target = null;

    target.mActionBar = null;
    target.mRecyclerView = null;
    target.mRefreshView = null;
    target.mOk = null;
    target.mOkContent = null;
  }
}
