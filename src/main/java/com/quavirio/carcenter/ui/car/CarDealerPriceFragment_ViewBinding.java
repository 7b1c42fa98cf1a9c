/*
 * Binds the views of a CarDealerPriceFragment's layout into that fragment's fields and later
 * clears them. The constructor looks up each view by id in the given source view and casts it to
 * the field's type. unbind first drops the fragment reference and then sets every one of those
 * same fields back to null, so both methods must list the same fields.
 */
package com.quavirio.carcenter.ui.car;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.widget.recyclerviewtool.RefreshView;

public class CarDealerPriceFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment from construction until unbind. A null value marks the binding as already
     * cleared.
     */
    private CarDealerPriceFragment target;

    @UiThread
    public CarDealerPriceFragment_ViewBinding(CarDealerPriceFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from source or the view is not of the
        // given class. The quoted field name is used in that error message.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'mRefreshView'", RefreshView.class);
        target.mLlCollection = Utils.findRequiredViewAsType(source, R.id.ll_collection, "field 'mLlCollection'", RelativeLayout.class);
        target.mTvCollection = Utils.findRequiredViewAsType(source, R.id.tv_collection, "field 'mTvCollection'", TextView.class);
        target.mRlVs = Utils.findRequiredViewAsType(source, R.id.rl_vs, "field 'mRlVs'", RelativeLayout.class);
        target.mTvVsNum = Utils.findRequiredViewAsType(source, R.id.tv_vs_num, "field 'mTvVsNum'", TextView.class);
        // The view with id ll_calculator must be a RelativeLayout in the layout, or this lookup
        // fails.
        target.mRlCalculator = Utils.findRequiredViewAsType(source, R.id.ll_calculator, "field 'mRlCalculator'", RelativeLayout.class);
        target.mRlEnquiry = Utils.findRequiredViewAsType(source, R.id.rl_enquiry, "field 'mRlEnquiry'", RelativeLayout.class);
        target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
        target.mRlLocation = Utils.findRequiredViewAsType(source, R.id.rl_location, "field 'mRlLocation'", RelativeLayout.class);
        target.mIvRetry = Utils.findRequiredViewAsType(source, R.id.iv_retry, "field 'mIvRetry'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CarDealerPriceFragment target = this.target;
        // A second unbind call throws, because the first one has already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing these fields leaves the fragment holding no references into the unbound view
        // hierarchy.
        target.recyclerView = null;
        target.mRefreshView = null;
        target.mLlCollection = null;
        target.mTvCollection = null;
        target.mRlVs = null;
        target.mTvVsNum = null;
        target.mRlCalculator = null;
        target.mRlEnquiry = null;
        target.mTvLocation = null;
        target.mRlLocation = null;
        target.mIvRetry = null;
    }
}
