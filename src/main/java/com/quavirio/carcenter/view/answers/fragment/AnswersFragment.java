/*
 * Hosts the question-and-answer home screen as a two-page ViewPager, with a recommend page, a news
 * page and a search button; two tab TextViews switch between the pages. Tab taps, page swipes and
 * initView all lead into updateBottom for the tab styling, and page selection also logs a
 * segment-view event through mobclick. SectionsPagerAdapter caches each page fragment by position.
 * onActivityResult uses that cache to hand picked photos or a chosen city to whichever page is
 * currently shown.
 */
package com.quavirio.carcenter.view.answers.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quavirio.carcenter.MainActivity;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.ui.qa.event.GoTopEvent;
import com.quavirio.carcenter.bean.CityEntity;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.xframe.view.XBaseLazyFragment;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 问答首页发现
 */
@NBSInstrumented
public class AnswersFragment extends XBaseLazyFragment implements View.OnClickListener {
    private static AnswersFragment instance;
    private SectionsPagerAdapter mSectionsPagerAdapter;
    /**
     * Tab view ids in page order: index i of this array is page i of the pager, and its length
     * fixes the adapter's page count.
     */
    private static int[] BUTTONS = {
            R.id.recommend,
            R.id.news,
    };
    private static int[] TEXTVIEWS = {
            R.id.recommend,
            R.id.news,

    };
    private ViewPager mViewPager;
    MainActivity mainActivity;
    /**
     * Builds the fragment and stores the given activity directly in a field rather than in a
     * Bundle of arguments.
     */
    public static AnswersFragment newInstance(MainActivity mainActivity) {
        AnswersFragment answersFragment = new AnswersFragment();
        answersFragment.mainActivity = mainActivity;
        return answersFragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_answers;
    }

