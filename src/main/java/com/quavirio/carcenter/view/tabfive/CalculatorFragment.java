/*
 * Shows a car cost calculator with two tabs, full payment and loan, for one chosen car type. Both
 * static open methods launch it in a container activity. The one given a car stores that car as
 * the only LitePal CalculatorCar row; the one without a car reads that row back. onCreate takes
 * the car from the arguments, and each tab fragment is built with it. The action bar's clear
 * button posts a reset event, and incoming reset up and down events turn the button on and off.
 */
package com.quavirio.carcenter.view.tabfive;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.model.entity.CarType;
import com.quavirio.carcenter.bean.car.CarTypeCalculator;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.event.CalculatorResetDownEvent;
import com.quavirio.carcenter.event.CalculatorResetEvent;
import com.quavirio.carcenter.event.CalculatorResetUpEvent;
import com.quavirio.xframe.net.HttpEngine;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.SPUtils;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.xframe.view.XBaseFragment;
import com.quavirio.xframe.view.XBaseLazyFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;
import com.quavirio.carcenter.ui.base.XNavAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.quavirio.carcenter.utils.HashMapUtil;
import org.litepal.LitePal;

public class CalculatorFragment extends XBaseLazyFragment {
    private SmartTabLayout mStl;
    private ViewPager mVp;
    private XActionBar mAb;


    /**
     * Entry used when no car is passed: it rebuilds a CarType from the first stored
     * CarTypeCalculator row. If the table is empty, the "carType" key is never set, so mCarType is
     * null in onCreate.
     */
    public static void open(ActivityHelper activity, String str) {
        Bundle args = new Bundle();
        args.putString("str", str);
        List<CarTypeCalculator> carTypeItems = LitePal.findAll(CarTypeCalculator.class);
        if (!Judge.isEmpty(carTypeItems)) {
            CarTypeCalculator carTypeItem = carTypeItems.get(0);
            CarType carType = new CarType();
            // The stored row's id holds the car id, because the other open method saves getCarid()
            // into setId().
            carType.setCarid(carTypeItem.getId());
            carType.setCaryear(carTypeItem.getCaryear());
            carType.setName(carTypeItem.getName());
            carType.setSerialname(carTypeItem.getSerialname());
            carType.setReferprice(carTypeItem.getReferprice());
            carType.setEngineExhaustForFloat(carTypeItem.getEngineExhaustForFloat());
            args.putSerializable("carType",carType);
        }
        XFragmentContainerActivity.open(activity, CalculatorFragment.class.getName(), args, 0);
    }

    /**
     * Entry used with a chosen car. Besides launching the screen, it makes that car the one that a
     * later open(activity, str) call restores.
     */
    public static void open(ActivityHelper activity, CarType carType, String str) {

        Bundle args = new Bundle();
        args.putSerializable("carType", carType);
        args.putString("str", str);

        // Clearing the table before saving leaves this car as the only row from this path, so
        // carTypeItems.get(0) in the other open returns it.
        LitePal.deleteAll(CarTypeCalculator.class);
        CarTypeCalculator carTypeItem = new CarTypeCalculator();
        carTypeItem.setId(carType.getCarid());
        carTypeItem.setCaryear(carType.getCaryear());
        carTypeItem.setName(carType.getName());
        carTypeItem.setSerialname(carType.getSerialname());
        carTypeItem.setReferprice(carType.getReferprice());
        carTypeItem.setEngineExhaustForFloat(carType.getEngineExhaustForFloat());
        carTypeItem.save();

        XFragmentContainerActivity.open(activity, CalculatorFragment.class.getName(), args, 0);
    }



