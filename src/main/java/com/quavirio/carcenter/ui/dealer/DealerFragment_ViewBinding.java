/*
 * Binds DealerFragment's action bar, ViewPager and SlidingTabLayout from the given root view into
 * its fields, and unbind nulls all three. Unbind is one-shot, with the target reference as its
 * flag.
 */
package com.quavirio.carcenter.ui.dealer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.flyco.tablayout.SlidingTabLayout;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.widget.XActionBar;

public class DealerFragment_ViewBinding implements Unbinder {
  private DealerFragment target;

  @UiThread
  public DealerFragment_ViewBinding(DealerFragment target, View source) {
    this.target = target;

    // Each required lookup throws when the id is absent or the view's class differs, using the
    // quoted field name in the message.
    target.mXab = Utils.findRequiredViewAsType(source, R.id.xab, "field 'mXab'", XActionBar.class);
    target.mVp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mVp'", ViewPager.class);
    target.mTab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'mTab'", SlidingTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DealerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXab = null;
    target.mVp = null;
    target.mTab = null;
  }
}
