/*
 * Shows a list of car series in one of two modes chosen by an int argument: mode 0 pages the
 * user's collected series from a server through the presenter, and any other mode shows browsing
 * history read from HistoryUtil. Server callbacks fill mData and post a message to mHandelr, which
 * updates the adapter, advances pageIndex and sets the load-more footer. Uncollect requests are
 * queued in mPendingDeletes so the handler can remove the matching row when the result message
 * arrives. EventBus events switch edit mode and clear history, and the fragment posts
 * CalculatorResetUp or CalculatorResetDown events depending on whether the list has items.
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

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.common.HashMapUtil;
import com.quavirio.carcenter.bean.CollectionSerial;
import com.quavirio.carcenter.bean.HistorySeries;
import com.quavirio.carcenter.presenter.CollectAddPresenter;
import com.quavirio.carcenter.presenter.CollectionSerialPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.view.answers.utils.FormatUtils;
import com.quavirio.carcenter.view.car.CarFragment;
import com.quavirio.carcenter.view.common.LoadMoreView;
import com.quavirio.carcenter.view.tabfive.adapter.CarSeriesListAdapter;
import com.quavirio.carcenter.view.tabfive.utils.HistoryUtil;
import com.quavirio.carcenter.view.tabfive.utils.LoginUtil;
import com.quavirio.carcenter.view.tabfive.utils.OnRvItemClickListener;
import com.quavirio.carcenter.event.CalculatorResetDownEvent;
import com.quavirio.carcenter.event.CalculatorResetUpEvent;
import com.quavirio.carcenter.event.ClearEvent;
import com.quavirio.carcenter.event.CollectionEditEvent;
import com.quavirio.carcenter.widget.ToastUtil;
import com.quavirio.carcenter.widget.XRecyclerView;
import com.quavirio.xframe.net.HttpEngine;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.xframe.view.XBaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CarSeriesListFragment extends XBaseFragment<CollectionSerialPresenter> implements OnRvItemClickListener, CollectionSerialPresenter.CollectionSerialP, CollectAddPresenter.onCollectInter {
    /**
     * Argument key under which getInstance stores the mode that onCreate reads back.
     */
    private static final String FROM_TYPE = "type";

    /**
     * 0 selects collection mode with server paging and uncollect; any other value selects local
     * history mode.
     */
    private int mFromType;

    private XRecyclerView mRv;

    private CarSeriesListAdapter mAdapter;

    private CollectAddPresenter addPresenter;

    /**
     * Next page to request; set to 1 on first show and on refresh, and incremented by the handler
     * after each page it applies.
     */
    private int pageIndex;

    private LoadMoreView mlmv;

    /**
     * Set by onSerialFail just before message 1 so the handler has the text to toast.
     */
    private String errorMsg;
    /**
     * Items whose uncollect request is still outstanding, in the order the requests were sent;
     * each result message consumes the head.
     */
    private final List<HistorySeries> mPendingDeletes = new ArrayList<>();
    /**
     * Kept so onDestroy can dismiss the uncollect confirmation dialog if it is still showing.
     */
    private AlertDialog mAd;

    // 1000: list loaded, 1: load failed, 2: uncollect succeeded, 3: uncollect failed
    private Handler mHandelr = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1000 reads mData, which holds only the latest page; page 1 replaces the
            // adapter content and later pages append to it.
            if (msg.what == 1000) {
                mRv.setRefreshing(false);
                if (pageIndex == 1) {
                    if (!Judge.isEmpty(mData)) {
                        CalculatorResetUpEvent.post();
                        mRv.hideEmptyView();
                        mAdapter.setData(mData);
                        pageIndex++;
                        // A page of fewer than 10 items is taken as the last one: with 7 items the
                        // footer is hidden and load-more disabled, while with 10 items the footer
                        // stays in loading state and pageIndex moves to 2.
                        if (mData.size() < 10) {
                            mlmv.gone();
                            mRv.disableLoadmore();
                        } else {
                            mlmv.loadMore();
                        }
                    } else {
                        // An empty first page shows the empty view and leaves pageIndex at 1.
                        mRv.showEmptyView();
                    }
                } else {
                    // An empty later page still increments pageIndex and switches the footer to
                    // noMore because its size is below 10.
                    mAdapter.addItems(mData);
                    pageIndex++;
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
                // Pending deletes are queued in request order, one per request; the oldest is
                // removed at its current position.
                int position = mPendingDeletes.isEmpty() ? -1 : indexOfItem(mPendingDeletes.remove(0));
                // Position is -1 when nothing is queued or the queued object is no longer in the
                // adapter, for example after a refresh replaced the rows; the empty-state update
                // and toast still run.
                if (position >= 0) {
                    mAdapter.removeItem(position);
                }
                if (mAdapter.getCount() == 0) {
                    CalculatorResetDownEvent.post();
                    mRv.showEmptyView();
                } else {
                    CalculatorResetUpEvent.post();
                    mRv.hideEmptyView();
                }
                ToastUtil.ShowToast("取消收藏成功");
            } else if (msg.what == 3) {
                // Failure only drops the oldest queued item so the queue stays lined up with the
                // results still to come.
                if (!mPendingDeletes.isEmpty()) {
                    mPendingDeletes.remove(0);
                }
                ToastUtil.ShowToast("取消收藏失败");
            }
        }
    };
    /**
     * Replaced on every onSerialSuccess call, so it never accumulates pages; the adapter keeps the
     * full list.
     */
    private List<HistorySeries> mData = new ArrayList<>();
    /**
     * Mirrors the last CollectionEditEvent; while true, item taps do not open the car page.
     */
    private boolean isEdit = false;

    /**
     * Stores the mode in the arguments bundle, which Android restores when it recreates the
     * fragment.
     */
    public static CarSeriesListFragment getInstance(int type) {
        Bundle args = new Bundle();
        args.putInt(FROM_TYPE, type);
        CarSeriesListFragment fragment = new CarSeriesListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public CollectionSerialPresenter getPresenter() {
        return new CollectionSerialPresenter(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mFromType = getArguments().getInt(FROM_TYPE);
        }
    }

    /**
     * Ensures the initial load runs only on the first time the fragment becomes visible.
     */
    private boolean isFirst = true;

    @Override
    public void onVisibilityChangedToUser(boolean isVisibleToUser, boolean isHappenedInSetUserVisibleHintMethod) {
        super.onVisibilityChangedToUser(isVisibleToUser, isHappenedInSetUserVisibleHintMethod);
        if (isVisibleToUser && isFirst) {
            // Collection mode loads page 1 asynchronously; history mode reads the stored list
            // immediately and fills the adapter.
            if (mFromType == 0) {
                pageIndex = 1;
                presenter.getCollectionSerial(LoginUtil.getInstance(getContext())
                        .getToken(), pageIndex);
            } else {
                List<HistorySeries> list = HistoryUtil.getSeriesList();
                mAdapter.setData(list);
                if (Judge.isEmpty(list)) {
                    mRv.showEmptyView();
                }
            }
            isFirst = false;
        }
        // Runs on every visibility change, not just the first, so the reset event reflects the
        // current item count each time.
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

    @Override
    public void initView(View view, LayoutInflater inflater) {
        mRv = (XRecyclerView) view.findViewById(R.id.rv);
        // Shared empty view; its text is set per mode below.
        mRv.setEmptyView(R.layout.empty_view, UltimateRecyclerView.EMPTY_CLEAR_ALL);
        mRv.getEmptyView().findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
        mlmv = new LoadMoreView();
        if (mFromType == 0) {
            // Only collection mode gets the load-more footer, because history is loaded all at
            // once.
            mRv.setLoadMoreView(mlmv.getLoadMoreView());
            TextView text = (TextView) mRv.getEmptyView().findViewById(R.id.text);
            text.setText("暂无收藏相关车型");
        } else {
            TextView text = (TextView) mRv.getEmptyView().findViewById(R.id.text);
            text.setText("您现在还没有浏览任何车型\n请前往车型页浏览吧！");
        }
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mRv.setPullToRefresh(new XRecyclerView.PullToRefresh() {

            @Override
            public void onRefresh() {
                // Refresh re-enables load-more, which a short first page may have disabled, and
                // restarts from page 1; in history mode it only stops the spinner.
                if (mFromType == 0) {
                    mRv.setRefreshing(true);
                    mRv.reenableLoadmore();
                    pageIndex = 1;
                    presenter.getCollectionSerial(LoginUtil.getInstance(getContext())
                            .getToken(), pageIndex);
                } else {
                    mRv.setRefreshing(false);
                }
            }
        });
        mRv.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                // Requests the page stored in pageIndex; the handler advances it only after the
                // page is applied.
                if (mFromType == 0) {
                    presenter.getCollectionSerial(LoginUtil.getInstance(getContext())
                            .getToken(), pageIndex);
                }
            }
        });
        mAdapter = new CarSeriesListAdapter();
        mAdapter.setListener(this);
        // The collection flag is on only in collection mode; editEvent later sets it to the
        // opposite of the edit flag.
        if (mFromType == 0) {
            mAdapter.setCollection(true);
        } else {
            mAdapter.setCollection(false);
        }
        mRv.setAdapter(mAdapter);

        // Separate presenter for uncollect requests; its results come back through
        // onCollectSuccess and onCollectFailure.
        addPresenter = new CollectAddPresenter(this);
    }

    @Override
    public void bindListener() {

    }

    @Override
    public void onItemClick(int position) {
        // Clicks in edit mode are ignored; otherwise the tapped row's name, series id, image and
        // price are passed to CarFragment.
        if (position < mAdapter.getItemCount()) {
            if (!isEdit) {
                XEvent.onEvent(getContext(), "Mine_ScanHistoryItem_Clicked", HashMapUtil.getHashMap("Type", "车型"));
                CarFragment.open(this, mAdapter.getItem(position).getName(), mAdapter.getItem(position).getSeries_id(), mAdapter.getItem(position).getImage(), mAdapter.getItem(position).getPrice());
                XEvent.onEvent(getContext(), "SubBrandPage_Viewed", HashMapUtil.getHashMap("From", "收藏夹"));
            }
        }
    }

    @Override
    public void onItemLongClick(final int position) {
        if (position < mAdapter.getItemCount()) {
            // Collection mode asks for confirmation and sends an uncollect request; history mode
            // deletes the record locally and reloads the list.
            if (mFromType == 0) {
                mAd = new AlertDialog.Builder(getContext())
                        .setTitle(getString(R.string.my_cancel_collection))
                        .setPositiveButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The item is queued right after the request so the handler can
                                // find and remove it when message 2 arrives.
                                addPresenter.deleteCollect(2, LoginUtil.getInstance(getContext()).getToken(), mAdapter.getItem(position).getSeries_id());
                                mPendingDeletes.add(mAdapter.getItem(position));
                            }
                        })
                        .setNegativeButton("否", null)
                        .show();
            } else {
                AlertDialog ad = new AlertDialog.Builder(getContext())
                        .setMessage("您确定要删除此车型的浏览记录嘛?")
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The record is deleted from storage and the whole list is
                                // reloaded from HistoryUtil instead of removing one row.
                                mAdapter.getItem(position).delete();
                                List<HistorySeries> list = HistoryUtil.getSeriesList();
                                mAdapter.setData(list);
                                if (Judge.isEmpty(list)) {
                                    mRv.showEmptyView();
                                }
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create();
                ad.show();
            }
        }
    }

    @Override
    public void onDeleteClick(int position) {
        // Same request and queueing as the long-press path, without a confirmation dialog.
        addPresenter.deleteCollect(2, LoginUtil.getInstance(getContext()).getToken(), mAdapter.getItem(position).getSeries_id());
        mPendingDeletes.add(mAdapter.getItem(position));
    }

    /**
     * Compares by reference, so an item queued before a refresh does not match the new objects and
     * yields -1.
     */
    private int indexOfItem(HistorySeries item) {
        for (int i = 0; i < mAdapter.getCount(); i++) {
            if (mAdapter.getItem(i) == item) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void fetchData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAd != null) {
            mAd.dismiss();
            mAd = null;
        }
        // Cancels outstanding HttpEngine requests under these ids so no callbacks arrive after the
        // fragment is gone.
        HttpEngine.cancelAll(4013, 4017, 4018, 4020);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Subscribed only between onStart and onStop, so edit and clear events posted while
        // stopped are not received.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the current item count as a string, together with the segment name for the mode.
        if (mFromType == 0) {
            XEvent.onEvent(getContext(), "Favorites_Segment_Viewed", HashMapUtil.getHashMap("Segment#Num_SubBrand", "车型收藏", "" + mAdapter.getItemCount()));
        } else {
            XEvent.onEvent(getContext(), "Mine_ScanHistory_Segment_Viewed", HashMapUtil.getHashMap("Segment#Num_SubBrand", "车型", "" + mAdapter.getItemCount()));
        }
        XEvent.getInstance().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        XEvent.getInstance().onPause("38", "tp", "1");
        XEvent.getInstance().onPause("45","tp","1");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void editEvent(CollectionEditEvent event) {
        // Only type 0 events apply here; entering edit mode turns off the adapter's collection
        // flag and leaving it turns the flag back on.
        if (event.getType() == 0) {
            mAdapter.setEdit(event.isEdit());
            mAdapter.setCollection(!event.isEdit());
            isEdit = event.isEdit();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void editEvent(ClearEvent event) {
        // Position 0 targets this list; after confirmation both the adapter and stored history are
        // cleared and the down event is posted.
        if (event.getPosition() == 0) {
            AlertDialog ad = new AlertDialog.Builder(getContext())
                    .setMessage("您确定要清除车型的浏览记录嘛?")
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mAdapter.removeAll();
                            HistoryUtil.clearSeries();
                            mRv.showEmptyView();
                            CalculatorResetDownEvent.post();
                            dialog.dismiss();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create();
            ad.show();
        }
    }

    @Override
    public void onSerialSuccess(CollectionSerial o) {
        List<CollectionSerial.DataBean> serials = o.getData();
        // Each server entry becomes a HistorySeries whose price text is the formatted minimum
        // price, "万 - ", the formatted maximum price, then "万".
        if (!Judge.isEmpty(serials)) {
            List<HistorySeries> list = new ArrayList<HistorySeries>();
            for (CollectionSerial.DataBean serial : serials) {
                HistorySeries hs = new HistorySeries(serial.getSerialcover(), serial.getSerialname(),
                        FormatUtils.formatDouble(serial.getDealerminprice()) + "万" + " - " +
                                FormatUtils.formatDouble(serial.getDealermaxprice()) + "万", serial.getSerialspell(),
                        serial.getSerial_id(), serial.getDefault_car_id());
                list.add(hs);
            }
            mData.clear();
            mData.addAll(list);
            // UI changes go through mHandelr as message 1000 rather than being made in this
            // callback.
            mHandelr.sendEmptyMessage(1000);
        } else {
            mData.clear();
            // Empty or null data clears mData so the handler treats it as an empty page.
            mHandelr.sendEmptyMessage(1000);
        }
    }

    @Override
    public void onSerialFail(String s) {
        errorMsg = s;
        mHandelr.sendEmptyMessage(1);
    }

    @Override
    public void onCollectSuccess() {
        // Message 2 removes the oldest queued item and updates the empty state.
        mHandelr.sendEmptyMessage(2);
    }

    @Override
    public void onCollectFailure() {
        // Message 3 drops the oldest queued item and shows the failure toast.
        mHandelr.sendEmptyMessage(3);
    }

    @Override
    public void onHadCollected(boolean iscollected) {

    }
}
