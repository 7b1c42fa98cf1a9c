/*
 * Shows one vehicle level's ranking as a paged list, fetched through the presenter by level, month
 * and page number. Pull-to-refresh resets pageNo to 1 and clears the rows. Load-more and retry
 * both request the current pageNo, which moves forward only after a page with rows arrives. The
 * month starts from the shared APPConstants.save.CAR_RANK and is replaced by each DateChangeEvent,
 * which restarts loading from page 1. Create it through getInstance, because onPre reads its level
 * and title from the arguments bundle.
 */
package com.quavirio.carcenter.ui.car;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.car.CarRankEntity;
import com.quavirio.carcenter.common.APPConstants;
import com.quavirio.carcenter.event.DateChangeEvent;
import com.quavirio.carcenter.presenter.CarRankPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.ui.base.BaseLazyFragment;
import com.quavirio.carcenter.ui.car.adapter.CarRankAdapter;
import com.quavirio.carcenter.utils.HashMapUtil;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.widget.recyclerviewtool.OnRefreshListener;
import com.quavirio.carcenter.widget.recyclerviewtool.RefreshView;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.utils.XDividerUtils;
import com.youth.xframe.widget.XToast;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CarRankFragment extends BaseLazyFragment<CarRankPresenter> implements CarRankPresenter.Inter {
    /**
     * Bundle keys under which getInstance stores the level and the tab title, read back in onPre.
     */
    public static final String CAR_LEVEL = "CAR_LEVEL";
    public static final String POINT_NAME = "POINT_NAME";
    @BindView(R.id.rv)
    public RecyclerView mRv;
    @BindView(R.id.refresh_View)
    RefreshView mRefreshV;
    private CarRankAdapter mAdapter;
    private String mCarLevel;
    private String mStatMonth;
    /**
     * Next page to request, starting at 1; it stays unchanged after a failure or an empty page, so
     * a retry asks for the same page again.
     */
    private int pageNo = 1;
    private String pointName;
    private CarRankEntity mCarRank;

    public static CarRankFragment getInstance(String level, String pointName) {
        Bundle bundle = new Bundle();
        bundle.putString(CAR_LEVEL, level);
        bundle.putString(POINT_NAME, pointName);
        CarRankFragment carRankFragment = new CarRankFragment();
        carRankFragment.setArguments(bundle);
        return carRankFragment;
    }

    @Override
    public CarRankPresenter getPresenter() {
        return new CarRankPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_car_rank_list;
    }

    @Override
    public void initViewLazy(View parent) {
        mRv.addItemDecoration(XDividerUtils.getCommonDivider(15, 0));
        mRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new CarRankAdapter(mRv, new ArrayList<>());
        mRv.setAdapter(mAdapter);
        mRefreshV.setAutoRefresh(true);
        mRefreshV.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts paging: page 1, no rows, and load-more off until
                // onCarRankListSuccess turns it back on.
                pageNo = 1;
                mAdapter.clear();
                mAdapter.notifyDataSetChanged();
                mAdapter.isLoadMore(false);
                presenter.getCarRankList(mCarLevel, mStatMonth, pageNo);
            }
        });
        mAdapter.setOnLoadMoreListener(new XRecyclerViewAdapter.OnLoadMoreListener() {
            @Override
            public void onRetry() {
                // Retry and load-more send the same request, because only a successful non-empty
                // page advances pageNo.
                presenter.getCarRankList(mCarLevel, mStatMonth, pageNo);
            }

            @Override
            public void onLoadMore() {
                presenter.getCarRankList(mCarLevel, mStatMonth, pageNo);
            }
        });
        mAdapter.setOnRetryClickListener(new XRecyclerViewAdapter.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // Retry from the error view starts again at page 1 through the refresh listener
                // instead of resuming at pageNo.
                mRefreshV.autoRefresh();
            }
        });
        mAdapter.setOnItemClickListener(new XRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Logs the tapped position with the tab title before opening the serial page with
                // that row's show name and id.
                XEvent.onEvent("Xiaoliang_Item_Viewed", HashMapUtil.getHashMapStr("Type#Rank", pointName, position));
                // Every row item is treated as a Serial; another item type in the adapter would
                // fail here with a ClassCastException.
                SerialMainFragment.open(CarRankFragment.this, mAdapter.getItem(position).getShowname(), mAdapter.getItem(position).getId());
            }
        });
        // Load-more stays off until the first page with rows arrives.
        mAdapter.isLoadMore(false);
    }

    @Override
    protected void onPre() {
        // Subscribes this fragment to EventBus so onEvent receives month changes.
        isRegisteredEventBus = true;
        mCarLevel = getArguments().getString(CAR_LEVEL);
        pointName = getArguments().getString(POINT_NAME);
        // CarSalesRankFragment saves the month here before posting DateChangeEvent, so a tab
        // created after a month change still asks for that month.
        mStatMonth = APPConstants.save.CAR_RANK;
    }


    @Override
    public void onCarRankListSuccess(CarRankEntity entity) {
        // The spinner stops on every result, including a null entity.
        mRefreshV.stopRefresh(true);
        if (Judge.isEmpty(entity)) {
            mAdapter.showError();
        } else {
            // Page 1 as reported by the server replaces the rows, and later pages are appended.
            if (entity.getIndexPage() == 1) {
                mAdapter.clear();
            }
            if (Judge.isEmpty(entity.getData())) {
                mAdapter.showEmpty();
            } else {
                mAdapter.showContent();
            }
            mAdapter.addAll(entity.getData());
            mAdapter.notifyDataSetChanged();
            // An empty page ends paging with the completion footer; otherwise pageNo advances, so
            // after page 1 has rows the next load-more asks for page 2.
            if (Judge.isEmpty(entity.getData())) {
                mAdapter.isLoadMore(false);
                mAdapter.showLoadComplete();
            } else {
                pageNo++;
                mAdapter.isLoadMore(true);
            }
        }
    }

    @Override
    public void onCarRankListFailure(String message) {
        mRefreshV.stopRefresh(true);
        // pageNo is left as it was, so the load-more retry asks for the failed page again.
        mAdapter.showError();
        XToast.error(message);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DateChangeEvent event) {
        // 当选择的月份改变时主动更新数据
        mStatMonth = event.getDate();
        // Auto refresh runs the refresh listener, which clears the rows and reloads page 1 for the
        // new month.
        mRefreshV.autoRefresh();
    }


    @Override
    public void onResumeLazy() {
        super.onResumeLazy();
        XEvent.getInstance().onResume();
    }

    @Override
    public void onPauseLazy() {
        super.onPauseLazy();
        // Both pause analytics calls carry the tab title that arrived through POINT_NAME.
        XEvent.getInstance().onPause("33", "jibie", pointName);
        XEvent.onEvent(getContext(), "Xiaoliang_Segment_Viewed",
                HashMapUtil.getHashMapStr("Segment", pointName));
    }

}
