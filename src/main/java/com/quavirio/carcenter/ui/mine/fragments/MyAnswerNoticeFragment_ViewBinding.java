/*
 * Connects MyAnswerNoticeFragment's bound fields to views in its inflated layout and routes clicks
 * on the select-all row and the delete button to its onClick. Each lookup uses ButterKnife's
 * required-view helpers, which fail with the quoted field description when a view is missing or
 * has the wrong type. The two clickable views are kept in fields so unbind can detach their
 * listeners as well as clear the fragment's references.
 */
package com.quavirio.carcenter.ui.mine.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.carcenter.widget.recyclerviewtool.RefreshView;

public class MyAnswerNoticeFragment_ViewBinding implements Unbinder {
    private MyAnswerNoticeFragment target;

    /**
     * Views that carry click listeners, kept only so unbind can remove those listeners.
     */
    private View view2131689973;
    private View view2131689926;

    @UiThread
    public MyAnswerNoticeFragment_ViewBinding(final MyAnswerNoticeFragment target, View source) {
        this.target = target;

        View view;
        target.mXab = Utils.findRequiredViewAsType(source, R.id.notice_xab, "field 'mXab'", XActionBar.class);
        target.mRv = Utils.findRequiredViewAsType(source, R.id.notice_rv, "field 'mRv'", RecyclerView.class);
        target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.notice_refresh_view, "field 'mRefreshView'", RefreshView.class);
        target.mSelect = Utils.findRequiredViewAsType(source, R.id.select, "field 'mSelect'", CheckBox.class);
        target.mSelectTxt = Utils.findRequiredViewAsType(source, R.id.select_txt, "field 'mSelectTxt'", TextView.class);
        view = Utils.findRequiredView(source, R.id.select_layout, "field 'mSelectLayout' and method 'onClick'");
        target.mSelectLayout = Utils.castView(view, R.id.select_layout, "field 'mSelectLayout'", LinearLayout.class);
        view2131689973 = view;
        // DebouncingOnClickListener drops clicks that arrive right after another, then passes each
        // click to the fragment's single onClick, which tells the views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.del, "field 'mDel' and method 'onClick'");
        target.mDel = Utils.castView(view, R.id.del, "field 'mDel'", TextView.class);
        view2131689926 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mAction = Utils.findRequiredViewAsType(source, R.id.action, "field 'mAction'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyAnswerNoticeFragment target = this.target;
        // A second unbind throws, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mXab = null;
        target.mRv = null;
        target.mRefreshView = null;
        target.mSelect = null;
        target.mSelectTxt = null;
        target.mSelectLayout = null;
        target.mDel = null;
        target.mAction = null;

        // Removing the listeners leaves the views with no reference to the fragment after
        // unbinding.
        view2131689973.setOnClickListener(null);
        view2131689973 = null;
        view2131689926.setOnClickListener(null);
        view2131689926 = null;
    }
}
