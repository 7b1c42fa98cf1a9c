/*
 * Pager adapter for the collection or history screen that builds one list fragment per tab. Titles
 * and the page count come from the titles array, while the type and tab number choose the fragment
 * order. Collection with exactly four tabs uses series, type, second and dealer lists, and every
 * other case uses series, type, dealer and video lists. getItem creates a fresh fragment on each
 * call and records it by position.
 */
package com.quavirio.carcenter.ui.mine.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.SparseArray;

import com.quavirio.carcenter.ui.base.XNavAdapter;
import com.quavirio.carcenter.ui.mine.fragments.CarDealerListFragment;
import com.quavirio.carcenter.ui.mine.fragments.CarSecondListFragment;
import com.quavirio.carcenter.ui.mine.fragments.CarSeriesListFragment;
import com.quavirio.carcenter.ui.mine.fragments.CarTypeListFragment;
import com.quavirio.carcenter.ui.mine.fragments.CarVideoListFragment;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 我收藏的／我的足迹 分类
 */

public class MyTabAdapter extends XNavAdapter {


    private SparseArray<Fragment> mFragments;
    private String[] mTabs;
    private int mType;//收藏还是足迹
    private int mNum;//tab数量


    public MyTabAdapter(FragmentManager fm, String[] strs, int type, int num) {
        super(fm);
        mTabs = strs;
        mFragments = new SparseArray<>();
        mType = type;
        mNum = num;
    }

    @Override
    public Fragment getItem(int position) {

        Fragment fragment = null;
        // Only this branch uses CarSecondListFragment, whose getInstance takes no type, and in
        // both orders any position beyond 3 falls back to the series list.
        if (mType == MyTabFromType.FROM_TYPE_COLLECTION && mNum == 4) {
            //在收藏列表切换位置
            switch (position) {
                case 0:
                    fragment = CarSeriesListFragment.getInstance(mType);
                    break;
                case 1:
                    fragment = CarTypeListFragment.getInstance(mType);
                    break;
                case 2:
                    fragment = CarSecondListFragment.getInstance();
                    break;
                case 3:
                    fragment = CarDealerListFragment.getInstance(mType);
                    break;
                default:
                    fragment = CarSeriesListFragment.getInstance(mType);
                    break;
            }
        } else {
            switch (position) {
                case 0:
                    fragment = CarSeriesListFragment.getInstance(mType);
                    break;
                case 1:
                    fragment = CarTypeListFragment.getInstance(mType);
                    break;
                case 2:
                    fragment = CarDealerListFragment.getInstance(mType);
                    break;
                case 3:
                    fragment = CarVideoListFragment.getInstance(mType);
                    break;
                default:
                    fragment = CarSeriesListFragment.getInstance(mType);
                    break;
            }

        }
        mFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        // The count follows the titles array and not num, so getItem receives positions from 0 to
        // the number of titles minus one.
        return mTabs.length;
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return mTabs[position];
    }

    /**
     * Source retention means the annotation exists only at compile time; its constants are
     * compared with the type argument in getItem.
     */
    @MyTabFromType
    @Retention(RetentionPolicy.SOURCE)
    public @interface MyTabFromType {

        int FROM_TYPE_COLLECTION = 0;//我的收藏
        int FROM_TYPE_HISTORY = 1;//我的足迹

    }

    /**
     * Returning POSITION_NONE makes the pager treat every page as removed on notifyDataSetChanged,
     * so each page is rebuilt through getItem.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
