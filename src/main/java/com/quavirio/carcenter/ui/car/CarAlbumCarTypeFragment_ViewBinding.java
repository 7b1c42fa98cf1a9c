/*
 * Binds the stl, xvp and xab views of a CarAlbumCarTypeFragment by id in the constructor, throwing
 * if any id is absent or of the wrong type. unbind clears the three fields and sets the target to
 * null first, so a second call throws IllegalStateException.
 */
package com.quavirio.carcenter.ui.car;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.carcenter.widget.XViewPager;

public class CarAlbumCarTypeFragment_ViewBinding implements Unbinder {
    private CarAlbumCarTypeFragment target;

    @UiThread
    public CarAlbumCarTypeFragment_ViewBinding(CarAlbumCarTypeFragment target, View source) {
        this.target = target;

        target.mStl = Utils.findRequiredViewAsType(source, R.id.stl, "field 'mStl'", SlidingTabLayout.class);
        target.mVp = Utils.findRequiredViewAsType(source, R.id.xvp, "field 'mVp'", XViewPager.class);
        target.mXab = Utils.findRequiredViewAsType(source, R.id.xab, "field 'mXab'", XActionBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CarAlbumCarTypeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mStl = null;
        target.mVp = null;
        target.mXab = null;
    }
}
