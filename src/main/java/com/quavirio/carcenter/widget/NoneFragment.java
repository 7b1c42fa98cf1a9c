/*
 * Fragment that shows the static item_im_none layout, with no view setup and no pre-load step.
 */
package com.quavirio.carcenter.widget;

import android.view.View;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.ui.base.BaseFragment;

public class NoneFragment extends BaseFragment {
    public static NoneFragment newInstance() {
        NoneFragment f = new NoneFragment();
        return f;
    }

    @Override
    public int getLayoutId() {
        // Layout used as the whole content of this fragment.
        return R.layout.item_im_none;
    }

    @Override
    public void initView(View view) {
    }

    @Override
    protected void onPre() {
    }
}
