/*
 * Shows one page of a ranked car-series list for a single car level and month. It supports
 * pull-to-refresh, paging, and item taps that open a series page. Requests go through CarPresenter
 * with the level, month and page number. The presenter's success and failure callbacks only store
 * state and post a message to mHadler, whose handleMessage applies that state to the adapter, the
 * empty view and the load-more footer. The month is read from the static AppConstants.CAR_RANK
 * when the page is created or restarted, and from DateChangeEvent while the fragment is registered
 * on EventBus between lazy start and stop.
 */
package com.quavirio.carcenter.view.car;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.common.AppConstants;
import com.quavirio.carcenter.common.HashMapUtil;
import com.quavirio.carcenter.model.entity.CarRankEntity;
import com.quavirio.carcenter.model.entity.Serial;
import com.quavirio.carcenter.net.presenter.CarPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.view.car.adapter.CarRankAdapter;
import com.quavirio.carcenter.event.DateChangeEvent;
import com.quavirio.carcenter.view.common.LoadMoreView;
import com.quavirio.carcenter.widget.ToastUtil;
import com.quavirio.carcenter.widget.XRecyclerView;
import com.quavirio.xframe.common.OnItemClickListener;
import com.quavirio.xframe.model.ErrorEntity;
import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.xframe.net.HttpEngine;
import com.quavirio.xframe.utils.ItemDecorationUtils;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.xframe.view.XBaseLazyFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 销量排行
 * <p/>
 */
