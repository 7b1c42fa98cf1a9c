/*
 * Shows the user's collected second-hand cars as a paged, pull-to-refresh list, and lets them open
 * a car's detail, cancel a collection or book a viewing. Requests go through the presenter, whose
 * success and failure callbacks fill shared fields (mData, errorMsg) and then post a message code
 * to mHandelr, which updates the adapter, empty view, load-more footer and toasts. pageIndex moves
 * forward only after a non-empty first page or any later page is applied. Edit mode arrives over
 * EventBus while the fragment is started, and calculator reset events follow whether the list is
 * empty.
 */
package com.quavirio.carcenter.view.tabfive;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.common.HashMapUtil;
import com.quavirio.carcenter.bean.CollectionSecondCar;
import com.quavirio.carcenter.net.presenter.SecondHandPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.view.common.LoadMoreView;
import com.quavirio.carcenter.view.secondcar.SecondCarDetailFragment;
import com.quavirio.carcenter.view.secondcar.UsedCarDialog;
import com.quavirio.carcenter.view.tabfive.adapter.CarSecondListAdapter;
import com.quavirio.carcenter.view.tabfive.utils.LoginUtil;
import com.quavirio.carcenter.event.CalculatorResetDownEvent;
import com.quavirio.carcenter.event.CalculatorResetUpEvent;
import com.quavirio.carcenter.event.CollectionEditEvent;
import com.quavirio.carcenter.widget.ToastUtil;
import com.quavirio.carcenter.widget.XRecyclerView;
import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.xframe.view.XBaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment - list of collected second-hand cars
 */
public class CarSecondListFragment extends XBaseFragment<SecondHandPresenter> implements CarSecondListAdapter.OnCarSecondListener, SecondHandPresenter.SecondHandReponse {
    /**
     * Plain factory; no arguments are put into a Bundle.
     */
    public static CarSecondListFragment getInstance() {
        return new CarSecondListFragment();
    }
    private CarSecondListAdapter mAdapter;
    private AlertDialog mAd;
    private LoadMoreView mlmv;
    private XRecyclerView mRv;

    private LoginUtil mLoginUtil;

    /**
     * Set by onSecondHandFailure just before message 1 is sent, so the handler toasts the latest
     * failure text.
     */
    private String errorMsg;
    /**
     * Row whose cancellation is pending; message 2 removes this index from the adapter.
     */
    private int mPosition;

