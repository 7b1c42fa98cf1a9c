/*
 * An empty fragment: getLayoutId returns 0, and initView and onPre do nothing.
 */
package com.quavirio.carcenter.ui.main.fragment;

import android.view.View;

import com.quavirio.carcenter.ui.base.BaseFragment;

/**
 * 二楼
 */

public class SecondFloorFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initView(View view) {

    }

    @Override
    protected void onPre() {

    }
}
