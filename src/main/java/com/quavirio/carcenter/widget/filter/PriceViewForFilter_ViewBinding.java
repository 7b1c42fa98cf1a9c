/*
 * Wires PriceViewForFilter's four bound fields to the views with matching ids and clears them
 * again. The constructor looks each view up under source, which is the target itself in the
 * one-argument form, and fails if a view is missing or of another type. unbind nulls the fields
 * and drops the target, so a second unbind throws IllegalStateException.
 */
package com.quavirio.carcenter.widget.filter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.ui.usedcar.chooseview.PriceSeerNewView;

public class PriceViewForFilter_ViewBinding implements Unbinder {
    private PriceViewForFilter target;

    @UiThread
    public PriceViewForFilter_ViewBinding(PriceViewForFilter target) {
        this(target, target);
    }

    @UiThread
    public PriceViewForFilter_ViewBinding(PriceViewForFilter target, View source) {
        this.target = target;

        target.mGv = Utils.findRequiredViewAsType(source, R.id.gv, "field 'mGv'", GridView.class);
        target.psv = Utils.findRequiredViewAsType(source, R.id.psv, "field 'psv'", PriceSeerNewView.class);
        target.mTvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
        target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PriceViewForFilter target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields is what makes a repeated unbind hit the check above.
        this.target = null;

        target.mGv = null;
        target.psv = null;
        target.mTvConfirm = null;
        target.mTvPrice = null;
    }
}
