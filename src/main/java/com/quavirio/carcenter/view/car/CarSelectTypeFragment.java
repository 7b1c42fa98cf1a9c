/*
 * Lets the user pick one car type from a car series and hands it back to the calling screen as a
 * result. A static opener packs the series id, request code, "all" mode and on-sale/stop-sale flag
 * into arguments; onPre reads them, initView shows the matching header row, and fetchData asks the
 * presenter for the series' types. The presenter's callback stores the tab names and the per-tab
 * data, then posts UPDATE_PARAMS so the handler builds the tabs and fills the list with the first
 * tab. Tab clicks swap the list, and an item click or an "all" row click sets the result and
 * finishes the activity.
 */
package com.quavirio.carcenter.view.car;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.marshalchen.ultimaterecyclerview.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.model.entity.CarType;
import com.quavirio.carcenter.bean.CarTypeOnSale;
import com.quavirio.carcenter.presenter.CarParamPresenter;
import com.quavirio.carcenter.view.car.adapter.CarTypeSelectAdapter;
import com.quavirio.carcenter.view.car.adapter.XPageAdapter;
import com.quavirio.carcenter.widget.XRecyclerView;
import com.quavirio.carcenter.widget.XSectionHeaderAdapter.OnItemClickListener;
import com.quavirio.xframe.net.HttpEngine;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.xframe.view.XBaseFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;
import com.quavirio.carcenter.widget.XNoSwipeViewPager;
import com.quavirio.xframe.view.XTextView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择车款fragment
 */
