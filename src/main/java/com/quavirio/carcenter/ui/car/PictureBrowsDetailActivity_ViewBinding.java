/*
 * Connects the picture detail screen's browser view, title, ad row, ad title and top bar to the
 * activity's fields, and sends taps on the back button to the activity's onClick. The back view is
 * kept here only so unbind can remove its listener. unbind nulls the fields, detaches that
 * listener and throws if it runs twice.
 */
package com.quavirio.carcenter.ui.car;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.widget.picturebrows.PictureBrowsDetailView;

public class PictureBrowsDetailActivity_ViewBinding implements Unbinder {
    private PictureBrowsDetailActivity target;

    private View viewBtnBack;

    @UiThread
    public PictureBrowsDetailActivity_ViewBinding(PictureBrowsDetailActivity target) {
        // Without an explicit root, lookups search the activity's whole window decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PictureBrowsDetailActivity_ViewBinding(final PictureBrowsDetailActivity target, View source) {
        this.target = target;

        View view;
        target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", PictureBrowsDetailView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.mRlAd = Utils.findRequiredViewAsType(source, R.id.rl_ad, "field 'mRlAd'", RelativeLayout.class);
        // The ad title field is filled from the tv_title id, not from title, which feeds the field
        // named title.
        target.mTvAdTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvAdTitle'", TextView.class);
        target.top_layout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'top_layout'", RelativeLayout.class);
        // btn_back is bound only for its click and has no field on the activity.
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
        viewBtnBack = view;
        // The debouncing listener ignores repeated taps that arrive before the first one is
        // handled, so onClick runs once per burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PictureBrowsDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pb = null;
        target.title = null;
        target.mRlAd = null;
        target.mTvAdTitle = null;
        target.top_layout = null;

        // The listener is removed through the kept view, because the activity holds no field for
        // this button.
        viewBtnBack.setOnClickListener(null);
        viewBtnBack = null;
    }
}
