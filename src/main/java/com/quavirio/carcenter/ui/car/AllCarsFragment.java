/*
 * Shows the car models of one serial as swipeable tabs so the user can pick one. The opener passes
 * a serial id, and optionally the Serial object and an isAll flag, as arguments; onPre reads them
 * and initView asks the presenter for the serial's cars. When onCarTypeSuccess arrives, the tab
 * titles and the title-to-models map are refilled and a new TabAdapter is attached to the
 * ViewPager and the sliding tab strip. Each page is a CarTypeListFragment built from the models
 * mapped to that page's title. With isAll set, an action-bar button returns the whole serial to
 * the caller with result code 2468.
 */
package com.quavirio.carcenter.ui.car;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.car.Brand;
import com.quavirio.carcenter.bean.car.CarType;
import com.quavirio.carcenter.bean.car.Master;
import com.quavirio.carcenter.bean.car.Serial;
import com.quavirio.carcenter.presenter.SelectAllCarPresenter;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.ui.base.BaseFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;
import com.quavirio.carcenter.ui.car.adapter.AllCarAdapter;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.widget.XActionBar;
import com.youth.xframe.adapter.XRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class AllCarsFragment extends BaseFragment<SelectAllCarPresenter> implements XRecyclerViewAdapter.OnItemClickListener, SelectAllCarPresenter.Inter {

    @BindView(R.id.stl)
    SlidingTabLayout mStl;

    @BindView(R.id.vp)
    ViewPager viewPager;

    AllCarAdapter mAdapter;
    @BindView(R.id.xab)
    XActionBar mXab;
    private TabAdapter mHeadXPageAdapter;
    /**
     * Read from the arguments in onPre; only openForAllCar stores true, so the other entry points
     * leave it false.
     */
    private boolean isAll = false;

    /**
     * Holds the tab titles in display order; TabAdapter uses it for the page count and titles, and
     * as the keys into allCarTypes.
     */
    private List<String> titles;
    /**
     * Maps each tab title to its model list; keys must match the entries of titles, or getItem
     * gets a null list.
     */
    private LinkedHashMap<String, List<CarType>> allCarTypes;

    private int mSerialId;

    /**
     * Stays null when the fragment is opened through the id-only openForCar, because no Serial is
     * put in the bundle.
     */
    private Serial mSerial;

    /**
     * Passes only the id, so mSerial is null and isAll is false on the opened page.
     */
    public static void openForCar(ActivityHelper activityHelper, int serialId) {
        Bundle bundle = new Bundle();
        bundle.putInt("SerialId", serialId);
        XFragmentContainerActivity.openForResult(activityHelper, AllCarsFragment.class.getName(), bundle, 1357, 0);
    }

    /**
     * The SerialId is taken from the given serial and put in the bundle with the Serial.
     */
    public static void openForCar(ActivityHelper activityHelper, Serial serial) {
        Bundle bundle = new Bundle();
        bundle.putInt("SerialId", serial.getId());
        bundle.putSerializable("Serial", serial);
        XFragmentContainerActivity.openForResult(activityHelper, AllCarsFragment.class.getName(), bundle, 1357, 0);
    }

    /**
     * Same bundle as openForCar(Serial) plus isAll, which makes initView add the button that
     * returns the whole serial.
     */
    public static void openForAllCar(ActivityHelper activityHelper, Serial serial) {
        Bundle bundle = new Bundle();
        bundle.putInt("SerialId", serial.getId());
        bundle.putSerializable("Serial", serial);
        bundle.putBoolean("isAll", true);
        XFragmentContainerActivity.openForResult(activityHelper, AllCarsFragment.class.getName(), bundle, 1357, 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cars;
    }

    @Override
    protected void onPre() {
        titles = new ArrayList<>();
        allCarTypes = new LinkedHashMap<>();
        // A missing "isAll" key reads as false and a missing "Serial" key reads as null.
        mSerialId = getArguments().getInt("SerialId");
        isAll = getArguments().getBoolean("isAll");
        mSerial = (Serial) getArguments().getSerializable("Serial");
    }

    @Override
    public SelectAllCarPresenter getPresenter() {
        return new SelectAllCarPresenter(this);
    }

    @Override
    public void initView(View view) {
        mXab.setTitle("选择车款");
        mXab.hasFinishBtn(getActivity());
        if (isAll) {

            mXab.setRightOne("不限车款", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Result code 2468 is the one AllSerialFragment.onActivityResult forwards up
                    // to its own activity, so the choice travels back along the chain of screens.
                    getActivity().setResult(2468, getSerialIntent(mSerial));
                    getActivity().finish();
                }
            });
        }
        // Issued from initView so the pager and tab strip are already bound when the result
        // callback fills them.
        presenter.getAllMasterSerialCars(mSerialId);

    }

    @Override
    public void onItemClick(View view, int position) {

    }

    private Intent getSerialIntent(Serial serial) {
        Intent intent = new Intent();
        intent.putExtra("type", "Serial");
        intent.putExtra("data", serial);
        return intent;
    }

    @Override
    public void onMasterSuccess(List<Master> masterEntityList) {
    }

    @Override
    public void onMasterFailure(String msg) {
    }

    @Override
    public void onBrandSuccess(List<Brand> brandList) {
    }

    @Override
    public void onBrandFailure(String msg) {
    }

    @Override
    public void onCarTypeSuccess(List<String> tabLists, LinkedHashMap<String, List<CarType>> all, List<CarType> carTypes) {
        // An empty or null tab list leaves the earlier titles, map and pager as they were.
        if (!Judge.isEmpty(tabLists)) {
            // The lists are cleared and refilled in place because TabAdapter reads these same
            // fields on every call.
            titles.clear();
            titles.addAll(tabLists);
            allCarTypes.clear();
            allCarTypes.putAll(all);
            // The adapter is built only when Judge.isEmpty does not flag the activity, since its
            // fragment manager is needed.
            if (!Judge.isEmpty(getActivity())) {
                // A new adapter is made on every successful load, and the tab strip is rebound to
                // the pager after setAdapter so it picks up the new titles.
                mHeadXPageAdapter = new TabAdapter(getActivity().getSupportFragmentManager());
                viewPager.setAdapter(mHeadXPageAdapter);
                mStl.setViewPager(viewPager);
            }
        }
    }

    @Override
    public void onCarTypeFailure(String msg) {
        if (mAdapter != null) {
            mAdapter.showError();
        }
    }

    private class TabAdapter extends FragmentPagerAdapter {

        public TabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            // The stored list is cast to ArrayList, so the presenter must put ArrayList instances
            // in the map; any other List type throws ClassCastException here.
            ArrayList<CarType> carTypes = (ArrayList<CarType>) allCarTypes.get(titles.get(position));
            return CarTypeListFragment.getInstance(carTypes);
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public int getItemPosition(Object object) {

            // Returning POSITION_NONE makes the ViewPager treat every existing page as gone on a
            // data change, so pages are rebuilt instead of reused.
            return POSITION_NONE;
        }
    }
}
