/*
 * Binds a CarEstimateFragment to its form layout: an action bar, three tappable rows (car, time,
 * location) with their text labels, a mileage field and a submit view. The three rows and the
 * submit view all send taps to the fragment's one onClick, which must tell them apart by the view
 * it receives. Those four views are also held in this object, so unbind can remove their listeners
 * after nulling the fragment's fields.
 */
package com.quavirio.carcenter.ui.usedcar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.widget.XActionBar;

public class CarEstimateFragment_ViewBinding implements Unbinder {
    private CarEstimateFragment target;

    /**
     * Kept only for unbind, which detaches each view's listener; the listeners stay set until
     * then.
     */
    private View viewLlOldcar;
    private View viewLlTime;
    private View viewLlLocation;
    private View viewOk;

    @UiThread
    public CarEstimateFragment_ViewBinding(final CarEstimateFragment target, View source) {
        this.target = target;

        View view;
        target.mXab = Utils.findRequiredViewAsType(source, R.id.xab, "field 'mXab'", XActionBar.class);
        view = Utils.findRequiredView(source, R.id.ll_oldcar, "field 'mVcar' and method 'onClick'");
        // Cast to plain View, so the field can hold whatever container the layout uses for this
        // row.
        target.mVcar = Utils.castView(view, R.id.ll_oldcar, "field 'mVcar'", View.class);
        viewLlOldcar = view;
        // Debounced, so taps repeated in quick succession are dropped before they reach onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_time, "field 'mVtime' and method 'onClick'");
        target.mVtime = Utils.castView(view, R.id.ll_time, "field 'mVtime'", View.class);
        viewLlTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_location, "field 'mVcity' and method 'onClick'");
        target.mVcity = Utils.castView(view, R.id.ll_location, "field 'mVcity'", View.class);
        viewLlLocation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ok, "field 'mBtSubmit' and method 'onClick'");
        // The submit view must be a TextView; any other type makes castView throw.
        target.mBtSubmit = Utils.castView(view, R.id.ok, "field 'mBtSubmit'", TextView.class);
        viewOk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The labels are bound after the listeners. The order does not matter, since every lookup
        // is independent.
        target.mTvCar = Utils.findRequiredViewAsType(source, R.id.tv_oldcar, "field 'mTvCar'", TextView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        target.mTvCity = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvCity'", TextView.class);
        target.mEtMiles = Utils.findRequiredViewAsType(source, R.id.et_distance, "field 'mEtMiles'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CarEstimateFragment target = this.target;
        // Throws on a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mXab = null;
        target.mVcar = null;
        target.mVtime = null;
        target.mVcity = null;
        target.mBtSubmit = null;
        target.mTvCar = null;
        target.mTvTime = null;
        target.mTvCity = null;
        target.mEtMiles = null;

        // Listeners are cleared through the kept views, because the fragment's fields are already
        // null at this point.
        viewLlOldcar.setOnClickListener(null);
        viewLlOldcar = null;
        viewLlTime.setOnClickListener(null);
        viewLlTime = null;
        viewLlLocation.setOnClickListener(null);
        viewLlLocation = null;
        viewOk.setOnClickListener(null);
        viewOk = null;
    }
}
