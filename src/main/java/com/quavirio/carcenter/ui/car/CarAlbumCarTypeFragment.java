/*
 * Shows a tabbed chooser of car styles for one serial id. open puts the id in a bundle and starts
 * a container activity, onPre reads the id back, and initView asks the presenter to load the data
 * for it. onCarTypeSuccess supplies the tab titles and a map from title to entity, then attaches
 * the pager and the tab strip. Each page is a list fragment built from the entity keyed by that
 * tab's title. Results that come back from a child activity are passed on as this activity's
 * result.
 */
package com.quavirio.carcenter.ui.car;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.View;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.json.AlbumCarTypeEntity;
import com.quavirio.carcenter.presenter.CarAlbumCarTypePresenter;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.ui.base.BaseFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.carcenter.widget.XViewPager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class CarAlbumCarTypeFragment extends BaseFragment<CarAlbumCarTypePresenter> implements CarAlbumCarTypePresenter.Inter {

    @BindView(R.id.stl)
    public SlidingTabLayout mStl;
    @BindView(R.id.xvp)
    public XViewPager mVp;
    @BindView(R.id.xab)
    XActionBar mXab;
    private TabAdapter mAdapter;
    private List<String> titles;
    private int mSerialId;
    private LinkedHashMap<String, AlbumCarTypeEntity> entityMap;

    /**
     * The bundle key here must match the one onPre reads, or mSerialId falls back to the Bundle
     * default.
     */
    public static void open(ActivityHelper helper, int serialId) {
        Bundle bundle = new Bundle();
        bundle.putInt("serialId", serialId);
        XFragmentContainerActivity.open(helper, CarAlbumCarTypeFragment.class.getName(), bundle, 1);
    }

    @Override
    public CarAlbumCarTypePresenter getPresenter() {
        return new CarAlbumCarTypePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_selectcartype;
    }

    @Override
    public void initView(View view) {
        mXab.setTitle("选择车款");
        mXab.hasFinishBtn(getActivity());
        mVp.setOffscreenPageLimit(8);
        presenter.getCarTypeAlbum(mSerialId);
    }

    /**
     * titles must exist before onCarTypeSuccess appends to it and before the adapter's getCount
     * reads its size.
     */
    @Override
    protected void onPre() {
        titles = new ArrayList<>();
        mSerialId = getArguments().getInt("serialId");
    }


    /**
     * Finds the page's entity by its tab title. Two tabs with the same title get the same entity,
     * and a title absent from the map passes a null entity to the list fragment.
     */
    private Fragment getFragment(int position) {
        String title_fragment = titles.get(position);
        return CarAlbumCatTypeListFragment.getInstance(entityMap.get(title_fragment));
    }

    @Override
    public void onCarTypeSuccess(List<String> tabs, LinkedHashMap<String, AlbumCarTypeEntity> linkedHashMap) {
        // If either input is empty, no adapter is set, so the pager and tab strip stay blank.
        // onCarTypeFailure likewise does nothing.
        if (Judge.isEmpty(tabs) || Judge.isEmpty(linkedHashMap))
            return;
        // Titles are appended rather than replaced, so a second success adds its tabs after the
        // old ones, while the map is fully replaced.
        titles.addAll(tabs);
        this.entityMap = linkedHashMap;
        // The adapter is created once and reused, so its per-position fragment cache survives
        // later successes.
        if (mAdapter == null) {
            mAdapter = new TabAdapter(getChildFragmentManager());
        }
        mVp.setAdapter(mAdapter);
        mStl.setViewPager(mVp);
    }

    @Override
    public void onCarTypeFailure() {

    }

    /**
     * Passes the child's resultCode and data on as this activity's result, so the caller sees them
     * when this activity finishes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getActivity().setResult(resultCode, data);
    }

    /**
     * Caches each page's fragment by position in a SparseArray, so getItem builds a page's
     * fragment only once for each adapter.
     */
    private class TabAdapter extends FragmentPagerAdapter {
        private SparseArray<Fragment> mFragments = new SparseArray<>();

        public TabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = mFragments.get(position);
            if (fragment == null) {
                fragment = CarAlbumCarTypeFragment.this.getFragment(position);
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
         * POSITION_NONE makes the pager treat every page as removed whenever the adapter reports a
         * data change.
         */
        @Override
        public int getItemPosition(Object object) {
            return FragmentPagerAdapter.POSITION_NONE;
        }
    }
}
