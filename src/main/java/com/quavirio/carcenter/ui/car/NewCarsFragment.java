/*
 * Hosts the new-car screen: an action bar with back and share buttons above a sliding tab strip
 * bound to a ViewPager, one list page per price band. initView logs a click event, builds the
 * share dialog, then sets up the action bar and the tabs, so the bound view fields must be filled
 * before it runs. TabAdapter creates a NewCarListFragment for tab position p with band number p+1.
 * Its seven titles must therefore stay in step with the seven cases handled in
 * NewCarListFragment.onPre.
 */
package com.quavirio.carcenter.ui.car;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.View;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.param.ShareBean;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.ui.base.BaseFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;
import com.quavirio.carcenter.widget.ShareDialog;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.carcenter.widget.XViewPager;

/**
 * 说明：新车上市
 */

public class NewCarsFragment extends BaseFragment {

    @BindView(R.id.xab)
    public XActionBar mXab;
    @BindView(R.id.stl)
    public SlidingTabLayout mStl;
    @BindView(R.id.xvp)
    public XViewPager      mVp;

    private ShareDialog mDialog;



    private class TabAdapter extends FragmentPagerAdapter {

        /**
         * The seven titles are read with getString when the adapter is built, so the fragment must
         * be attached by then. getCount follows this array's length.
         */
        private String[] mTabs = {NewCarsFragment.this.getString(R.string.new_car_1),NewCarsFragment.this.getString(R.string.new_car_2),NewCarsFragment.this.getString(R.string.new_car_3),
                NewCarsFragment.this.getString(R.string.new_car_4),NewCarsFragment.this.getString(R.string.new_car_5),NewCarsFragment.this.getString(R.string.new_car_6)
                ,NewCarsFragment.this.getString(R.string.new_car_7)};

        /**
         * Caches fragments by position, so a repeated getItem call for one position returns the
         * same instance.
         */
        private SparseArray<Fragment> mFragments = new SparseArray<>();

        public TabAdapter(FragmentManager fm) {
            super(fm);

        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = mFragments.get(position);
            if (fragment == null) {
                // Position 0 becomes band 1, the all-prices band, and position 6 becomes band 7.
                fragment = NewCarListFragment.getInstance(position + 1);
            }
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
            // POSITION_NONE makes the ViewPager treat every page as changed on
            // notifyDataSetChanged and rebuild it instead of keeping it in place.
            return POSITION_NONE;
        }
    }

    private TabAdapter mAdapter;

    public static void open(ActivityHelper helper) {
        Bundle         args    = new Bundle();
        // The screen opens inside the container activity, which is given this fragment's class
        // name and an empty argument bundle.
        XFragmentContainerActivity.open(helper, NewCarsFragment.class.getName(), args, 1);
    }


    @Override
    protected void onPre() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_new_cars;
    }

    @Override
    public void initView(View view) {
        XEvent.getInstance().addClickEvent("13", "", "", "pr", "全部");

        // The dialog is built before initActionBar because the share button's listener calls
        // mDialog.show.
        mDialog = new ShareDialog(getContext(), ShareBean.getShareBean("车讯通上市新车大盘点",
                "各大新车上市前瞻", "https://h5.autoportal.example/newcar/index.html",
                "http://img1.autocdn.example/group1/M00/07/77/o4YBAFoBHXmAYWQkAAB8lVimsHQ096.png",
                "车讯通上市新车大盘点@车讯通 [https://h5.autoportal.example/newcar/index.html]"));
        initActionBar();
        initTabs();

    }


    private void initActionBar() {

        mXab.setTitle("新车上市");
        mXab.setLeftOne(R.drawable.bt_title_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        mXab.setRightOne(R.drawable.btn_dibu_share_nor, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XEvent.onEvent(getContext(), "ListedCar_ShareButton_Clicked");
                mDialog.show("新车上市");
            }
        });

    }

    private void initTabs() {
        // The adapter is created once and reused if initTabs runs again on a re-created view.
        if (mAdapter == null) {
            mAdapter = new TabAdapter(getChildFragmentManager());
        }
        mVp.setAdapter(mAdapter);
        mStl.setViewPager(mVp);
        // Keeps up to four pages on each side of the current one alive, so neighbouring band lists
        // are not destroyed and reloaded on every swipe.
        mVp.setOffscreenPageLimit(4);
    }
}
