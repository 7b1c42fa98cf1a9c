/*
 * Finds CalculatorFragment's action bar, tab strip and view pager by id inside the fragment's root
 * view, assigns them to its fields, and nulls them on unbind. After unbind, any code that reads
 * these fields sees null.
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

public class CalculatorFragment_ViewBinding implements Unbinder {
    private CalculatorFragment target;

    @UiThread
    public CalculatorFragment_ViewBinding(CalculatorFragment target, View source) {
        this.target = target;
        target.mXab = Utils.findRequiredViewAsType(source,R.id.xab_calculator, "field 'mXab'",XActionBar.class);
        target.mStl = Utils.findRequiredViewAsType(source,R.id.stl, "field 'mStl'",SlidingTabLayout.class);
        target.mVp = Utils.findRequiredViewAsType(source,R.id.vp_calculator, "field 'mVp'",ViewPager.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        CalculatorFragment target = this.target;
        // A second unbind throws, because target was cleared on the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mXab = null;
        target.mStl = null;
        target.mVp = null;

    }
}
