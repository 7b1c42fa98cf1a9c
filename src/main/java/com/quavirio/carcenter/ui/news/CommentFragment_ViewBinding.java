/*
 * Lets the superclass binding bind the list views first, then attaches one debounced click
 * listener from rl_comment_s to CommentFragment.onClick. Unbind removes this class's listener
 * before handing over to the superclass's unbind.
 */
package com.quavirio.carcenter.ui.news;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.ui.base.BaseListFragment_ViewBinding;

/**
 * Binds the list views through BaseListFragment_ViewBinding, then the bottom comment bar
 * (rl_comment_s, the id of the numeric @OnClick) to onClick.
 */
public class CommentFragment_ViewBinding extends BaseListFragment_ViewBinding {
  private CommentFragment target;

  private View viewRlCommentS;

  @UiThread
  public CommentFragment_ViewBinding(final CommentFragment target, View source) {
    // The superclass binds first, so its lookups have already run, or thrown, before rl_comment_s
    // is looked up.
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_comment_s, "method 'onClick'");
    viewRlCommentS = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // This guard checks this class's own target field, so a second unbind throws here before
    // reaching super.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewRlCommentS.setOnClickListener(null);
    viewRlCommentS = null;

    // super.unbind runs last, after this class's listener is gone, and applies its own guard and
    // clearing.
    super.unbind();
  }
}
