/*
 * Shows the third tab, whose only setup in code is the action bar titled with the ask_name string;
 * fetchData() and bindListener() are empty, so it loads no data and wires no listeners.
 */
package com.quavirio.carcenter.view.tabthree;

import android.view.LayoutInflater;
import android.view.View;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.xframe.view.XBaseLazyFragment;

public class TabThreeFragment extends XBaseLazyFragment {
    private XActionBar mAb;

    public static TabThreeFragment newInstance() {
        TabThreeFragment fragment = new TabThreeFragment();
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_tabthree_item;
    }

    @Override
    public void initView(View view, LayoutInflater inflater) {
        mAb = (XActionBar) view.findViewById(R.id.xab);
        mAb.setTitle(getString(R.string.ask_name));
    }

    @Override
    public void fetchData() {

    }

    @Override
    public void bindListener() {

    }

}