@NBSInstrumented
public class CarSelectTypeFragment extends XBaseFragment<CarParamPresenter>
        implements CarParamPresenter.CarParamInter, OnItemClickListener, SmartTabLayout.OnTabClickListener, View.OnClickListener {

    //车系id
    private static final String KEY_SERIALID = "KEY_SERIALID";
    /**
     * Message code posted by both presenter callbacks; the handler rebuilds the tabs whenever it
     * arrives.
     */
    private static final int UPDATE_PARAMS = 1000;
    private static final String ARG_REQUEST_CODE = "ARG_REQUEST_CODE";
    private static final String ARG_SERIAL_NAME = "ARG_SERIAL_NAME";
    private static final String ARG_CARTYPE_ALL = "ARG_CARTYPE_ALL";
    private static final String ARG_STOP_SALE = "ARG_STOP_SALE";

    //车系
    private int serialId;
    //确定车款requestCode
    private int requestCode;
    //是否包含全部车款 0:不包含   1:包含   2:只显示车系名
    private int isShowAll = 0;
    /** 获取在售车款或停售车款：0为在售车款，1为停售车款。 */
    private int mStopSaleShow = 0;

    //字母排序容器
    private List<Map.Entry<String, Integer>> mLetterPairs;
    //页签
    private List<String> tabs;
    /**
     * Maps each tab name to its sticky-header letter pairs and car types; onTabClicked looks rows
     * up here by the tab's text.
     */
    private LinkedHashMap<String, CarTypeOnSale> all;
    private XActionBar mXab;
    private SmartTabLayout mStl;
    /**
     * The tab that changeTitle last highlighted, kept so it can be dimmed when another tab is
     * picked; null until the first highlight.
     */
    private TextView mLast;
    private XRecyclerView mXrv;
    private CarTypeSelectAdapter mAdapter;
    private LinearLayoutManager mLlm;
    private List<CarType> mCarTypes;
    private List<Pair<String, Integer>> yearPairs;
    private TextView tv_all;
    private XTextView mXtv_noall;
    private XTextView mXtv_serial;
    private RelativeLayout mRl_noall;
    /**
     * Created in code rather than found in the layout; it only gives SmartTabLayout an adapter to
     * build its tab titles from.
     */
    private XNoSwipeViewPager mXnsvp;
    private XPageAdapter mPa;
    private String mSerialName;

    /**
     * Built without a Looper argument, so messages run on the thread that constructed the
     * fragment, which lets the presenter callbacks hand the UI work over to it.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPDATE_PARAMS:
                    updateTabs();
                    // An empty tab list skips the lookup, so the list keeps whatever it showed
                    // before.
                    if (tabs.size() > 0) {
                        CarTypeOnSale onSale = all.get(tabs.get(0));
                        mAdapter.setLetterPairs(onSale.getLettersPairs());
                        mAdapter.setList(onSale.getCarTypes());
                    }
                    break;
            }
        }
    };

   //车型选择
    public static void openforCarType(ActivityHelper helper, int serialid, int requestCode) {
        // Mode 0 and on-sale data: no "all" row, and the series name stays null because it is
        // never put here.
        Bundle args = new Bundle();
        args.putInt(ARG_REQUEST_CODE, requestCode);
        args.putInt(KEY_SERIALID, serialid);
        args.putInt(ARG_CARTYPE_ALL, 0);
        args.putInt(ARG_STOP_SALE,0);
        XFragmentContainerActivity.openForResult(helper, CarSelectTypeFragment.class.getName(), args, requestCode, 1);
    }

    //车型选择，包含全部车型
    public static void openforCarTypeForAll(ActivityHelper helper, int serialid, int requestCode) {
        // Mode 1 shows the tv_all row, whose click returns a blank CarType.
        Bundle args = new Bundle();
        args.putInt(ARG_REQUEST_CODE, requestCode);
        args.putInt(KEY_SERIALID, serialid);
        args.putInt(ARG_CARTYPE_ALL, 1);
        args.putInt(ARG_STOP_SALE,0);
        XFragmentContainerActivity.openForResult(helper, CarSelectTypeFragment.class.getName(), args, requestCode, 1);
    }
    //车型选择，只显示车系名
    public static void openforCarTypeForNotAll(ActivityHelper helper, String name, int serialid, int requestCode) {
        // Mode 2 shows the series-name row, filled from name in initView.
        Bundle args = new Bundle();
        args.putInt(ARG_REQUEST_CODE, requestCode);
        args.putInt(KEY_SERIALID, serialid);
        args.putInt(ARG_CARTYPE_ALL, 2);
        args.putString(ARG_SERIAL_NAME,name);
        args.putInt(ARG_STOP_SALE,0);
        XFragmentContainerActivity.openForResult(helper, CarSelectTypeFragment.class.getName(), args, requestCode, 1);
    }

    //二手车车型选择
    public static void openforCarTypeForStopSale(ActivityHelper helper, String name, int serialid, int requestCode) {
        // Stop-sale flag 1 makes fetchData request used-car types and puts the adapter in used-car
        // mode; mode 0 hides both extra rows.
        Bundle args = new Bundle();
        args.putInt(ARG_REQUEST_CODE, requestCode);
        args.putInt(KEY_SERIALID, serialid);
        args.putInt(ARG_CARTYPE_ALL, 0);
        args.putString(ARG_SERIAL_NAME,name);
        args.putInt(ARG_STOP_SALE,1);
        XFragmentContainerActivity.openForResult(helper, CarSelectTypeFragment.class.getName(), args, requestCode, 1);
    }

    //二手车车型选择，只显示车系名
    public static void openforCarTypeForStopSaleForAll(ActivityHelper helper, String name, int serialid, int requestCode) {
        // Combines mode 2 with the stop-sale flag.
        Bundle args = new Bundle();
        args.putInt(ARG_REQUEST_CODE, requestCode);
        args.putInt(KEY_SERIALID, serialid);
        args.putInt(ARG_CARTYPE_ALL, 2);
        args.putString(ARG_SERIAL_NAME,name);
        args.putInt(ARG_STOP_SALE,1);
        XFragmentContainerActivity.openForResult(helper, CarSelectTypeFragment.class.getName(), args, requestCode, 1);
    }

    /**
     * Only the series id is set, so Bundle.getInt yields 0 for request code, mode and stop-sale
     * flag, which means on-sale data with no extra row.
     */
    public static CarSelectTypeFragment getInstance(int serialid) {
        Bundle args = new Bundle();
        CarSelectTypeFragment fragment = new CarSelectTypeFragment();
        args.putInt(KEY_SERIALID, serialid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_selectcartype;
    }

    @Override
    public CarParamPresenter getPresenter() {
        return new CarParamPresenter(this);
    }

    @Override
    public void onPre() {

        // Lists are created before any callback can arrive, so clear and addAll in onCarParam and
        // the size check in the handler never see null.
        tabs = new ArrayList<>();
        mLetterPairs = new ArrayList<>();
        mCarTypes = new ArrayList<>();
        yearPairs = new ArrayList<>();
        // Without arguments every setting keeps its default, and serialId stays 0, so fetchData
        // sends no request.
        if (!Judge.isEmpty(getArguments())) {
            serialId = getArguments().getInt(KEY_SERIALID);
            requestCode = getArguments().getInt(ARG_REQUEST_CODE);
            isShowAll = getArguments().getInt(ARG_CARTYPE_ALL);
            mSerialName = getArguments().getString(ARG_SERIAL_NAME);
            mStopSaleShow = getArguments().getInt(ARG_STOP_SALE);
        }
    }

    @Override
    public void initView(View view, LayoutInflater inflater) {
        mXab = (XActionBar) findViewById(R.id.xab);
        mStl = (SmartTabLayout) findViewById(R.id.stl);
        mXrv = (XRecyclerView) findViewById(R.id.xrv);
        mLlm = new LinearLayoutManager(getActivity());
        mXrv.setLayoutManager(mLlm);
        tv_all = (TextView) findViewById(R.id.tv_all);
        mXtv_noall = (XTextView) findViewById(R.id.xtv_notall);
        mRl_noall = (RelativeLayout) findViewById(R.id.rl_notall);
        mXtv_serial = (XTextView) findViewById(R.id.xtv_serial_name);

        // An unknown mode falls to default and hides both rows, the same as mode 0.
        switch (isShowAll) {
            case 0:
                tv_all.setVisibility(View.GONE);
                mRl_noall.setVisibility(View.GONE);
                break;
            case 1:
                tv_all.setVisibility(View.VISIBLE);
                mRl_noall.setVisibility(View.GONE);
                break;
            case 2:
                tv_all.setVisibility(View.GONE);
                mRl_noall.setVisibility(View.VISIBLE);
                mXtv_serial.setText(mSerialName);
                break;
            default:
                tv_all.setVisibility(View.GONE);
                mRl_noall.setVisibility(View.GONE);
                break;
        }

        mAdapter = new CarTypeSelectAdapter();
        mAdapter.setNeedTopHeader(false);
        mAdapter.setOnItemClickListener(this);
        mXnsvp = new XNoSwipeViewPager(getActivity());
        // Must run before data arrives so rows are built in the right mode from the first setList.
        mAdapter.setUsedCar(mStopSaleShow == 1);
        mXab.setTitle("选择车款");
        mXab.setLeftOne(R.drawable.bt_title_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Back passes requestCode as the result code with no intent, while picks pass the
                // same code with a "data" extra.
                getActivity().setResult(requestCode, null);
                getActivity().finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        mXrv.setAdapter(mAdapter);
        // The cast needs the adapter to be an UltimateViewAdapter; the decoration reads its
        // headers to pin the letter section above the rows.
        StickyRecyclerHeadersDecoration decoration = new StickyRecyclerHeadersDecoration((UltimateViewAdapter) mXrv.getAdapter());
        mXrv.addItemDecoration(decoration);

    }
    //更新年份
    private void updateTabs() {

        //更新年份
        mPa = new XPageAdapter();
        // A new adapter is built on every update so the tab strip is rebuilt from the latest tab
        // list.
        mPa.setTabs(tabs);
        mXnsvp.setAdapter(mPa);
        mStl.setViewPager(mXnsvp);
        mStl.setOnTabClickListener(this);

        // These clicks are wired only after data has arrived, so the "all" rows do nothing before
        // the first load.
        tv_all.setOnClickListener(this);
        mXtv_noall.setOnClickListener(this);
        mRl_noall.setOnClickListener(this);

        // Highlights the first tab to match the handler loading tab 0 into the list.
        changeTitle(0);

    }

    @Override
    public void bindListener() {
        mStl.setOnTabClickListener(this);
    }

    @Override
    public void fetchData() {
        // A non-positive id leaves the list empty and the tabs unbuilt.
        if (serialId > 0) {
            // 是否获取停售车款 即二手车 1为是、0为否
            presenter.getCarTypesOnSale(serialId, mStopSaleShow == 1);
        }
    }



    @Override
    public void onCarParam(List<CarType> carTypes, List<Map.Entry<String, Integer>> lettersPairs) {
        // The lists are cleared and refilled in place instead of replaced; the handler then reads
        // tabs and all, not these lists.
        mLetterPairs.clear();
        mCarTypes.clear();
        mLetterPairs.addAll(lettersPairs);
        mCarTypes.addAll(carTypes);
        mHandler.sendEmptyMessage(UPDATE_PARAMS);
    }

    @Override
    public void onCarTypeOnSale(List<String> tabs, LinkedHashMap<String, CarTypeOnSale> all, List<CarType> carTypes) {
        // Keeps the presenter's list and map references themselves, so later calls and tab clicks
        // read these objects directly.
        this.tabs = tabs;
        this.all = all;
        this.mCarTypes = carTypes;
        mHandler.sendEmptyMessage(UPDATE_PARAMS);
    }

    @Override
    public void onItemClick(View view, int position) {
        // A position whose content is empty is ignored and the screen stays open; only a real
        // CarType is returned under "data".
        CarType carType = mAdapter.getItemContent(position);
        if (!Judge.isEmpty(carType)) {
            Intent intent = new Intent();
            intent.putExtra("data", carType);
            getActivity().setResult(requestCode, intent);
            getActivity().finish();
        }
    }

    @Override
    public void onTabClicked(int position) {
        changeTitle(position);
        // The position indexes tabs, and the tab name keys into all; both come from the same
        // callback, so tab N shows the data stored under tabs[N].
        CarTypeOnSale onSale = all.get(tabs.get(position));
        mAdapter.setLetterPairs(onSale.getLettersPairs());
        mAdapter.setList(onSale.getCarTypes());

    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {

            case R.id.tv_all:
            case R.id.xtv_notall:
            case R.id.rl_notall:
                Intent intent = new Intent();
                // All three rows return the same result, a CarType built with its no-argument
                // constructor and no fields set here.
                intent.putExtra("data", new CarType());
                getActivity().setResult(requestCode, intent);
                getActivity().finish();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending UPDATE_PARAMS messages are dropped so a late message cannot rebuild tabs on
        // views that are being torn down.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        HttpEngine.cancelAll(1301);
    }

    //高亮当前页签，还原上一个页签
    private void changeTitle(int position) {
        // A tab view that is not found is skipped and mLast is left unchanged.
        TextView current = (TextView) mStl.getTabAt(position);
        if (!Judge.isEmpty(current)) {
            // On the first call there is nothing to dim, so only the new tab gets 16 and dark
            // text.
            if (mLast == null) {
                current.setTextSize(16);
                current.setTextColor(Color.parseColor("#333333"));
                this.mLast = current;
            } else {
                // The previous tab goes back to 15 and grey first; if the same tab is clicked
                // again, mLast equals current, so it drops to 15 and then returns to 16 and stays
                // highlighted.
                mLast.setTextSize(15);
                mLast.setTextColor(Color.parseColor("#848484"));
                current.setTextSize(16);
                current.setTextColor(Color.parseColor("#333333"));
                this.mLast = current;
            }
        }
    }
}
