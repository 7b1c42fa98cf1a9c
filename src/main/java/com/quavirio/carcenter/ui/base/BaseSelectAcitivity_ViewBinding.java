/*
 * Finds the picker screen's action bar, list, refresh view, sliding layer and letter index by id
 * and stores them in the activity's fields. unbind clears those fields again. The one-argument
 * constructor searches the activity's whole window decor view, while the other searches any root
 * it is given. A lookup throws, naming the field, when its id is missing or the view has another
 * type, so the layout must keep these ids and types.
 */
package com.quavirio.carcenter.ui.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.widget.FancyIndexer;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.carcenter.widget.XSlidingLayer;
import com.quavirio.carcenter.widget.recyclerviewtool.RefreshView;

public class BaseSelectAcitivity_ViewBinding implements Unbinder {
  private BaseSelectAcitivity target;

  @UiThread
  public BaseSelectAcitivity_ViewBinding(BaseSelectAcitivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseSelectAcitivity_ViewBinding(BaseSelectAcitivity target, View source) {
    this.target = target;

    target.mXab = Utils.findRequiredViewAsType(source, R.id.xab, "field 'mXab'", XActionBar.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'mRefreshView'", RefreshView.class);
    target.mLayer = Utils.findRequiredViewAsType(source, R.id.layer, "field 'mLayer'", XSlidingLayer.class);
    target.mIndexer = Utils.findRequiredViewAsType(source, R.id.fc_indexer, "field 'mIndexer'", FancyIndexer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseSelectAcitivity target = this.target;
    // target is cleared on the first unbind, so a second call throws here instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXab = null;
    target.mRv = null;
    target.mRefreshView = null;
    target.mLayer = null;
    target.mIndexer = null;
  }
}
