/*
 * Feeds a ViewPager with the search result pages. The page count and titles come from the titles
 * array, while getItem picks the fragment by position alone.
 */
package com.quavirio.carcenter.ui.car.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.quavirio.carcenter.ui.search.SearchAnswerFragment;
import com.quavirio.carcenter.ui.search.SearchArticleFragment;
import com.quavirio.carcenter.ui.search.SearchCarFragment;

/**
 * 搜索结果的三个页: 车型, 文章, 问答 (in the order of the titles).
 */
public class SearchTabAdapter extends FragmentPagerAdapter {

    private final String[] mTitles;

    public SearchTabAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions 0 and 1 are fixed, and every other position gets an answer page. With four
        // titles, positions 2 and 3 would both be answer pages.
        switch (position) {
            case 0:
                return new SearchCarFragment();
            case 1:
                return new SearchArticleFragment();
            default:
                return new SearchAnswerFragment();
        }
    }

    @Override
    public int getCount() {
        return mTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }
}
