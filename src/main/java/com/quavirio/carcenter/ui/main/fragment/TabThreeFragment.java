/*
 * Question-and-answer tab with two pages, recommended and newest, in a ViewPager driven by two
 * text buttons and two indicator views. The pages are built lazily on first view. Selecting a page
 * logs it, restyles the buttons and swaps the indicators. Tapping the button of the page already
 * shown also posts a GoTopEvent. The search icon logs two events and opens the search screen. The
 * order of BUTTONS sets both the page count and which button stands for which page index.
 */
package com.quavirio.carcenter.ui.main.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.ui.base.BaseLazyFragment;
import com.quavirio.carcenter.ui.qa.event.GoTopEvent;
import com.quavirio.carcenter.ui.qa.fragment.AnswersNewFragment;
import com.quavirio.carcenter.ui.qa.fragment.AnswersRecommendFragment;
import com.quavirio.carcenter.ui.qa.fragment.AnswersSearchFragment;
import com.quavirio.carcenter.utils.HashMapUtil;

import java.util.HashMap;

public class TabThreeFragment extends BaseLazyFragment implements View.OnClickListener {
    @BindView(R.id.iv_search)
    ImageView iv_search;

    public static TabThreeFragment newInstance() {
        TabThreeFragment fragment = new TabThreeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.container)
    ViewPager mViewPager;
    /**
     * Index i is page i: getCount returns this length, but getItem only builds pages 0 and 1.
     */
    private static int[] BUTTONS = {R.id.recommend, R.id.news};

    @BindView(R.id.recommend_indicator)
    View mRecommendIndicator;

    @BindView(R.id.new_indicator)
    View mNewIndicator;


    private SectionsPagerAdapter mSectionsPagerAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tabthree;
    }

    @Override
    protected void onPre() {

    }

    @Override
    public void initViewLazy(View view) {
        // Styles the buttons and logs a view for page 0, which the pager shows first.
        updateBottom(0);
        mobclick(0);
        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                XEvent.onEvent(getContext(), "QA_SearchButton_Clicked");
                XEvent.getInstance().addClickEvent("1", "", "", "", "");
                AnswersSearchFragment.open(TabThreeFragment.this);
            }
        });


        // The child fragment manager makes the two pages belong to this fragment rather than to
        // the activity.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager());

        mViewPager.setAdapter(mSectionsPagerAdapter);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mobclick(position);
                updateBottom(position);
                // Any position other than 0 is treated as the newest page.
                if (position == 0) {
                    mNewIndicator.setVisibility(View.INVISIBLE);
                    mRecommendIndicator.setVisibility(View.VISIBLE);
                } else {
                    mNewIndicator.setVisibility(View.VISIBLE);
                    mRecommendIndicator.setVisibility(View.INVISIBLE);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


    }

    /**
     * Looks up the buttons through the activity window, so this fragment's view must already be
     * attached. The selected button gets darker text; the size is 17 in both cases. It also sets
     * the click listener again on each call.
     */
    private void updateBottom(int position) {

        for (int i = 0; i < BUTTONS.length; i++) {
            TextView textView = (TextView) getActivity().findViewById(BUTTONS[i]);
            if (i == position) {
                textView.setSelected(true);
                textView.setTextSize(17);
                textView.setTextColor(Color.parseColor("#222222"));
            } else {
                textView.setSelected(false);
                textView.setTextSize(17);
                textView.setTextColor(Color.parseColor("#666666"));

            }
            textView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {

        // The pager's own selection callback changes the indicators, and setCurrentItem triggers
        // that callback.
        for (int i = 0; i < BUTTONS.length; i++) {
            if (BUTTONS[i] == view.getId()) {
                updateBottom(i);
                if (mViewPager.getCurrentItem() == i) {
                    // The button of the page already shown posts a GoTopEvent with 1000 for page 0
                    // and 1001 for page 1.
                    GoTopEvent.post(i == 0 ? 1000 : 1001);
                }
                mViewPager.setCurrentItem(i);
            }
        }
    }

    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        /**
         * Caches each created page by position, so getItem returns the same instance if it is
         * asked again.
         */
        SparseArray<Fragment> fs = new SparseArray<>();

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            Fragment fragment = fs.get(position);

            if (fragment == null) {
                switch (position) {
                    case 0:
                        fragment = AnswersRecommendFragment.newInstance();
                        break;

                    case 1:
                        fragment = AnswersNewFragment.newInstance();
                        break;

                    default:
                        // Positions outside 0 and 1 yield no fragment and are not cached.
                        return null;
                }
                fs.put(position, fragment);
            }

            return fragment;

        }

        @Override
        public int getCount() {
            return BUTTONS.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Stays null for positions other than 0 and 1.
            String s = null;
            switch (position) {
                case 0:
                    s = "SECTION 1";
                    break;
                case 1:
                    s = "SECTION 2";
                    break;
            }
            return s;
        }
    }

    /**
     * Logs a segment-view event; page 0 is sent as one segment value, and every other position as
     * the other.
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
    public void onResumeLazy() {
        super.onResume();
        // Logs a tab-view event each time the lazy resume runs.
        XEvent.onEvent(getContext(), "tab", HashMapUtil.getHashMapStr("Tab", "新问答"));
    }
}
