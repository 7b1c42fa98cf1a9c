/*
 * Connects RankViewForFilter's nine bound fields (three rows, each with a container, a label and
 * an icon) to the views with matching ids, and releases them in unbind. Lookups run under source,
 * which the one-argument constructor sets to the target itself. Each lookup fails if the id is
 * absent or the view has another type. unbind drops the target reference first, then nulls every
 * field.
 */
package com.quavirio.carcenter.widget.filter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavirio.carcenter.R;

public class RankViewForFilter_ViewBinding implements Unbinder {
    private RankViewForFilter target;

    @UiThread
    public RankViewForFilter_ViewBinding(RankViewForFilter target) {
        this(target, target);
    }

    @UiThread
    public RankViewForFilter_ViewBinding(RankViewForFilter target, View source) {
        this.target = target;

        // Each field is looked up independently by id, so the order of these lookups does not
        // affect the result.
        target.mRl1 = Utils.findRequiredViewAsType(source, R.id.rl1, "field 'mRl1'", RelativeLayout.class);
        target.mTv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'mTv1'", TextView.class);
        target.mIv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'mIv1'", ImageView.class);
        target.mRl2 = Utils.findRequiredViewAsType(source, R.id.rl2, "field 'mRl2'", RelativeLayout.class);
        target.mTv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'mTv2'", TextView.class);
        target.mIv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'mIv2'", ImageView.class);
        target.mRl3 = Utils.findRequiredViewAsType(source, R.id.rl3, "field 'mRl3'", RelativeLayout.class);
        target.mTv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'mTv3'", TextView.class);
        target.mIv3 = Utils.findRequiredViewAsType(source, R.id.iv3, "field 'mIv3'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RankViewForFilter target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRl1 = null;
        target.mTv1 = null;
        target.mIv1 = null;
        target.mRl2 = null;
        target.mTv2 = null;
        target.mIv2 = null;
        target.mRl3 = null;
        target.mTv3 = null;
        target.mIv3 = null;
    }
}
