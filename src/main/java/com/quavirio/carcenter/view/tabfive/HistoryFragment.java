package com.quavirio.carcenter.view.tabfive;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.view.tabfive.adapter.MyTabAdapter;
import com.quavirio.carcenter.event.CalculatorResetDownEvent;
import com.quavirio.carcenter.event.CalculatorResetUpEvent;
import com.quavirio.carcenter.event.ClearEvent;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.xframe.view.XBaseLazyFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Three-tab history screen. The header's clear button acts on whichever page is showing, and page
 * fragments enable or disable it through events.
 */
public class HistoryFragment extends XBaseLazyFragment {
    private SmartTabLayout mStl;
    private ViewPager mVp;
    private XActionBar mAb;

    static public void open(ActivityHelper helper) {
        XFragmentContainerActivity.open(helper, HistoryFragment.class.getName(), null, 0);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy. The two calls must stay in matching
        // lifecycle methods, or events reach a dead fragment or a second register call is made.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_history_list;
    }

    @Override
    public void initView(View v, LayoutInflater inflater) {
        mAb = (XActionBar) v.findViewById(R.id.xab);
        mAb.setTitle(getString(R.string.my_history));
        mAb.hasFinishBtn(getActivity());
        mAb.setRightOne(getString(R.string.my_clear), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The current page index tells subscribers which tab's list to clear. mVp is
                // assigned later in initView, but a click can only come after initView has
                // finished.
                ClearEvent.post(mVp.getCurrentItem());
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        mStl = (SmartTabLayout) v.findViewById(R.id.stl);
        // The cases hard-code exactly three tabs: the selected tab gets 16sp and the others 14sp.
        // Adding a tab needs a new case here.
        mStl.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int px) {

            }

            @Override
            public void onPageSelected(int position) {
                NBSEventTraceEngine.onPageSelectedEnter(position, this);
                switch (position) {
                    case 0:
                        ((TextView) mStl.getTabAt(0)).setTextSize(16);
                        ((TextView) mStl.getTabAt(1)).setTextSize(14);
                        ((TextView) mStl.getTabAt(2)).setTextSize(14);
                        break;
                    case 1:
                        ((TextView) mStl.getTabAt(0)).setTextSize(14);
                        ((TextView) mStl.getTabAt(1)).setTextSize(16);
                        ((TextView) mStl.getTabAt(2)).setTextSize(14);
                        break;
                    case 2:
                        ((TextView) mStl.getTabAt(0)).setTextSize(14);
                        ((TextView) mStl.getTabAt(1)).setTextSize(14);
                        ((TextView) mStl.getTabAt(2)).setTextSize(16);
                        break;
                }
                NBSEventTraceEngine.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mVp = (ViewPager) v.findViewById(R.id.vp);
        // A limit of 3 with three pages keeps every page alive, so switching tabs never recreates
        // them.
        mVp.setOffscreenPageLimit(3);
        String[] strings = new String[]{getString(R.string.my_car_type), getString(R.string.my_car_series), getString(R.string.my_car_dealer)};
        mVp.setAdapter(new MyTabAdapter(getFragmentManager(), strings, 1, 3));
        // Tab views exist only after setViewPager. The first page gets no onPageSelected call, so
        // its sizes are set by hand below.
        mStl.setViewPager(mVp);

        ((TextView) mStl.getTabAt(0)).setTextSize(16);
        ((TextView) mStl.getTabAt(1)).setTextSize(14);
        ((TextView) mStl.getTabAt(2)).setTextSize(14);
    }

    @Override
    public void bindListener() {

    }

    @Override
    public void fetchData() {


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenerReset(CalculatorResetUpEvent e) {
        // Runs on the main thread because it touches views. It undoes listenerDisable.
        mAb.getmRightOne().setEnabled(true);
        mAb.getmRightOne().setClickable(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenerDisable(CalculatorResetDownEvent e) {
        mAb.getmRightOne().setEnabled(false);
        mAb.getmRightOne().setClickable(false);
    }
}
