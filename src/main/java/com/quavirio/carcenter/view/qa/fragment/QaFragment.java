/*
 * Shows the question-and-answer screen: an action bar with a search button and a two-page pager,
 * recommended answers first and newest second, under a tab strip. The selected tab title is drawn
 * at 17sp and the other at 15sp, and each selection is logged with its segment name. The adapter
 * records the page currently shown, so results coming back from other activities, a picked photo
 * or a chosen city, are passed on to that page.
 */
package com.quavirio.carcenter.view.qa.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.view.answers.fragment.AnswersNewsFragment;
import com.quavirio.carcenter.view.answers.fragment.AnswersRecommendFragment;
import com.quavirio.carcenter.view.answers.fragment.AnswersSearchFragment;
import com.quavirio.carcenter.bean.CityEntity;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.xframe.view.XBaseFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.quavirio.carcenter.ui.base.XNavAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class QaFragment extends XBaseFragment {
    private XActionBar mXab;
    private ViewPager mVp;
    private SmartTabLayout mStl;

    /**
     * Kept in a field so onActivityResult can reach the page on screen through mCurrentPage.
     */
    private QaTabAdapter mAdapter;

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment QaFragment.
     */
    public static QaFragment newInstance() {
        QaFragment fragment = new QaFragment();
        return fragment;
    }

    /**
     * Android recreates fragments through a public no-argument constructor, so this must stay.
     */
    public QaFragment() {
        // Required empty public constructor
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_qa;
    }

    @Override
    public void initView(View root, LayoutInflater inflater) {
        mXab = (XActionBar) root.findViewById(R.id.xab);

        mXab.setRightOne(R.drawable.selector_header_search, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                XEvent.onEvent(getContext(), "QA_SearchButton_Clicked");
                // Records the click both as a named event and through the click-event recorder,
                // where only the first of the five arguments is filled.
                XEvent.getInstance().addClickEvent( "1", "", "", "", "");
                AnswersSearchFragment.open(QaFragment.this);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        mStl = (SmartTabLayout) root.findViewById(R.id.stl);
        mVp = (ViewPager) root.findViewById(R.id.vp);

        // The order must match the cases in QaTabAdapter.getItem: index 0 is the recommended page,
        // index 1 the newest.
        String[] tabs = {"推荐", "最新"};
        // With two tabs, a limit of two keeps both pages alive at all times.
        mVp.setOffscreenPageLimit(tabs.length);
        // The page fragments are added to this fragment's child fragment manager.
        mAdapter = new QaTabAdapter(getChildFragmentManager(), tabs);
        mVp.setAdapter(mAdapter);
        // setViewPager creates one tab view per page title, so the sizes below can only be set
        // after it; tab 0 starts large because the pager opens on page 0.
        mStl.setViewPager(mVp);
        ((TextView) mStl.getTabAt(0)).setTextSize(17.0f);
        ((TextView) mStl.getTabAt(1)).setTextSize(15.0f);
        // The listener is registered on the tab strip, which passes the pager's page events on to
        // it.
        mStl.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                NBSEventTraceEngine.onPageSelectedEnter(position, this);
                HashMap<String, String> map = new HashMap<String, String>();
                // Any position other than 0 is handled as the second tab, which holds because
                // there are only two pages.
                if (position == 0) {
                    map.put("Segment", "推荐");
                    ((TextView) mStl.getTabAt(0)).setTextSize(17.0f);
                    ((TextView) mStl.getTabAt(1)).setTextSize(15.0f);
                } else {
                    map.put("Segment", "最新");
                    ((TextView) mStl.getTabAt(0)).setTextSize(15.0f);
                    ((TextView) mStl.getTabAt(1)).setTextSize(17.0f);
                }
                XEvent.onEvent(getActivity(), "QA_Segment_Viewed", map);
                NBSEventTraceEngine.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void bindListener() {

    }

    @Override
    public void fetchData() {

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getActivity();
        // Request 233 with RESULT_OK carries selected photo paths; only the last one goes to the
        // current page, so a list of a, b, c passes c.
        if (resultCode == Activity.RESULT_OK && requestCode == 233) {
            if (data != null) {
                ArrayList<String> list = data.getStringArrayListExtra("SELECTED_PHOTOS");
                if (list != null && list.size() > 0 && mVp != null) {
                    // mCurrentPage is null before the pager's first setPrimaryItem call;
                    // instanceof is then false and the photo is dropped.
                    if (mAdapter.mCurrentPage instanceof AnswersNewsFragment) {
                        ((AnswersNewsFragment) mAdapter.mCurrentPage).setDiaLogImg(list.get(list.size() - 1));
                    } else if (mAdapter.mCurrentPage instanceof AnswersRecommendFragment) {
                        ((AnswersRecommendFragment) mAdapter.mCurrentPage).setDiaLogImg(list.get(list.size() - 1));
                    }

                }
            }
        } else if (resultCode == 9999 && resultCode == 9999 && data != null) {
            // A city result is forwarded whole to whichever page is on screen, so that page runs
            // its own onActivityResult handling.
            CityEntity cityEntity = (CityEntity) data.getSerializableExtra("city_name");
            if (!Judge.isEmpty(cityEntity)) {
                if (!Judge.isEmpty(mVp) && mVp.getCurrentItem() >= 0 && mAdapter.mCurrentPage instanceof AnswersNewsFragment) {
                    ((AnswersNewsFragment) mAdapter.mCurrentPage).onActivityResult(requestCode, resultCode, data);
                } else if (!Judge.isEmpty(mVp) && mVp.getCurrentItem() >= 0 && mAdapter.mCurrentPage instanceof AnswersRecommendFragment) {
                    ((AnswersRecommendFragment) mAdapter.mCurrentPage).onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    public class QaTabAdapter extends XNavAdapter {
        private String[] mTabs;
        /**
         * Page the pager last marked as primary, which is the one on screen; it is updated on
         * every setPrimaryItem call.
         */
        private Object mCurrentPage;

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            mCurrentPage = object;
        }

        public QaTabAdapter(FragmentManager fm, String[] titles) {
            super(fm);
            mTabs = titles;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns null for positions other than 0 and 1; getCount keeps the pager within those
            // two.
            Fragment f = null;
            switch (position) {
                case 0:
                    f = AnswersRecommendFragment.newInstance();
                    break;
                case 1:
                    f = AnswersNewsFragment.newInstance();
                    break;
            }
            return f;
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
            // POSITION_NONE makes every page count as removed when notifyDataSetChanged is called.
            return POSITION_NONE;
        }
    }

}
