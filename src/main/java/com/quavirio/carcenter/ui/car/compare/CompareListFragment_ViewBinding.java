/*
 * Binds the fragment's view fields for ButterKnife. The constructor looks up each view by id under
 * the source view and assigns it to the matching field of the target, throwing if a view is
 * missing or has the wrong type. unbind nulls every field and the stored target. A second call
 * finds the target already null and throws, so each binding can be cleared only once.
 */
package com.quavirio.carcenter.ui.car.compare;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.widget.XActionBar;

public class CompareListFragment_ViewBinding implements Unbinder {
    private CompareListFragment target;

    @UiThread
    public CompareListFragment_ViewBinding(CompareListFragment target, View source) {
        this.target = target;

        // Every lookup uses findRequiredViewAsType, so the fragment_compare_list layout must
        // contain all ten ids with these view types.
        target.mXab = Utils.findRequiredViewAsType(source, R.id.xab,
                "field 'mXab'", XActionBar.class);
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv,
                "field 'mRv'", RecyclerView.class);
        target.mRlEdit = Utils.findRequiredViewAsType(source, R.id.rl_edit,
                "field 'mRlEdit'", LinearLayout.class);
        target.mCbAll = Utils.findRequiredViewAsType(source, R.id.cb_all,
                "field 'mCbAll'", CheckBox.class);
        target.mBtDelete = Utils.findRequiredViewAsType(source, R.id.bt_delete,
                "field 'mBtDelete'", Button.class);
        target.mRlAll = Utils.findRequiredViewAsType(source, R.id.rl_all,
                "field 'mRlAll'", RelativeLayout.class);
        target.mRlAddCar = Utils.findRequiredViewAsType(source, R.id.rl_add_car,
                "field 'mRlAddCar'", RelativeLayout.class);
        target.mLlCompare = Utils.findRequiredViewAsType(source, R.id.ll_compare,
                "field 'mLlCompare'", LinearLayout.class);
        target.mTvVote = Utils.findRequiredViewAsType(source, R.id.tv_vote,
                "field 'mTvVote'", TextView.class);
        target.mTvCompare = Utils.findRequiredViewAsType(source, R.id.tv_compare,
                "field 'mTvCompare'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CompareListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, which is what lets the null check above reject
        // a repeated unbind.
        this.target = null;

        target.mXab = null;
        target.mRv = null;
        target.mRlEdit = null;
        target.mCbAll = null;
        target.mBtDelete = null;
        target.mRlAll = null;
        target.mRlAddCar = null;
        target.mLlCompare = null;
        target.mTvVote = null;
        target.mTvCompare = null;
    }
}
