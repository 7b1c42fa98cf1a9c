/*
 * Looks up five views in the inflated fragment layout and stores them in FilterCarFragment's
 * fields, then nulls those fields on unbind. Build the binding on the UI thread once the layout
 * exists. Unbind works only once, because the second call finds target null and throws.
 */
package com.quavirio.carcenter.ui.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.carcenter.widget.XHorizontalListView;

public class FilterCarFragment_ViewBinding implements Unbinder {
    private FilterCarFragment target;

    @UiThread
    public FilterCarFragment_ViewBinding(FilterCarFragment target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException, naming the field, if the id is absent or the
        // view is not of the requested class, so binding stops at the first mismatch.
        target.mRvChoose = Utils.findRequiredViewAsType(source, R.id.rv_choose, "field 'mRvChoose'", RecyclerView.class);
        target.mXab = Utils.findRequiredViewAsType(source, R.id.xab, "field 'mXab'", XActionBar.class);
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        target.ok = Utils.findRequiredViewAsType(source, R.id.ok, "field 'ok'", TextView.class);
        target.mHsv = Utils.findRequiredViewAsType(source, R.id.hsv_tags, "field 'mHsv'", XHorizontalListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FilterCarFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvChoose = null;
        target.mXab = null;
        target.mRv = null;
        target.ok = null;
        target.mHsv = null;
    }
}
