/*
 * Binds each view field of AnswersSearchFragment to the view with the matching id inside the given
 * root view, and unbind sets those fields back to null.
 */
package com.quavirio.carcenter.ui.qa.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.widget.MultiStateView;
import com.quavirio.carcenter.widget.recyclerviewtool.RefreshView;

public class AnswersSearchFragment_ViewBinding implements Unbinder {
    /**
     * Doubles as the bound flag: unbind sets it to null, so a later call can detect that bindings
     * were already cleared.
     */
    private AnswersSearchFragment target;

    @UiThread
    public AnswersSearchFragment_ViewBinding(AnswersSearchFragment target, View source) {
        this.target = target;

        // Each lookup finds the id under source and casts it to the given type; mBtCancel is bound
        // to the xbt_voicesearch view.
        target.xtv_cancel = Utils.findRequiredViewAsType(source, R.id.xtv_cancel, "field 'xtv_cancel'", TextView.class);
        target.mBtCancel = Utils.findRequiredViewAsType(source, R.id.xbt_voicesearch, "field 'mBtCancel'", Button.class);
        target.mEt = Utils.findRequiredViewAsType(source, R.id.xet_search, "field 'mEt'", EditText.class);
        target.mTvAsk = Utils.findRequiredViewAsType(source, R.id.tv_ask, "field 'mTvAsk'", TextView.class);
        target.mMsv = Utils.findRequiredViewAsType(source, R.id.multi_state_view, "field 'mMsv'", MultiStateView.class);
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'mRefreshView'", RefreshView.class);
        target.mRvHistory = Utils.findRequiredViewAsType(source, R.id.rv_history, "field 'mRvHistory'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AnswersSearchFragment target = this.target;
        // A second unbind call throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.xtv_cancel = null;
        target.mBtCancel = null;
        target.mEt = null;
        target.mTvAsk = null;
        target.mMsv = null;
        target.mRv = null;
        target.mRefreshView = null;
        target.mRvHistory = null;
    }
}
