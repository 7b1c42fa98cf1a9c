/*
 * Hosts a sales-ranking screen with seven tabs in a view pager, each tab a CarRankFragment for one
 * vehicle level, plus a month picker on the action bar. initView builds the bar and the tabs, then
 * asks the presenter for the latest ranking month. onSerialRankMonthSuccess builds three years of
 * months for the picker, turns the month into a six-digit string, saves it in
 * APPConstants.save.CAR_RANK and posts DateChangeEvent so the tabs reload. Picking a month in the
 * popup follows the same steps of normalising, saving and posting. After each date change the bar
 * is rebuilt so its right button shows the new label.
 */
package com.quavirio.carcenter.ui.car;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.Pair;
import com.quavirio.carcenter.common.APPConstants;
import com.quavirio.carcenter.event.DateChangeEvent;
import com.quavirio.carcenter.presenter.CarSalesRankPresenter;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.ui.base.BaseFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.carcenter.widget.XNoDrawerChoosePopView;
import com.quavirio.carcenter.widget.XViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Both the popup callback and the presenter callback end by saving and posting the selected month.
 */
public class CarSalesRankFragment extends BaseFragment<CarSalesRankPresenter> implements XNoDrawerChoosePopView.OnItemChooseListener, CarSalesRankPresenter.Inter {


    @BindView(R.id.xab)
    public XActionBar mXab;
    @BindView(R.id.stl)
    public SlidingTabLayout mStl;
    @BindView(R.id.xvp)
    public XViewPager mVp;

    private TabAdapter mAdapter;
    private String mDate;
    /**
     * Created only in onSerialRankMonthSuccess; the button guard on mYeas keeps it from being used
     * before then.
     */
    private XNoDrawerChoosePopView mPopDate;
    /**
     * Picker data: one Pair per year, newest first, and under each the month Pairs in descending
     * order; labels keep their 年 and 月 suffixes for OnChoose to join.
     */
    private List<Pair> mYeas;
    private String statmonth = APPConstants.save.CAR_RANK;


    public static void open(ActivityHelper helper) {
        Bundle args = new Bundle();
        // Shows this fragment inside XFragmentContainerActivity by class name, with an empty
        // argument bundle.
        XFragmentContainerActivity.open(helper, CarSalesRankFragment.class.getName(), args, 1);
    }

    @Override
    public CarSalesRankPresenter getPresenter() {
        return new CarSalesRankPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_car_rank;
    }

    @Override
    public void initView(View parent) {
        initActionBar();
        initTabs();
        presenter.getSerialRankMonth();
    }

    private void initTabs() {
        // An existing adapter is reused, and with it its cached tab fragments, if initView runs
        // again on this instance.
        if (mAdapter == null) mAdapter = new TabAdapter(getChildFragmentManager());
        mVp.setAdapter(mAdapter);
        mStl.setViewPager(mVp);
        // Keeps up to four pages alive on each side; on tab 0, tabs 1 to 4 stay and tabs 5 and 6
        // may be destroyed.
        mVp.setOffscreenPageLimit(4);
    }

    private void initPopWindow() {
        mPopDate = new XNoDrawerChoosePopView(getContext());
        mPopDate.setPairs(mYeas);
        mPopDate.setNotice(getString(R.string.depreciate_notice));
        mPopDate.setOnItemChooseListener(this);
        mPopDate.setFocusable(true);
    }

    @Override
    protected void onPre() {
        // Label on the date button until the presenter reports the latest month.
        mDate = "2017年10月";
        mYeas = new ArrayList<>();
    }

