/*
 * Lets the user pick a car style of one series from lists grouped by tab, and hands the choice
 * back to the activity that opened it. onPre reads the series id and request code, initView builds
 * a list with sticky headers inside a loading wrapper, and fetchData asks CarTypeAlbumPresenter
 * for the album. The success callback stores the tab titles and a map from title to grouped list,
 * then posts UPDATE_PARAMS so the handler builds the tabs and shows the first one. Tab clicks look
 * up the same map. Picking an item, the back button or the all label finishes the activity with
 * requestCode as the result code.
 */
package com.quavirio.carcenter.view.car;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.marshalchen.ultimaterecyclerview.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.model.jsonentity.AlbumCarType;
import com.quavirio.carcenter.model.jsonentity.AlbumCarTypeEntity;
import com.quavirio.carcenter.presenter.CarTypeAlbumPresenter;
import com.quavirio.carcenter.view.car.adapter.CarTypeAlbumAdapter;
import com.quavirio.carcenter.view.car.adapter.XPageAdapter;
import com.quavirio.carcenter.widget.XRecyclerView;
import com.quavirio.carcenter.widget.XSectionHeaderAdapter.OnItemClickListener;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.xframe.view.XBaseFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;
import com.youth.xframe.widget.loadingview.XLoadingView;
import com.quavirio.carcenter.widget.XNoSwipeViewPager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

