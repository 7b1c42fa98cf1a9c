/*
 * Takes the fragment's tab strip, view pager and action bar from the root view it is given and
 * stores them in the fragment's fields; unbind clears them. A view that is missing or of the wrong
 * type stops binding with an exception that names the field.
 */
package com.quavirio.carcenter.ui.car;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.widget.XActionBar;

public class AllCarsFragment_ViewBinding implements Unbinder {
    private AllCarsFragment target;

    @UiThread
    public AllCarsFragment_ViewBinding(AllCarsFragment target, View source) {
        this.target = target;

        target.mStl = Utils.findRequiredViewAsType(source, R.id.stl, "field 'mStl'", SlidingTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'viewPager'", ViewPager.class);
        target.mXab = Utils.findRequiredViewAsType(source, R.id.xab, "field 'mXab'", XActionBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AllCarsFragment target = this.target;
        // Binding can be released only once: target is already null on a repeat call, so it
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mStl = null;
        target.viewPager = null;
        target.mXab = null;
    }
}
