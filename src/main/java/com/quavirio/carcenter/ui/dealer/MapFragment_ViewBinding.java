/*
 * Binds twelve views of MapFragment's layout into the fragment's fields: an action bar, two
 * LinearLayouts, six TextViews and three RelativeLayouts. Unbind nulls every one. Only fields are
 * bound here; no click listeners are set.
 */
package com.quavirio.carcenter.ui.dealer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.widget.XActionBar;

public class MapFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses it as the sign that the binding is still
     * live.
     */
    private MapFragment target;

    @UiThread
    public MapFragment_ViewBinding(MapFragment target, View source) {
        this.target = target;

        // Each of the twelve lookups throws if its id is missing from source or holds another view
        // type, so the layout must contain all of them. The quoted field name labels the error.
        target.mXab = Utils.findRequiredViewAsType(source, R.id.xab, "field 'mXab'", XActionBar.class);
        target.mLlPop = Utils.findRequiredViewAsType(source, R.id.ll_pop, "field 'mLlPop'", LinearLayout.class);
        target.mLlClick = Utils.findRequiredViewAsType(source, R.id.ll_click, "field 'mLlClick'", LinearLayout.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTv4s = Utils.findRequiredViewAsType(source, R.id.tv_4s, "field 'mTv4s'", TextView.class);
        target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
        target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
        target.mTvSale = Utils.findRequiredViewAsType(source, R.id.tv_sale, "field 'mTvSale'", TextView.class);
        target.mRlEnquiry = Utils.findRequiredViewAsType(source, R.id.rl_enquiry, "field 'mRlEnquiry'", RelativeLayout.class);
        target.mRlPhone = Utils.findRequiredViewAsType(source, R.id.rl_phone, "field 'mRlPhone'", RelativeLayout.class);
        target.mRlCancel = Utils.findRequiredViewAsType(source, R.id.rl_cancel, "field 'mRlCancel'", RelativeLayout.class);
        target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MapFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing it before the fields means a second unbind throws at the check above instead of
        // repeating.
        this.target = null;

        // This list mirrors the constructor, so adding or removing a view means editing both
        // places.
        target.mXab = null;
        target.mLlPop = null;
        target.mLlClick = null;
        target.mTvName = null;
        target.mTv4s = null;
        target.mTvAddress = null;
        target.mTvPrice = null;
        target.mTvSale = null;
        target.mRlEnquiry = null;
        target.mRlPhone = null;
        target.mRlCancel = null;
        target.mTvPhone = null;
    }
}