    // 1000: list loaded, 1: failure, 2/3: cancel collection ok/failed, 4/5: appointment ok/failed
    private Handler mHandelr = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // First page replaces the adapter data, later pages append. Example: page 1 with 10
            // rows sets the data, moves pageIndex to 2 and shows the load-more footer, while page
            // 1 with 7 rows hides the footer and disables load-more.
            if (msg.what == 1000) {
                mRv.setRefreshing(false);
                if (pageIndex == 1) {
                    if (!Judge.isEmpty(mData)) {
                        CalculatorResetUpEvent.post();
                        mRv.hideEmptyView();
                        mAdapter.setData(mData);
                        pageIndex++;
                        if (mData.size() < 10) {
                            mlmv.gone();
                            mRv.disableLoadmore();
                        } else {
                            mlmv.loadMore();
                        }
                    } else {
                        mAdapter.setData(mData);
                        mRv.showEmptyView();
                    }
                } else {
                    mAdapter.addItems(mData);
                    pageIndex++;
                    // On later pages a short page shows the no-more footer but leaves load-more
                    // enabled, unlike the first-page branch.
                    if (mData.size() < 10) {
                        mlmv.noMore();
                    } else {
                        mlmv.loadMore();
                    }
                }
            } else if (msg.what == 1) {
                mRv.setRefreshing(false);
                ToastUtil.ShowToast(errorMsg);
            } else if (msg.what == 2) {
                mAdapter.removeItem(mPosition);
                // Removing the last row swaps to the empty view and posts the down event instead
                // of the up event.
                if (mAdapter.getCount() == 0) {
                    CalculatorResetDownEvent.post();
                    mRv.showEmptyView();
                } else {
                    CalculatorResetUpEvent.post();
                    mRv.hideEmptyView();
                }
                ToastUtil.ShowToast("取消收藏成功");
            } else if (msg.what == 3) {
                ToastUtil.ShowToast("取消收藏失败");
            } else if (msg.what == 4) {
                ToastUtil.ShowToast("预约看车成功");
            } else if (msg.what == 5) {
                ToastUtil.ShowToast("预约看车失败");
            }
        }
    };

    @Override
    public SecondHandPresenter getPresenter() {
        // The fragment is its own response callback, so every presenter result lands in
        // onSecondHandSuccess or onSecondHandFailure.
        return new SecondHandPresenter(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here because every request needs its token, and the first request can only come
        // after onCreate.
        mLoginUtil = LoginUtil.getInstance(getContext());
    }

    private boolean isFirst = true;

    @Override
    public void onVisibilityChangedToUser(boolean isVisibleToUser, boolean isHappenedInSetUserVisibleHintMethod) {
        super.onVisibilityChangedToUser(isVisibleToUser, isHappenedInSetUserVisibleHintMethod);
        // isFirst limits the automatic load to the first time the fragment becomes visible; later
        // visibility changes only re-post the calculator event from the current adapter count.
        if (isVisibleToUser && isFirst) {
            pageIndex = 1;
            presenter.getCollectionList(mLoginUtil.getToken(), pageIndex);
            isFirst = false;
        }
        if (mAdapter.getCount() == 0) {
            CalculatorResetDownEvent.post();
        } else {
            CalculatorResetUpEvent.post();
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_series_list;
    }

    /**
     * Number of the next page to request; the handler increments it only after a page has been
     * applied.
     */
    private int pageIndex = 1;
    /**
     * Mirrors the adapter's edit flag so onItemClick can ignore taps while editing.
     */
    private boolean isEdit = false;

    @Override
    public void initView(View view, LayoutInflater inflater) {
        mRv = (XRecyclerView) view.findViewById(R.id.rv);
        mRv.setEmptyView(R.layout.empty_view, UltimateRecyclerView.EMPTY_CLEAR_ALL);
        // Forces the inner empty_view child visible so the message set below is shown when the
        // list is empty.
        mRv.getEmptyView().findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
        mlmv = new LoadMoreView();
        mRv.setLoadMoreView(mlmv.getLoadMoreView());
        TextView text = (TextView) mRv.getEmptyView().findViewById(R.id.text);
        text.setText("暂无收藏相关二手车");
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mRv.setPullToRefresh(new XRecyclerView.PullToRefresh() {

            @Override
            public void onRefresh() {
                mRv.setRefreshing(true);
                // Load-more may have been disabled by a short first page, so it is switched back
                // on before page 1 is fetched again.
                mRv.reenableLoadmore();
                pageIndex = 1;
                presenter.getCollectionList(mLoginUtil.getToken(), pageIndex);
            }
        });

        mRv.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {

            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                // Fetches only once the last visible index passes 8, i.e. at least ten rows are
                // shown, which matches the page size of 10 tested in the handler.
                if (maxLastVisiblePosition > 8) {
                    presenter.getCollectionList(mLoginUtil.getToken(), pageIndex);
                }
            }
        });

        mAdapter = new CarSecondListAdapter();
        mAdapter.setListener(this);
        mRv.setAdapter(mAdapter);
    }

    @Override
    public void bindListener() {

    }

    @Override
    public void fetchData() {

    }

    @Override
    public void onItemClick(final int position) {

        // Taps are ignored in edit mode and for positions beyond the adapter, such as the
        // load-more footer.
        if (position < mAdapter.getItemCount() && !isEdit) {
            // A usedCarId of 0 has no detail page, so a toast is shown instead of opening one.
            if (mAdapter.getItem(position).getUsedCarId() == 0) {
                ToastUtil.ShowToast("暂无此二手车");
            } else {
                SecondCarDetailFragment.open(this, mAdapter.getItem(position).getUsedCarId());
            }
        }

    }

    @Override
    public void onItemLongClick(final int position) {

        if (position < mAdapter.getItemCount()) {
            // The dialog is kept in mAd so onDestroy can dismiss it if it is still open.
            mAd = new AlertDialog.Builder(getContext()).setTitle(getString(R.string.my_cancel_collection))
                    .setPositiveButton("是", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            presenter.cancelC(mAdapter.getItem(position).getUsedCarId());
                            // Stored for message 2, which removes this row once the server reports
                            // success.
                            mPosition = position;
                        }
                    }).setNegativeButton("否", null).show();
        }
    }

    @Override
    public void onDeleteClick(final int position) {
        // Same cancellation path as the long-press dialog, but without asking for confirmation.
        presenter.cancelC(mAdapter.getItem(position).getUsedCarId());
        mPosition = position;
    }

    @Override
    public void onEnquiryClick(final int position) {
        XEvent.onEvent(getContext(), "Favorites_ReserveButton_Clicked");
        UsedCarDialog scd = new UsedCarDialog(getContext(), 1, "Favorites_Reserve_Submitted");
        scd.setCarName(mAdapter.getItem(position).getCarName());
        scd.setOnSubmitListener(new UsedCarDialog.onSubmitListener() {

            @Override
            public void onSubmit(String price, String name, String phone) {
                // Booking combines the form's name and phone with the row's ids and the current
                // city; its result returns as api 8.
                presenter.doSee(name, phone, mAdapter.getItem(position).getCarId(),
                        mAdapter.getItem(position).getSerialId(), mAdapter.getItem(position).getDealerId(),
                        getCity().getCityId(), mAdapter.getItem(position).getUsedCarId());
            }
        });
        scd.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes a still-open cancel dialog so it does not outlive the fragment.
        if (mAd != null) {
            mAd.dismiss();
            mAd = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so edit events are missed while the fragment
        // is stopped.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void editEvent(CollectionEditEvent event) {
        // Only type 2 events change this list's edit state; other types are left alone.
        if (event.getType() == 2) {
            mAdapter.setEdit(event.isEdit());
            isEdit = event.isEdit();
        }
    }

    @Override
    public void onSecondHandSuccess(XNetEntity entity) {
        // Api codes route the result: 9 is the collection list, 6 a cancellation, 8 a viewing
        // appointment.
        if (entity.getApi() == 9) {
            if (!Judge.isEmpty(entity.getData())) {
                JSONObject object = JSON.parseObject(entity.getData());
                // A response without a "data" array clears the list.
                if (object.getJSONArray("data") != null) {
                    String s = object.getJSONArray("data").toJSONString();
                    List<CollectionSecondCar.DataBean> sc = JSON.parseArray(s, CollectionSecondCar.DataBean.class);
                    // mData is cleared and refilled with just this page; the adapter, not mData,
                    // keeps earlier pages.
                    mData.clear();
                    mData.addAll(sc);
                } else {
                    mData.clear();
                }
            } else {
                mData.clear();
            }
            // UI changes are left to the handler, which runs on the looper of the thread that
            // created the fragment.
            mHandelr.sendEmptyMessage(1000);
        } else if (entity.getApi() == 6) {
            // Only the exact string "1" counts as a successful cancellation; any other value shows
            // the failure toast.
            if (entity.getData().equals("1")) {
                mHandelr.sendEmptyMessage(2);
            } else {
                mHandelr.sendEmptyMessage(3);
            }
        } else if (entity.getApi() == 8) {
            // An empty appointment response sends no message, so the user sees no toast.
            if (!Judge.isEmpty(entity.getData())) {
                if (entity.getData().equals("true")) {
                    mHandelr.sendEmptyMessage(4);
                } else
                    mHandelr.sendEmptyMessage(5);
            }
        }
    }

    @Override
    public void onSecondHandFailure(String s) {
        errorMsg = s;
        mHandelr.sendEmptyMessage(1);
    }

    /**
     * Holds only the most recently parsed page, which the handler either sets or appends.
     */
    private List<CollectionSecondCar.DataBean> mData = new ArrayList<CollectionSecondCar.DataBean>();

    @Override
    public void onResume() {
        super.onResume();
        // Logs the segment view with the current row count, which includes any rows added by the
        // adapter beyond the data.
        XEvent.onEvent(getContext(), "Favorites_Segment_Viewed",
                HashMapUtil.getHashMap("Segment#Num_Model", "二手车收藏", "" + mAdapter.getItemCount()));
        XEvent.getInstance().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        XEvent.getInstance().onPause("45", "tp", "3");
    }

}