    @Override
    public void initView(View view, LayoutInflater inflater) {
        // Styles tab 0 as selected, which also makes both tabs clickable, and logs segment 0 as
        // the first page shown.
        updateBottom(0);
        mobclick(0);
        view.findViewById(R.id.iv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                XEvent.onEvent(getContext(),"QA_SearchButton_Clicked");
                XEvent.getInstance().addClickEvent("1","","","","");
                AnswersSearchFragment.open(AnswersFragment.this);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        mSectionsPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager());
        mViewPager = (ViewPager) view.findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        // This added listener logs the segment on every page change. bindListener installs a
        // second, separate listener for the tab styling, and both receive onPageSelected.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int position) {
                NBSEventTraceEngine.onPageSelectedEnter(position, this);
                mobclick(position);
                NBSEventTraceEngine.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Maps position 0 to the recommend label and every other position to the latest label, then
     * reports QA_Segment_Viewed with that label under the Segment key.
     */
    public void mobclick(int position) {
        HashMap<String, String> map = new HashMap<>();
        if (position == 0) {
            map.put("Segment", "推荐");
        } else {
            map.put("Segment", "最新");
        }
        XEvent.onEvent(getActivity(), "QA_Segment_Viewed", map);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Finds which tab was tapped by matching the view id against BUTTONS; its index is the
        // page to show.
        for (int i = 0; i < BUTTONS.length; i++) {
            if (BUTTONS[i] == v.getId()) {
                updateBottom(i);
                // Tapping the tab of the page already shown posts a go-to-top event: 1000 for page
                // 0, 1001 for page 1. For example, tapping the news tab while on page 1 posts
                // 1001, and the following setCurrentItem changes nothing.
                if (mViewPager.getCurrentItem() == i){
                    GoTopEvent.post(i == 0 ? 1000 : 1001);
                }
                mViewPager.setCurrentItem(i);
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Restyles every tab: the tab at position is selected with 17sp white text, and the others are
     * unselected with 15sp text in the second colour. It also sets the click listener on each tab,
     * so the first call is what makes the tabs clickable; the fragment's view must contain both
     * ids.
     */
    private void updateBottom(int position) {
        for (int i = 0; i < BUTTONS.length; i++) {
            TextView textView = (TextView) findViewById(BUTTONS[i]);
            if (i == position) {
                textView.setSelected(true);
                textView.setTextSize(17.0f);
                textView.setTextColor(Color.parseColor("#ffffff"));
            } else {
                textView.setSelected(false);
                textView.setTextSize(15.0f);
                textView.setTextColor(Color.parseColor("#b2ffffff"));
            }
            textView.setOnClickListener(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getActivity();
        // Photo picker result: request code 233 with RESULT_OK and a non-empty SELECTED_PHOTOS
        // list. Only the last path in the list is passed on, and only to the page currently shown.
        if (resultCode == Activity.RESULT_OK && requestCode == 233 && data != null) {
            ArrayList<String> list = data.getStringArrayListExtra("SELECTED_PHOTOS");
            if (list != null && list.size() > 0) {
                if (null != mViewPager) {
                    // getItem returns the instance cached in fs, so the fragment reached here is
                    // the one the pager attached for that position.
                    if (mSectionsPagerAdapter.getItem(mViewPager.getCurrentItem()) instanceof AnswersNewsFragment) {
                        AnswersNewsFragment newsFragment = (AnswersNewsFragment) mSectionsPagerAdapter.getItem(mViewPager.getCurrentItem());
                        newsFragment.setDiaLogImg(list.get(list.size() - 1));
                    } else if (mSectionsPagerAdapter.getItem(mViewPager.getCurrentItem()) instanceof AnswersRecommendFragment) {
                        AnswersRecommendFragment recommendFragment = (AnswersRecommendFragment) mSectionsPagerAdapter.getItem(mViewPager.getCurrentItem());
                        recommendFragment.setDiaLogImg(list.get(list.size() - 1));
                    }

                }
            }
        }else if (resultCode == 9999&& resultCode == 9999 && data != null) {
            // City picker result: the CityEntity under city_name is only checked here, and the
            // full result with its original codes is forwarded to the current page's own
            // onActivityResult. The recommend and news pages are tested in turn because each is
            // cast to its own class.
            CityEntity cityName = (CityEntity) data.getSerializableExtra("city_name");
            if (!Judge.isEmpty(cityName)) {
                if (!Judge.isEmpty(mViewPager) && mViewPager.getCurrentItem() >= 0 && mSectionsPagerAdapter.getItem(mViewPager.getCurrentItem()) instanceof AnswersNewsFragment) {
                    AnswersNewsFragment newsFragment = (AnswersNewsFragment) mSectionsPagerAdapter.getItem(mViewPager.getCurrentItem());
                    newsFragment.onActivityResult(requestCode, resultCode, data);
                } else if (!Judge.isEmpty(mViewPager) && mViewPager.getCurrentItem() >= 0 && mSectionsPagerAdapter.getItem(mViewPager.getCurrentItem()) instanceof AnswersRecommendFragment) {
                    AnswersRecommendFragment recommendFragment = (AnswersRecommendFragment) mSectionsPagerAdapter.getItem(mViewPager.getCurrentItem());
                    recommendFragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    public void bindListener() {
        // Must run after initView, which assigns mViewPager. This listener keeps the tab styling
        // in step with swipes; it sits in a slot separate from the listener added in initView, so
        // both run.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                NBSEventTraceEngine.onPageSelectedEnter(position, this);
                updateBottom(position);
                NBSEventTraceEngine.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void fetchData() {
    }

    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        /**
         * Position-to-fragment cache shared by instantiateItem and getItem; onActivityResult
         * reaches the current page through it.
         */
        SparseArray<Fragment> fs = new SparseArray<>();
        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Records the fragment the FragmentManager actually attached, overwriting any earlier
            // cache entry. After a state restore this can be a re-created instance rather than one
            // built by getItem.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fs.put(position, fragment);
            return fragment;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the cached fragment when present; otherwise it creates the page for position
            // 0 or 1 and caches it. Any other position yields null, and nothing is cached.
            Fragment fragment = fs.get(position);
            if (null == fragment) {
                switch (position) {
                    case 0:
                        fragment = AnswersRecommendFragment.newInstance();
                        break;
                    case 1:
                        fragment = AnswersNewsFragment.newInstance();
                        break;
                }
                if(null != fragment) {
                    fs.put(position, fragment);
                }
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return BUTTONS.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are fixed placeholder strings; positions other than 0 and 1 get null.
            switch (position) {
                case 0:
                    return "SECTION 1";
                case 1:
                    return "SECTION 2";
            }
            return null;
        }
    }
}
