/*
 * Builds the fragments for a tabbed pager of car lists. Which list fragment sits at each tab
 * depends on the source type and the tab count given at construction. Titles and the page count
 * both come from the string array, so its length decides how many positions getItem is asked for.
 * Each created fragment is stored in a SparseArray by position. getItemPosition returns
 * POSITION_NONE, so the pager rebuilds its pages whenever the data set is reported changed.
 */
package com.quavirio.carcenter.view.tabfive.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.SparseArray;

import com.quavirio.carcenter.view.tabfive.CarDealerListFragment;
import com.quavirio.carcenter.view.tabfive.CarSecondListFragment;
import com.quavirio.carcenter.view.tabfive.CarSeriesListFragment;
import com.quavirio.carcenter.view.tabfive.CarTypeListFragment;
import com.quavirio.carcenter.ui.base.XNavAdapter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <ul>
 * <li>Tab导航适配器</li>
 * </ul>
 *
 */
public class MyTabAdapter extends XNavAdapter {

    private String[] mTabs;
    private SparseArray<Fragment> mFragments;
    private int mType;
    private int mNum;
    /**
     * SOURCE retention means the annotation is only a compile-time marker that restricts the type
     * argument to these int constants. It is not kept in class files.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface MyTabFromType{
        int FROM_TYPE_COLLECTION = 0;
        int FROM_TYPE_HISTORY = 1;
    }


    public MyTabAdapter(FragmentManager fm, String[] strs, @MyTabFromType int type, int num) {
        super(fm);
        mTabs = strs;
        mFragments = new SparseArray<>();
        mType = type;
        mNum = num;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        // The four-tab layout (series, type, second-hand, dealer) is used only for collection with
        // num == 4. Every other case uses three tabs: series, type, dealer. Positions outside the
        // chosen layout fall back to the series list; for example, history with four titles puts a
        // series list at position 3.
        if(mType == MyTabFromType.FROM_TYPE_COLLECTION && mNum == 4) {
            switch (position) {
                case 0:
                    fragment = CarSeriesListFragment.getInstance(mType);
                    break;
                case 1:
                    fragment = CarTypeListFragment.getInstance(mType);
                    break;
                case 2:
                    // The second-hand list is the only fragment created without the source type.
                    fragment = CarSecondListFragment.getInstance();
                    break;
                case 3:
                    fragment = CarDealerListFragment.getInstance(mType);
                    break;
                default:
                    fragment = CarSeriesListFragment.getInstance(mType);
                    break;
            }

        }else {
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
                default:
                    fragment = CarSeriesListFragment.getInstance(mType);
                    break;
            }
        }
        // Overwrites any fragment recorded earlier at the same position.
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
        // POSITION_NONE makes the pager treat every existing page as stale after
        // notifyDataSetChanged and call getItem again.
        return POSITION_NONE;
    }
}