    private void initActionBar() {
        mXab.setTitle("销量排行");
        mXab.setLeftOne(R.drawable.bt_title_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // The button toggles the popup and does nothing while mYeas is empty, which also covers
        // the time before mPopDate exists.
        mXab.setRightOne(mDate, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Judge.isEmpty(mYeas)) {
                    if (!mPopDate.isShowing()) {
                        mPopDate.showAsDropDown(mXab);
                    } else {
                        mPopDate.dismiss();
                    }
                }
            }
        });
    }

    @Override
    public void OnChoose(int pPosition, int sPosition) {
        // Joins the year label and the month label, for example "2017年" plus "3月" gives "2017年3月".
        mDate = mYeas.get(pPosition).getMain() + mYeas.get(pPosition).getSub().get(sPosition).getMain();
        // Stripping the suffixes gives "20173", and getStart then turns it into "201703".
        statmonth = mDate.replace("年", "").replace("月", "");
        statmonth = getStart(statmonth);
        // The month is saved before posting, so tabs created later read the same month in onPre.
        APPConstants.save.CAR_RANK = statmonth;
        DateChangeEvent.post(statmonth);
        // Rebuilt so the right button shows the new mDate.
        initActionBar();
    }

    /**
     * Pads a one-digit month by inserting "0" after the four-digit year: "20173" becomes "201703",
     * and "201712" is left unchanged.
     */
    private String getStart(String statmonth) {
        StringBuilder builder = new StringBuilder(statmonth);
        if (statmonth.length() < 6) {
            builder.insert(4, "0");
        }
        return builder.toString();
    }

    @Override
    public void onSerialRankMonthSuccess(int year, int month, String start) {
        // For example year 2017 and month 10 give the label "2017年10月".
        mDate = year + "年" + month + "月";

        statmonth = start;
        prepareYearData(year, month);

        statmonth = getStart(statmonth);
        APPConstants.save.CAR_RANK = statmonth;
        DateChangeEvent.post(statmonth);
        // Built after prepareYearData, because setPairs takes the filled list.
        initPopWindow();
        initActionBar();
    }

    /**
     * For year 2017 and month 10 this gives 2017 with months 10 down to 1, then 2016 and 2015 with
     * 12 down to 1; OnChoose indexes into these lists.
     */
    private void prepareYearData(int year, int month) {
        mYeas.clear();
        for (int i = year; i > year - 3; i--) {
            Pair pair = new Pair();
            pair.setMain(i + "年");
            int m = i == year ? month : 12;
            List<Pair> list = new ArrayList<>();
            for (int mo = m; mo > 0; mo--) {
                Pair p = new Pair();
                p.setMain(mo + "月");
                list.add(p);
            }
            pair.setSub(list);
            mYeas.add(pair);
        }
    }


    private class TabAdapter extends FragmentPagerAdapter {

        /**
         * Title order matches the cases in getItem, and the array length of seven sets getCount.
         */
        private String[] mTabs = {
                getString(R.string.sales_rank_type_suv),
                getString(R.string.sales_rank_type_compact),
                getString(R.string.sales_rank_type_mini),
                getString(R.string.sales_rank_type_small),
                getString(R.string.sales_rank_type_mid),
                getString(R.string.sales_rank_type_large),
                getString(R.string.sales_rank_type_mpv)
        };

        /**
         * Caches each tab's fragment by position, so getItem builds it only once per adapter.
         */
        private SparseArray<Fragment> mFragments = new SparseArray<>();

        public TabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = mFragments.get(position);
            if (fragment == null) {
                switch (position) {
                    case 0:// SUV
                        fragment = CarRankFragment.getInstance("suv", getPageTitle(position).toString());
                        break;
                    case 1://紧凑型车
                        fragment = CarRankFragment.getInstance("jincouxingche", getPageTitle(position).toString());
                        break;
                    case 2://微型车
                        fragment = CarRankFragment.getInstance("weixingche", getPageTitle(position).toString());
                        break;
                    case 3://小型车
                        fragment = CarRankFragment.getInstance("xiaoxingche", getPageTitle(position).toString());
                        break;
                    case 4://中型车
                        fragment = CarRankFragment.getInstance("zhongxingche", getPageTitle(position).toString());
                        break;
                    case 5://中大型车
                        fragment = CarRankFragment.getInstance("zhongdaxingche", getPageTitle(position).toString());
                        break;
                    case 6://MPV
                        fragment = CarRankFragment.getInstance("mpv", getPageTitle(position).toString());
                        break;
                    // Positions outside 0 to 6 fall back to the suv level; getCount never produces
                    // them.
                    default:
                        fragment = CarRankFragment.getInstance("suv", getPageTitle(position).toString());
                        break;
                }
                mFragments.put(position, fragment);
            }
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
            // Every page is reported as changed, so the pager rebuilds its pages after
            // notifyDataSetChanged.
            return PagerAdapter.POSITION_NONE;
        }

    }
}
