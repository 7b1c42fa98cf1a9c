/*
 * Fragment that inflates the item_null layout and does no setup or loading, giving an empty page.
 */
package com.quavirio.carcenter.ui.dealer;

import android.view.View;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.ui.base.BaseFragment;

/**
 * 空页面
 */

public class NullFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.item_null;
    }

    @Override
    protected void onPre() {

    }
    @Override
    public void initView(View view) {

    }
}
