/*
 * Generated view binder that looks up the album fragment's action bar, tab strip and pager in the
 * inflated layout and assigns them to its fields, then clears them again on unbind.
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

public class CarAlbumFragment_ViewBinding implements Unbinder {
    private CarAlbumFragment target;

    @UiThread
    public CarAlbumFragment_ViewBinding(CarAlbumFragment target, View source) {
        this.target = target;

        // Throws if the id is missing or the view has a different type; the quoted text names the
        // field in that error.
        target.mXab = Utils.findRequiredViewAsType(source, R.id.xab, "field 'mXab'", XActionBar.class);
        target.mStl = Utils.findRequiredViewAsType(source, R.id.stl, "field 'mStl'", SlidingTabLayout.class);
        target.mVp = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mVp'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CarAlbumFragment target = this.target;
        // The target is nulled right after this check, so a second unbind always throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mXab = null;
        target.mStl = null;
        target.mVp = null;
    }
}
