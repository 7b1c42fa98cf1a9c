/*
 * Takes the depreciation fragment's list, refresh view, tab strip and pager from the given root
 * and assigns them to the fragment's fields; unbind sets them back to null. A lookup throws with
 * the field's name when its id is absent or holds another view type. Calling unbind a second time
 * throws, because target is cleared on the first.
 */
package com.quavirio.carcenter.ui.car;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.widget.XViewPager;
import com.quavirio.carcenter.widget.recyclerviewtool.RefreshView;

public class CarDepreciateFragment_ViewBinding implements Unbinder {
    private CarDepreciateFragment target;

    @UiThread
    public CarDepreciateFragment_ViewBinding(CarDepreciateFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'refreshView'", RefreshView.class);
        target.mStl = Utils.findRequiredViewAsType(source, R.id.stl, "field 'mStl'", SlidingTabLayout.class);
        // The pager field comes from the xvp id and must be an XViewPager.
        target.mVp = Utils.findRequiredViewAsType(source, R.id.xvp, "field 'mVp'", XViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CarDepreciateFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.refreshView = null;
        target.mStl = null;
        target.mVp = null;
    }
}
