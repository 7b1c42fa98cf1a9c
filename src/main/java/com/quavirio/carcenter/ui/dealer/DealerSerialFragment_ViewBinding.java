/*
 * Extends the base list binding with a tab strip and a pager for DealerSerialFragment. The
 * constructor lets the base bind its views first, and unbind clears the two own fields before
 * handing over to the base unbind.
 */
package com.quavirio.carcenter.ui.dealer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import butterknife.internal.Utils;
import com.flyco.tablayout.SlidingTabLayout;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.ui.base.BaseListFragment_ViewBinding;

public class DealerSerialFragment_ViewBinding extends BaseListFragment_ViewBinding {
  private DealerSerialFragment target;

  @UiThread
  public DealerSerialFragment_ViewBinding(DealerSerialFragment target, View source) {
    super(target, source);
    // Kept apart from the base's reference so this class can check and clear its own state.
    this.target = target;

    target.mTab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'mTab'", SlidingTabLayout.class);
    target.mVp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mVp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DealerSerialFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTab = null;
    target.mVp = null;

    // Required by @CallSuper; without it the base fields would stay bound.
    super.unbind();
  }
}