    private CarType mCarType;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is paired with unregister in onDestroy. The subscribers below use mAb,
        // which initView assigns.
        EventBus.getDefault().register(this);
        // The arguments come from either open method. The car may be absent, leaving mCarType
        // null, which onPauseLazy turns into id 0.
        mCarType = (CarType) getArguments().getSerializable("carType");
        XEvent.onEvent(getContext(),"CarCalculator_Viewed", HashMapUtil.getHashMapStr("From", getArguments().getString("str")));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancels any HTTP requests still pending under tag 4105 once the screen is gone.
        HttpEngine.cancelAll(4105);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_calculator;
    }

    @Override
    public void initView(View v, LayoutInflater li) {

        mAb = (XActionBar) v.findViewById(R.id.xab);
        mAb.hasFinishBtn(getActivity());
        // Clear button: it broadcasts the reset, disables itself until a CalculatorResetUpEvent
        // re-enables it, and saves 0 under "carid" in SPUtils.
        mAb.setRightOne(getString(R.string.calculator_clear), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CalculatorResetEvent.post();
                mAb.getmRightOne().setEnabled(false);
                mAb.getmRightOne().setClickable(false);
                SPUtils.save("carid", 0);
            }
        });
        // The button starts disabled, so there is nothing to clear until a CalculatorResetUpEvent
        // arrives.
        mAb.getmRightOne().setEnabled(false);
        mAb.getmRightOne().setClickable(false);

        mStl = (SmartTabLayout) v.findViewById(R.id.stl);
        mVp = (ViewPager) v.findViewById(R.id.vp);

        // A limit of 2 covers both pages, so neither tab fragment is destroyed when the user
        // switches tabs.
        mVp.setOffscreenPageLimit(2);
        mStl.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // The selected tab title gets size 17 and the other gets 15. Only positions 0 and
                // 1 exist, because titles has two entries.
                switch (position){
                    case 0:
                        ((TextView) mStl.getTabAt(0)).setTextSize(17);
                        ((TextView) mStl.getTabAt(1)).setTextSize(15);
                        break;
                    case 1:
                        ((TextView) mStl.getTabAt(0)).setTextSize(15);
                        ((TextView) mStl.getTabAt(1)).setTextSize(17);
                        break;
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        String[] titles = {getString(R.string.calculator_full), getString(R.string.calculator_loan)};

        mVp.setAdapter(new TabAdapter(getChildFragmentManager(),titles));
        // setViewPager creates the tab views, so getTabAt can only be cast and resized after this
        // call. The sizes that follow match page 0 being selected first.
        mStl.setViewPager(mVp);

        ((TextView) mStl.getTabAt(0)).setTextSize(17);
        ((TextView) mStl.getTabAt(1)).setTextSize(15);
    }

    @Override
    public void bindListener() {

    }

    @Override
    public void fetchData() {

    }

    public class TabAdapter extends XNavAdapter {
        private String[] mTabs;
        private SparseArray<XBaseFragment> mFragments;

        public TabAdapter(FragmentManager fm, String[] tabs) {
            super(fm);
            this.mTabs = tabs;
            mFragments = new SparseArray<>();
        }

        @Override
        public Fragment getItem(int position) {
            // Any position other than 0 or 1 would return null. getCount keeps positions within
            // the two titles.
            XBaseFragment F = null;
            switch (position) {
                case 0:
                    F = CalculatorFullFragment.getInstance(mCarType);
                    break;
                case 1:
                    F = CalculatorLoanFragment.getInstance(mCarType);
                    break;
            }
            mFragments.put(position, F);
            return F;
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
            // Each page is treated as gone when notifyDataSetChanged runs, so the ViewPager calls
            // getItem again and builds fresh fragments with the current mCarType.
            return POSITION_NONE; //强制刷新数据
        }
    }
    /**
     * Runs on the main thread because it changes the button's view state. It enables the clear
     * button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenerReset(CalculatorResetUpEvent event) {
        mAb.getmRightOne().setEnabled(true);
        mAb.getmRightOne().setClickable(true);
    }
    /**
     * Main-thread counterpart of listenerReset. It disables the clear button again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenerDisable(CalculatorResetDownEvent event) {
        mAb.getmRightOne().setEnabled(false);
        mAb.getmRightOne().setClickable(false);
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        XEvent.getInstance().onResume();
    }

    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
        // Reports the pause with the car id as a string, or "0" when there is no car. For example,
        // carid 123 is sent as "123".
        XEvent.getInstance().onPause("7","cid",(Judge.isEmpty(mCarType)?0:mCarType.getCarid())+"");
    }
}
