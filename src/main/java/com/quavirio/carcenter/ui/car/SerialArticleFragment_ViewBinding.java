/*
 * Butter Knife view binding for SerialArticleFragment. It assigns the article RecyclerView and
 * RefreshView from the layout by id, each one required and type-checked. unbind() sets them and
 * the target to null, so a second call throws IllegalStateException.
 */
package com.quavirio.carcenter.ui.car;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.widget.recyclerviewtool.RefreshView;

public class SerialArticleFragment_ViewBinding implements Unbinder {
  private SerialArticleFragment target;

  @UiThread
  public SerialArticleFragment_ViewBinding(SerialArticleFragment target, View source) {
    this.target = target;

    // The ids rv_article and article_refresh_view match the fragment's @BindView fields.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv_article, "field 'mRv'", RecyclerView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.article_refresh_view, "field 'mRefreshView'", RefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SerialArticleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mRefreshView = null;
  }
}