@SuppressWarnings("ALL")
public class CarRankFragment extends XBaseLazyFragment<CarPresenter> implements
        XRecyclerView.PullToRefresh, UltimateRecyclerView.OnLoadMoreListener, OnItemClickListener, CarPresenter.CarReponse {
    public static final String CAR_LEVEL = "CAR_LEVEL";
    public static final String STAT_MONTH = "STAT_MONTH";
    public static final String POINT_NAME = "POINT_NAME";
    private XRecyclerView mXrv;
    /**
     * Page currently shown. It is reset to 1 on refresh, raised before a load-more request,
     * replaced by the server's index page on a non-empty success, and lowered again when a
     * later-page request fails.
     */
    private int pageNo = 1;
    private CarRankAdapter mAdapter;
    /**
     * Holds only the rows of the most recent response, not the whole list; the handler either
     * replaces the adapter contents with them or appends them.
     */
    private List<Serial> mSerials;
    /**
     * Last parsed response; loadMore reads its page count.
     */
    private CarRankEntity mCarRank;
    private String mCarLevel;
    private LoadMoreView mlmv;
    private String mStatMonth;
    private String pointName;

    /**
     * Puts the level key and tab title into the arguments, which onPre reads back.
     */
    public static CarRankFragment getInstance(String carLevel, String pointName) {
        Bundle bundle = new Bundle();
        bundle.putString(CAR_LEVEL, carLevel);
        bundle.putString(POINT_NAME, pointName);
        CarRankFragment fragment = new CarRankFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public CarPresenter getPresenter() {
        return new CarPresenter(this);
    }

    @Override
    public void onPre() {
        super.onPre();
        mSerials = new ArrayList<>();
        mCarLevel = getArguments().getString(CAR_LEVEL);
        pointName = getArguments().getString(POINT_NAME);

        // Records the shared month at creation so that onFragmentStartLazy can tell whether
        // another page has changed it since.
        mStatMonth = AppConstants.CAR_RANK;
    }

    @Override
    protected void onFragmentStartLazy() {
        // Registration is guarded because lazy start and stop can repeat, and EventBus rejects a
        // second register call for the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // While unregistered, the fragment misses DateChangeEvent posts. On restart it compares
        // its month with the shared one and refetches only if the two differ.
        if (!TextUtils.equals(mStatMonth, AppConstants.CAR_RANK)) {
            mStatMonth = AppConstants.CAR_RANK;
            fetchData();
        }
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        XEvent.getInstance().onResume();
    }

    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
        XEvent.getInstance().onPause("33", "jibie", "" + mCarLevel);
    }

    @Override
    protected void onFragmentStopLazy() {
        super.onFragmentStopLazy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping queued messages keeps handleMessage from touching mXrv or mAdapter after the
        // fragment is destroyed.
        if (mHadler != null)
            mHadler.removeCallbacksAndMessages(null);
        HttpEngine.cancelAll(1206);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_car_article;
    }

    @Override
    public void initView(View view, LayoutInflater inflater) {
        mXrv = (XRecyclerView) view.findViewById(R.id.xrv);
        mXrv.addItemDecoration(ItemDecorationUtils.getCommDivider(getActivity(),
                false, R.color.color_f3f3f3,
                R.dimen.divider_margin_left, R.dimen.common_0dp));
        mXrv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mXrv.setEmptyView(R.layout.empty_view, UltimateRecyclerView.EMPTY_CLEAR_ALL);
        mlmv = new LoadMoreView();
        mXrv.setLoadMoreView(mlmv.getLoadMoreView());
        mAdapter = new CarRankAdapter();
        mXrv.setAdapter(mAdapter);
    }

    @Override
    public void bindListener() {
        mXrv.setPullToRefresh(this);
        mXrv.setOnLoadMoreListener(this);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void fetchData() {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts at page 1, which makes the handler replace the adapter
        // contents rather than append to them.
        pageNo = 1;
        presenter.getCarRankList(mCarLevel, mStatMonth, pageNo);
    }

    @Override
    public void loadMore(int itemsCount, int maxLastVisiblePosition) {
        // getPages is the total page count from the last response. Once pageNo reaches it, the
        // footer switches to its no-more state and no request is made. Example: with 3 pages and
        // pageNo 2, page 3 is requested, and the next call shows no more.
        if (pageNo < mCarRank.getPages()) {
            pageNo++;
            presenter.getCarRankList(mCarLevel, mStatMonth, pageNo);
            mlmv.loadMore();
        } else {
            mlmv.noMore();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // The event logs the tab title and a 1-based position, so the first row is reported as 1.
        XEvent.onEvent(getContext(), "Xiaoliang_Item_Viewed", HashMapUtil.getHashMap("Type#Rank", pointName, (position + 1) + ""));
        Serial serial = null;
        // The bounds check leaves serial null for a position beyond the adapter list, and
        // Judge.isEmpty then skips navigation.
        if (position < mAdapter.getSerials().size()) {
            serial = mAdapter.getSerials().get(position);
        }
        if (!Judge.isEmpty(serial)) {
            CarFragment.open(this, serial.getShowName(), serial.getSerialid());
        }
    }

    /**
     * Delivered on the main thread; a date change restarts the list at page 1 for the new month.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DateChangeEvent event) {
        mStatMonth = event.getDate();
        fetchData();
    }

    @Override
    public void onCarSuccess(XNetEntity data) {
        // mSerials is reset first, so a missing or empty payload reaches the handler as an empty
        // list. pageNo is taken from the server only when rows came back.
        mSerials = new ArrayList<>();
        if (!Judge.isEmpty(data.getData())) {
            mCarRank = JSON.parseObject(data.getData(), CarRankEntity.class);
            if (!Judge.isEmpty(mCarRank) && !Judge.isEmpty(mCarRank.getData())) {
                mSerials = mCarRank.getData();
                pageNo = mCarRank.getIndexPage();
            }
        }
        // Adapter and view updates are deferred to mHadler rather than done inside the presenter
        // callback.
        mHadler.sendEmptyMessage(UPDATE_RANKS);
    }

    @Override
    public void onCarFailure(ErrorEntity errormsg) {
        // 2000 selects the failure branch in handleMessage.
        mHadler.sendEmptyMessage(2000);
    }

    private static final int UPDATE_RANKS = 1000;

    /**
     * Created with the no-argument constructor, so messages run on the Looper of the thread that
     * built the fragment.
     */
    private Handler mHadler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPDATE_RANKS:
                    if (Judge.isEmpty(mSerials)) {//没有数据
                        mXrv.getEmptyView().findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
                    }
                    // pageNo here is the value set by onRefresh or onCarSuccess, so page 1
                    // replaces the list and any later page appends to it.
                    if (pageNo == 1) {//第一次加载
                        mAdapter.setSerial(mSerials);
                    } else {
                        mAdapter.addSerial(mSerials);
                    }
                    break;
                case 2000:
                    // request failed
                    if (pageNo == 1) {
                        ToastUtil.ShowToast("网络加载失败");
                        mXrv.getEmptyView().findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
                    } else {
                        mlmv.loadFailForNet();
                        ToastUtil.ShowToast("网络加载失败");
                        // loadMore raised pageNo before sending the request, so the failed page is
                        // undone here and the next scroll retries it.
                        pageNo--;
                        mAdapter.notifyDataSetChanged();
                        mAdapter.enableLoadMore(true);
                    }
                    break;
            }
        }
    };

}
