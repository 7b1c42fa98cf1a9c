/*
 * Supplies the pages of a tabbed pager whose tab count comes from the titles array and whose page
 * set depends on the type passed in. With FROM_TYPE_COLLECTION, positions 0 to 2 hold series, type
 * and dealer list fragments. With any other type, a fourth video page sits at position 3. Each
 * fragment is built with the same type value, and each created fragment is stored by position in a
 * SparseArray.
 */
package com.quavirio.carcenter.ui.mine.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.SparseArray;

import com.quavirio.carcenter.ui.base.XNavAdapter;
import com.quavirio.carcenter.ui.mine.fragments.CarDealerListFragment;
import com.quavirio.carcenter.ui.mine.fragments.CarSeriesListFragment;
import com.quavirio.carcenter.ui.mine.fragments.CarTypeListFragment;
import com.quavirio.carcenter.ui.mine.fragments.CarVideoListFragment;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CollectionVpTabAdapter extends XNavAdapter {
    private static final String TAG = CollectionVpTabAdapter.class.getSimpleName().toString();
    private int mType;//是否来自历史
    private int mNum;//个数
    private String[] mTitles;
    private SparseArray<Fragment> mFragmentSparseArray = new SparseArray<>();

    /**
     * type is checked against MyTabFromType only at source level. Titles decide how many positions
     * getItem is asked for, and any position past the mapped ones yields a series fragment.
     */
    public CollectionVpTabAdapter(FragmentManager fm, String[] titles, @MyTabFromType int type, int num) {
        super(fm);
        this.mTitles = titles;
        mType = type;
        mNum = num;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        if (mType == MyTabFromType.FROM_TYPE_COLLECTION) {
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
                // A collection pager given four titles would land here at position 3 and show a
                // second series list.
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
        // put replaces any fragment stored earlier for the same position.
        mFragmentSparseArray.put(position, fragment);
        return fragment;
    }


    @Override
    public int getCount() {
        // A null titles array yields zero pages, which also keeps getPageTitle from being asked
        // for any position.
        return mTitles == null ? 0 : mTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }


    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as POSITION_NONE makes the pager discard its current pages on
        // notifyDataSetChanged and instantiate them again.
        return POSITION_NONE;
    }

    /**
     * SOURCE retention keeps the annotation only for compile-time checks, so callers pass plain
     * ints.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface MyTabFromType {
        int FROM_TYPE_COLLECTION = 0;
        int FROM_TYPE_HISTORY = 1;
    }
}
