/*
 * Hosts the sales ranking screen: an action bar with a back button and a month picker, above seven
 * level tabs that are each a CarRankFragment. fetchData asks SerialPresenter for the latest ranked
 * month. The success callback builds the year and month list, pads the month to six digits, stores
 * it in AppConstants.CAR_RANK and posts a DateChangeEvent; only then does it create the picker
 * popup and redraw the action bar. Choosing a month in the popup repeats the store-and-post step,
 * so listening tab pages reload, while the others read the shared value when they start again.
 * Page changes restyle the selected tab title and log the segment.
 */
package com.quavirio.carcenter.view.car;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.common.AppConstants;
import com.quavirio.carcenter.common.HashMapUtil;
import com.quavirio.carcenter.bean.Pair;
import com.quavirio.carcenter.presenter.SerialPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.event.DateChangeEvent;
import com.quavirio.carcenter.widget.XNoDrawerChoosePopView;
import com.quavirio.xframe.net.HttpEngine;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.xframe.view.XBaseLazyFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;
import com.quavirio.carcenter.widget.XViewPager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 销量排行
 */
@NBSInstrumented
public class CarSalesRankFragment extends XBaseLazyFragment<SerialPresenter>
        implements XNoDrawerChoosePopView.OnItemChooseListener, ViewPager.OnPageChangeListener, SerialPresenter.SerialRankMonthInter {

    public static final String CAR_LEVEL = "CAR_LEVEL";
    public static final String STAT_MONTH = "STAT_MONTH";
    private XActionBar mActioBar;
    private String mDate;
    private XNoDrawerChoosePopView mPopDate;
    private SmartTabLayout mStl;
    private XViewPager mVp;
    /**
     * Year entries with month sub-entries, newest first. OnChoose treats its two arguments as
     * indexes into this list and its sub-lists, and the date button does nothing while the list is
     * empty.
     */
    private List<Pair> mYeas;
    /**
     * Tab title currently styled as selected; it is restored to the plain style when another tab
     * is picked.
     */
    private TextView mLast;
    private TabAdapter mAdapter;

    /**
     * Starts the shared container activity with this class name and an empty bundle.
     */
    public static void open(ActivityHelper ah) {
        Bundle mBundle = new Bundle();
        XFragmentContainerActivity.open(ah, CarSalesRankFragment.class.getName(), mBundle, 1);
    }

    public static CarSalesRankFragment getInstance() {
        Bundle bundle = new Bundle();
        CarSalesRankFragment fragment = new CarSalesRankFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public SerialPresenter getPresenter() {
        return new SerialPresenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_car_rank;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    public void onPre() {
        mDate = "2017年10月";
        mYeas = new ArrayList<>();
    }

    @Override
    public void initView(View view, LayoutInflater inflater) {
        mActioBar = (XActionBar) view.findViewById(R.id.xabf);
        mStl = (SmartTabLayout) view.findViewById(R.id.stl);
        mVp = (XViewPager) view.findViewById(R.id.xvp);
        // A limit of 7 exceeds the six other pages, so every tab's fragment is kept rather than
        // destroyed while swiping.
        mVp.setOffscreenPageLimit(7);
        initActionBar();
        initTabs();
        // Runs after initTabs because changeTitle reads tab views and titles, which exist only
        // once the pager is attached to the tab layout.
        changeTitle(0);
    }

    private void initPopWindow() {
        mPopDate = new XNoDrawerChoosePopView(getContext());
        // The popup receives the same list object that prepareYearData fills, so it must be built
        // after that call.
        mPopDate.setPairs(mYeas);
        mPopDate.setNotice(getString(R.string.depreciate_notice));

        mPopDate.setOnItemChooseListener(this);
        mPopDate.setFocusable(true);
    }

    private void initActionBar() {
        mActioBar.setTitle(getString(R.string.sales_rank));
        mActioBar.setLeftOne(R.drawable.bt_title_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                getActivity().finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // The right button shows mDate, so initActionBar is called again after each date change to
        // refresh the text. The toggle is skipped until mYeas has data, which is also when
        // mPopDate has been created.
        mActioBar.setRightOne(mDate, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (!Judge.isEmpty(mYeas)) {
                    if (!mPopDate.isShowing()) {
                        mPopDate.showAsDropDown(mActioBar);
                    } else {
                        mPopDate.dismiss();
                    }
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    private void initTabs() {
        // The adapter is created once and reused if the view is rebuilt, which keeps its cached
        // pages.
        if (mAdapter == null)
            mAdapter = new TabAdapter(getChildFragmentManager());
        mVp.setAdapter(mAdapter);
        mStl.setViewPager(mVp);
    }

    @Override
    public void bindListener() {
        mVp.setOnPageChangeListener(this);
    }

    private void changeTitle(int position) {
        XEvent.onEvent(getContext(), "Xiaoliang_Segment_Viewed", HashMapUtil.getHashMap("Segment", mAdapter.getPageTitle(position).toString()));
        TextView tv = (TextView) mStl.getTabAt(position);
        // On the first call there is no previous tab to restore, so only the new tab is enlarged
        // and darkened.
        if (mLast == null) {
            tv.setTextSize(17f);
            tv.setTextColor(getResources().getColor(R.color.public_black_one_txt));
            mLast = tv;
        } else {
            tv.setTextSize(17f);
            tv.setTextColor(getResources().getColor(R.color.public_black_one_txt));
            mLast.setTextSize(15f);
            mLast.setTextColor(getResources().getColor(R.color.colorGrayFont));
            mLast = tv;
        }
    }

    @Override
    public void fetchData() {
        presenter.getSerialRankMonth();
    }

    /**
     * Six-digit month sent to the rank pages; it starts from the shared value and is overwritten
     * by the presenter result or a popup choice.
     */
    private String statmonth = AppConstants.CAR_RANK;

    @Override
    public void OnChoose(int m, int s) {
        // Joins the year text and month text of the chosen entries, then strips the year and month
        // characters so that only digits remain.
        mDate = mYeas.get(m).getMain() + mYeas.get(m).getSub().get(s).getMain();
        statmonth = mDate.replace("年", "").replace("月", "");
        statmonth = getStart(statmonth);
        // Writing the shared constant before posting lets pages that miss the event pick up the
        // new month when they start.
        AppConstants.CAR_RANK = statmonth;
        DateChangeEvent.post(statmonth);
        initActionBar();
    }

    private String getStart(String statmonth) {
        // Pads a one-digit month. A five-character string of four year digits and one month digit
        // gets a 0 inserted at index 4, so year digits followed by 7 become year digits followed
        // by 07. Six-character input is returned unchanged.
        StringBuilder mString = new StringBuilder(statmonth);
        if (statmonth.length() < 6) {
            mString.insert(4, "0");
        }
        return mString.toString();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    private void prepareYearData(int year, int month) {
        mYeas.clear();
        // Builds three years counting down from year. Example: year Y and month 4 give Y with
        // months 4, 3, 2, 1, then Y-1 and Y-2, each with months 12 down to 1.
        for (int i = year; i > year - 3; i--) {
            Pair p = new Pair();
            p.setMain(i + "年");
            int number;
            if (i == year) {
                number = month;
            } else {
                number = 12;
            }
            List<Pair> subs = new ArrayList<>();
            for (int j = number; j > 0; j--) {
                Pair sub = new Pair();
                sub.setMain(j + "月");
                subs.add(sub);
            }
            p.setSub(subs);
            mYeas.add(p);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        HttpEngine.cancelAll(1207);
    }

    @Override
    public void onPageSelected(int position) {
        NBSEventTraceEngine.onPageSelectedEnter(position, this);
        changeTitle(position);
        NBSEventTraceEngine.onPageSelectedExit();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onSerialRankMonthSuccess(int year, int month, String statMonth) {
        mDate = year + "年" + month + "月";
        statmonth = statMonth;
        // prepareYearData runs before initPopWindow so that the popup is built with the filled
        // list. The display text keeps the unpadded month, while statmonth is padded for the
        // pages.
        prepareYearData(year, month);
        statmonth = getStart(statmonth);
        AppConstants.CAR_RANK = statmonth;
        DateChangeEvent.post(statmonth);
        initPopWindow();
        initActionBar();
    }

    private class TabAdapter extends FragmentPagerAdapter {
        private String[] mTabs = {getString(R.string.sales_rank_type_suv),
                getString(R.string.sales_rank_type_compact), getString(R.string.sales_rank_type_mini),
                getString(R.string.sales_rank_type_small), getString(R.string.sales_rank_type_mid),
                getString(R.string.sales_rank_type_large), getString(R.string.sales_rank_type_mpv)
        };
        private SparseArray<Fragment> mFragments = new SparseArray<>();

        public TabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Pages are cached by position, so each position creates its CarRankFragment at most
            // once per adapter. The level key is fixed per position, and the tab title is passed
            // along for event logging.
            Fragment f = mFragments.get(position);
            if (f == null) {
                switch (position) {
                    case 0:
                        f = CarRankFragment.getInstance("suv", getPageTitle(position).toString());
                        break;
                    case 1:
                        f = CarRankFragment.getInstance("jincouxingche", getPageTitle(position).toString());
                        break;
                    case 2:
                        f = CarRankFragment.getInstance("weixingche", getPageTitle(position).toString());
                        break;
                    case 3:
                        f = CarRankFragment.getInstance("xiaoxingche", getPageTitle(position).toString());
                        break;
                    case 4:
                        f = CarRankFragment.getInstance("zhongxingche", getPageTitle(position).toString());
                        break;
                    case 5:
                        f = CarRankFragment.getInstance("zhongdaxingche", getPageTitle(position).toString());
                        break;
                    case 6:
                        f = CarRankFragment.getInstance("mpv", getPageTitle(position).toString());
                        break;
                    // Positions outside 0 to 6 fall back to the first level.
                    default:
                        f = CarRankFragment.getInstance("suv", getPageTitle(position).toString());
                        break;
                }
                mFragments.put(position, f);
            }
            return f;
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
            // Returning POSITION_NONE makes the pager treat every page as changed whenever
            // notifyDataSetChanged is called.
            return POSITION_NONE;
        }
    }

}
