/*
 * Shows car-filter results as three tabs, sorted as default, cheapest and most expensive, each a
 * SelectCarResultFragment built from the same parameter map. lauch wraps that map in a
 * SerializableMap inside a Bundle, and initView unwraps it, so the activity must be started
 * through lauch or with the same extras. initView then sets up the back button, wires the pager to
 * the tab strip and logs which segment is in view. Every page change logs a segment event and
 * restyles the tabs through changeTitle, which remembers the last highlighted tab. The remaining
 * lifecycle overrides forward pause and resume to XEvent and report to the NBS tracing agent.
 */
package com.quavirio.carcenter.view.selectcar.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.view.selectcar.fragment.SelectCarResultFragment;
import com.quavirio.xframe.utils.SerializableMap;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.xframe.view.XBaseActivity;
import com.quavirio.xframe.view.XBaseFragment;
import com.quavirio.carcenter.widget.XNoSwipeViewPager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.quavirio.carcenter.ui.base.XNavAdapter;

import java.util.HashMap;

@NBSInstrumented
public class SelectCarResultActivity extends XBaseActivity implements TraceFieldInterface {
    public NBSTraceUnit _nbs_trace;
    private SmartTabLayout mStl;
    private XNoSwipeViewPager mVp;
    private TextView mLast;
    private int index = 0;
    /**
     * Filled in initView and passed as the same reference to each tab's fragment, so the adapter
     * must not create fragments before initView has read it.
     */
    private HashMap<String, String> result;//对结果加工所需参数
    private TabAdapter mAdapter;

    /**
     * The map goes under key "result" in a Bundle stored as extra "bundle"; initView reads exactly
     * these two keys, so both sides must change together.
     */
    public static void lauch(Context context, HashMap<String, String> result) {
        Intent intent = new Intent(context, SelectCarResultActivity.class);
        SerializableMap tmpmap = new SerializableMap();
        tmpmap.setMap(result);
        Bundle bundle = new Bundle();
        bundle.putSerializable("result", tmpmap);
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_selectcarresult;
    }

    @Override
    public void bindListener() {}

    @Override
    public void initView() {
        super.initView();
        XActionBar mActionBar = (XActionBar) findViewById(R.id.xabf);
        mActionBar.setTitle(getString(R.string.selectcar_filter_result));
        mActionBar.setLeftOne(R.drawable.bt_title_back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // ViewPager does not call onPageSelected for the initial page, so the first segment is
        // logged here by hand.
        HashMap<String, String> map = new HashMap<>();
        map.put("Segment", "最畅销");
        XEvent.onEvent(this, "SelectCar_ResultPage_Segment_Viewed", map);

        // getBundleExtra returns null when no "bundle" extra is present, so this line throws if
        // the screen was not started through lauch.
        SerializableMap serializableMap = (SerializableMap) getIntent().getBundleExtra("bundle").get("result");  //从封装的map中取出数据
        result = (HashMap<String, String>) serializableMap.getMap();
        mStl = (SmartTabLayout) findViewById(R.id.stl);
        mStl.setFillViewport(true);
        mVp = (XNoSwipeViewPager) findViewById(R.id.xvp);
        // A limit of 3 covers every page of the three tabs, so switching tabs keeps all three
        // fragments alive instead of rebuilding them.
        mVp.setOffscreenPageLimit(3);
        // The adapter is created only once per activity instance.
        if (mAdapter == null) {
            mAdapter = new TabAdapter(getSupportFragmentManager());
        }
        mVp.setAdapter(mAdapter);
        mVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {
                NBSEventTraceEngine.onPageSelectedEnter(i, this);
                HashMap<String, String> map = new HashMap<>();
                // Positions map 0 to the best-selling segment and 1 to the cheapest; any other
                // position is logged as the most expensive.
                if (i == 0) {
                    map.put("Segment", "最畅销");
                } else if (i == 1) {
                    map.put("Segment", "最便宜");
                } else {
                    map.put("Segment", "最贵");
                }
                XEvent.onEvent(SelectCarResultActivity.this, "SelectCar_ResultPage_Segment_Viewed",map);
                changeTitle(i);
                NBSEventTraceEngine.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });
        // setViewPager runs after setAdapter because the tab strip builds its tabs from the
        // adapter's titles.
        mStl.setViewPager(mVp);
        // Tabs exist only once the pager is attached, so the first tab is highlighted here rather
        // than earlier.
        changeTitle(0);
    }

    @Override
    protected void onResume() {
        // Paired with the XEvent pause call in onPause so the statistics session covers the time
        // this screen is visible.
        super.onResume();
        XEvent.getInstance().onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
        XEvent.getInstance().onPause("41", "", "");
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }


    /**
     * Supplies three fixed tab titles and maps each position to a result fragment whose sort type
     * is 2, 3 or 4.
     */
    private class TabAdapter extends XNavAdapter {
        private String[] mTabs;
        private SparseArray<XBaseFragment> mFragments;

        public TabAdapter(FragmentManager fm) {
            super(fm);
            mTabs = new String[]{getString(R.string.selectcar_default_sort), getString(R.string.selectcar_cheapest_sort), getString(R.string.selectcar_mostexpensive_sort)};
            mFragments = new SparseArray<>();
        }

        @Override
        public Fragment getItem(int position) {
            // A position outside 0 to 2 would leave this null, but getCount limits positions to
            // the three titles.
            XBaseFragment fragment = null;
            switch (position) {
                case 0:
                    fragment = SelectCarResultFragment.getInstance(2, result); //默认
                    break;
                case 1:
                    fragment = SelectCarResultFragment.getInstance(3, result); //最便宜
                    break;
                case 2:
                    fragment = SelectCarResultFragment.getInstance(4, result); //最贵
                    break;
            }
            // Each fragment created is recorded by position, replacing any earlier one stored at
            // the same position.
            mFragments.put(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            return mTabs.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabs[position];
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager drop and recreate every page whenever the
            // adapter reports a data change.
            return FragmentPagerAdapter.POSITION_NONE;
        }
    }
    /**
     * Styles the current tab black at size 15 and, after the first call, turns the previously
     * highlighted tab dark gray; for example, moving from tab 0 to tab 1 makes tab 1 black, tab 0
     * gray, and stores tab 1 as the last tab.
     */
    private void changeTitle(int position) {
        // The cast relies on each tab view being a TextView.
        TextView current = (TextView) mStl.getTabAt(position);
        if (mLast == null) {
            current.setTextSize(15);
            current.setTextColor(getResources().getColor(R.color.public_black_one_txt));
            mLast = current;
        } else {
            current.setTextSize(15);
            current.setTextColor(getResources().getColor(R.color.public_black_one_txt));
            mLast.setTextSize(15);
            mLast.setTextColor(getResources().getColor(R.color.colorDarkGrayFont));
            mLast = current;
        }
    }

}