@NBSInstrumented
public class CarAlbumCarTypeFragment extends XBaseFragment<CarTypeAlbumPresenter> implements CarTypeAlbumPresenter.CarTypeOfAlbumInter,
        OnItemClickListener, SmartTabLayout.OnTabClickListener, View.OnClickListener {
    private static final int UPDATE_PARAMS = 1000;
    // 请求的code
    private int requestCode;
    // 传入车系的ID
    private int serialId;

    private XActionBar mXab;
    private CarTypeAlbumAdapter mAdapter;
    private  XRecyclerView mXrv;
    private  SmartTabLayout mStl;
    private  XNoSwipeViewPager mXnsvp;
    private  XPageAdapter mPa;
    private List<String> tabs;
    /**
     * Maps each tab title to its car styles and letter pairs. Its keys match the entries of tabs,
     * and it stays null until onCarTypeSuccess.
     */
    private LinkedHashMap<String, AlbumCarType> all;
    private  LinearLayoutManager mLlm;
    private  TextView tv_all;
    /**
     * True only when arguments were present, which makes the all label visible.
     */
    private  boolean isShowAll;
    private static final String ARG_REQUEST_CODE = "ARG_REQUEST_CODE";
    private static final String KEY_SERIAL = "KEY_SERIAL";
    private View content;
    private XLoadingView mLoadView;

    public static void openforCarType(ActivityHelper helper, int serialId, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_REQUEST_CODE, requestCode);
        bundle.putInt(KEY_SERIAL, serialId);

        // Uses openForResult so the selection set in onItemClick reaches the caller under
        // requestCode.
        XFragmentContainerActivity.openForResult(helper, CarAlbumCarTypeFragment.class.getName(), bundle, requestCode, 1);
    }

    /**
     * Builds the fragment without ARG_REQUEST_CODE, so requestCode reads as 0 in onPre.
     */
    public static CarAlbumCarTypeFragment getInstance(int serialId) {
        Bundle bundle = new Bundle();
        CarAlbumCarTypeFragment fragment = new CarAlbumCarTypeFragment();
        bundle.putInt(KEY_SERIAL, serialId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_selectcartype;
    }

    @Override
    public CarTypeAlbumPresenter getPresenter() {
        return new CarTypeAlbumPresenter(this);
    }

    @Override
    public void onPre() {
        tabs = new ArrayList<>();

        // Without arguments serialId stays 0, and fetchData then sends no request.
        if (!Judge.isEmpty(getArguments())) {
            serialId = getArguments().getInt(KEY_SERIAL);
            requestCode = getArguments().getInt(ARG_REQUEST_CODE);
            isShowAll = true;

        }

    }

    @Override
    public void initView(View view, LayoutInflater inflater) {
        content = findViewById(R.id.content);
        mXab = (XActionBar) findViewById(R.id.xab);
        mStl = (SmartTabLayout) findViewById(R.id.stl);
        mXrv = (XRecyclerView) findViewById(R.id.xrv);
        mXrv.setEmptyView(R.layout.empty_view, UltimateRecyclerView.EMPTY_CLEAR_ALL);
        mLlm = new LinearLayoutManager(getActivity());
        mXrv.setLayoutManager(mLlm);
        tv_all = (TextView) findViewById(R.id.tv_all);
        tv_all.setVisibility(isShowAll ? View.VISIBLE : View.GONE);
        mAdapter = new CarTypeAlbumAdapter();
        mAdapter.setNeedTopHeader(false);
        mAdapter.setOnItemClickListener(this);
        // The pager is created in code, not inflated. It gives SmartTabLayout its tabs, while the
        // chosen tab's content is shown in mXrv.
        mXnsvp=new XNoSwipeViewPager(getActivity());

        mXab.setTitle("选择车款");
        mXab.setLeftOne(R.drawable.bt_title_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                getActivity().setResult(requestCode, null);
                getActivity().finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        mXrv.setAdapter(mAdapter);


        // The sticky headers read from the adapter set just above, so this must come after
        // setAdapter.
        StickyRecyclerHeadersDecoration decoration = new StickyRecyclerHeadersDecoration(((UltimateViewAdapter) mXrv.getAdapter()));
        mXrv.addItemDecoration(decoration);
        // Wraps the content view so showContent and showEmpty can switch between the content,
        // loading and empty states.
        mLoadView = XLoadingView.wrap(content);
    }
    /**
     * Rebuilds the pager adapter from the current tabs and re-attaches it, so each successful load
     * replaces the old tabs. The all label gets its click listener only here.
     */
    private void updateTabs(){
        mPa = new XPageAdapter();
        mPa.setTabs(tabs);
        mXnsvp.setAdapter(mPa);
        mStl.setViewPager(mXnsvp);
        mStl.setOnTabClickListener(this);
        tv_all.setOnClickListener(this);
    }
    @Override
    public void bindListener() {
        mStl.setOnTabClickListener(this);
    }

    @Override
    public void fetchData() {
        if (serialId > 0) {
            presenter.getCarTypeAlbum(serialId);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // The item is returned under the extra key data with requestCode as the result code, so
        // the caller can tell a pick from the null-data results of back and all.
        AlbumCarTypeEntity.CarStyleKeyAppsBean.CarStylesBean carType = mAdapter.getItemContent(position);
        if (!Judge.isEmpty(carType)) {
            Intent data = new Intent();
            data.putExtra("data", carType);
            getActivity().setResult(requestCode, data);
            getActivity().finish();
        }
    }

    @Override
    public void onTabClicked(int position) {
        // The tab position indexes tabs, whose title is the key into all; both come from the same
        // onCarTypeSuccess call. Example: clicking the second tab shows all.get(tabs.get(1)).
        AlbumCarType albumCarType = all.get(tabs.get(position));
        mAdapter.setLetterPairs(albumCarType.getLettersPairs());
        mAdapter.setList(albumCarType.getCarTypes());
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.tv_all:
                getActivity().setResult(requestCode, null);
                getActivity().finish();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPDATE_PARAMS:
                    updateTabs();
                    // With no tabs the empty state is shown; otherwise the first tab's list is
                    // displayed, and that step is skipped if its map entry is missing.
                    if (tabs.size()>0){
                        mLoadView.showContent();
                        AlbumCarType onSale = all.get(tabs.get(0));
                        if (!Judge.isEmpty(onSale)) {
                            mAdapter.setLetterPairs(onSale.getLettersPairs());
                            mAdapter.setList(onSale.getCarTypes());
                        }
                    }else {
                        mLoadView.showEmpty();
                    }


                    break;


            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Drops a pending UPDATE_PARAMS so the handler does not touch views after the fragment
            // is destroyed.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onCarTypeSuccess(List<String> tabs, LinkedHashMap<String, AlbumCarType> all) {
        // Stores the results before posting, because the handler reads tabs and all when the
        // message runs.
        this.tabs = tabs;
        this.all = all;
        mHandler.sendEmptyMessage(UPDATE_PARAMS);
    }

    @Override
    public void onCarTypeFailure() {
         // A failure shows the empty state directly, without going through the handler.
         mLoadView.showEmpty();
    }




}
