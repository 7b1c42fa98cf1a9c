/*
 * Holds a single DuiBiFragment, added as a child in the content container when the view is built,
 * and opens city selection for a result when an ActionBarEvent named "1" arrives on the main
 * thread. The class is marked deprecated, and its listener and data hooks are empty.
 */
package com.quavirio.carcenter.view.car;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.view.selectcity.SelectCityFragment;
import com.quavirio.carcenter.view.tabtwo.compare.DuiBiFragment;
import com.quavirio.xframe.view.XBaseFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Deprecated
public class CarCompFragment extends XBaseFragment {

    private DuiBiFragment fragment;

    public static CarCompFragment newInstance() {

        Bundle args = new Bundle();

        CarCompFragment fragment = new CarCompFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getLayout() {
        return R.layout.fragment_comp;
    }

    @Override
    public void initView(View rootView, LayoutInflater inflater) {
        fragment = DuiBiFragment.newInstance(null,true,"");
        // replace puts the child fragment in place of anything already in R.id.content.
        getChildFragmentManager().beginTransaction().replace(R.id.content,fragment).commit();
    }

    @Override
    public void bindListener() {

    }

    @Override
    public void fetchData() {

    }


    /**
     * Delivered on the main thread, so opening the city selection can touch the UI directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CarFragment.ActionBarEvent  event) {
        if (event.getName().equals("1")) {
            SelectCityFragment.openforResult(this);
        }
    }

}
