/*
 * Builds a news screen whose tabs and pages come from a title list that is assembled when the view
 * is created. onPre reads two stored switches and creates the list; initView fills it with a fixed
 * set of titles plus optional video and live entries, then wires the tab strip to the pager. The
 * inner adapter turns each position's title into a page fragment through getFragment and caches
 * the result. Page-selection events restyle the chosen tab's label against the previous one, which
 * is held in mLast.
 */
package com.quavirio.carcenter.view.news.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.view.car.CarArticleFragment;
import com.quavirio.carcenter.view.car.CarVideoFragment;
import com.quavirio.carcenter.view.live.fragment.LiveFragment;
import com.quavirio.carcenter.utils.SPUtils;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.xframe.view.XBaseLazyFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;
import com.quavirio.carcenter.widget.XViewPager;

import java.util.ArrayList;

@NBSInstrumented
public class CarNewsFragment extends XBaseLazyFragment implements ViewPager.OnPageChangeListener {

    private XActionBar mActioBar;
    private SlidingTabLayout tab;
    private XViewPager mVp;
    private TabAdapter mAdapter;
    /**
     * Label of the tab styled as selected, or null until the first changeTitle call.
     */
    private TextView mLast;
    /**
     * Sole source for the page count, the tab labels and the choice of page fragment, so all three
     * stay aligned by index.
     */
    private ArrayList<String> titles;
    int duration = 0;
    private boolean isShowVideo = false;
    private boolean isShowLive = false;

    /**
     * Opens this fragment inside a container activity, passing its class name and an empty bundle.
     */
    public static void open(ActivityHelper he) {

        Bundle b = new Bundle();
        XFragmentContainerActivity.open(he, CarNewsFragment.class.getName(), b, 1);
    }

    public static CarNewsFragment getInstance() {

        Bundle args = new Bundle();
        CarNewsFragment fragment = new CarNewsFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Must run before initView, which appends to titles; until then titles is null. A stored value
     * of exactly 1 enables a tab, and any other value, including the default 0 for a missing key,
     * hides it.
     */
    @Override
    public void onPre() {
        //判断视频、直播是否开启
        isShowVideo = SPUtils.get("VIDEO_OPEN", 0) == 1;
        isShowLive = SPUtils.get("LIVE_OPEN", 0) == 1;
        titles = new ArrayList<>();

    }

    @Override
    public int getLayout() {
        return R.layout.fragment_car;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {

        }
    }

    /**
     * Order fixes the positions: with both switches on there are six titles, and video sits at
     * index 1 and live at index 2; with both off, the fixed four shift down to indices 0 to 3.
     */
    @Override
    public void initView(View root, LayoutInflater inflater) {
        titles.add(getString(R.string.news_top));
        if (isShowVideo) {
            titles.add(getString(R.string.news_video));
        }
        if (isShowLive) {
            titles.add(getString(R.string.news_live));
        }
        titles.add(getString(R.string.news_newcar));
        titles.add(getString(R.string.news_test));
        titles.add(getString(R.string.news_leadbuy));
        mActioBar = (XActionBar) root.findViewById(R.id.xabf);
        tab = (SlidingTabLayout) root.findViewById(R.id.tab);
        mVp = (XViewPager) root.findViewById(R.id.xvp);
        // A limit of 6 exceeds the five neighbours that the largest six-tab list can have, so
        // every page stays alive once created.
        mVp.setOffscreenPageLimit(6);

        initActionBar();
        initTabs();
        // Runs after initTabs because getTitleView needs the label views that setViewPager
        // creates; this styles tab 0 before any page event arrives.
        changeTitle(0);

    }

    private void initActionBar() {

        mActioBar.setTitle(getString(R.string.news));
        mActioBar.setLeftOne(R.drawable.bt_title_back, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                getActivity().finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

    }

    private void initTabs() {

        // Reuses an existing adapter, and with it its fragment cache, when the view is built
        // again.
        if (mAdapter == null) {
            mAdapter = new TabAdapter(getChildFragmentManager());
        }
        mVp.setAdapter(mAdapter);
        tab.setViewPager(mVp);

    }

    @Override
    public void bindListener() {
        mVp.setOnPageChangeListener(this);
    }

    @Override
    public void fetchData() {

    }

    /**
     * Enlarges and darkens the new label and returns the previous one to the smaller grey style,
     * so at most one label looks selected.
     */
    private void changeTitle(int position) {
        TextView tv = tab.getTitleView(position);
        if (mLast == null) {
            tv.setTextSize(17);
            tv.setTextColor(getResources().getColor(R.color.public_black_one_txt));

            mLast = tv;
        } else {
            tv.setTextSize(17);
            tv.setTextColor(getResources().getColor(R.color.public_black_one_txt));

            mLast.setTextSize(15);
            mLast.setTextColor(getResources().getColor(R.color.colorGrayFont));
            mLast = tv;
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        NBSEventTraceEngine.onPageSelectedEnter(position, this);
        changeTitle(position);
        NBSEventTraceEngine.onPageSelectedExit();

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Picks the page by comparing the title text with fixed literals, so the result depends on the
     * string resources matching them; a title that matches none falls through to the final
     * CarArticleFragment.getInstance(false, 0).
     */
    private Fragment getFragment(int i) {
        String title_fragment = titles.get(i);
        return title_fragment.equals("头条") ? CarNewsHomePageFragment.getInstance() : title_fragment.equals("视频") ? CarVideoFragment.getInstance() : title_fragment.equals("直播") ? LiveFragment.getInstance() : title_fragment.equals("新车") ? CarArticleFragment.getInstance(false, 1) : title_fragment.equals("评测") ? CarArticleFragment.getInstance(false, 3) : title_fragment.equals("导购") ? CarArticleFragment.getInstance(false, 2) : CarArticleFragment.getInstance(false, 0);


    }

    private class TabAdapter extends FragmentPagerAdapter {

        /**
         * Keyed by position, so repeated getItem calls for a position return the same instance
         * instead of building a new page.
         */
        private SparseArray<Fragment> mFragments = new SparseArray<Fragment>();

        public TabAdapter(FragmentManager fm) {
            super(fm);

        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = mFragments.get(position);
            if (fragment == null) {
                fragment = getFragment(position);

                mFragments.put(position, fragment);
            }

            return fragment;
        }

        @Override
        public int getCount() {

            return titles.size();
        }


        @Override
        public CharSequence getPageTitle(int position) {


            return titles.get(position);
        }

        /**
         * Returning POSITION_NONE makes the ViewPager treat every item as changed whenever the
         * data set is reported changed.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }


    }


}
