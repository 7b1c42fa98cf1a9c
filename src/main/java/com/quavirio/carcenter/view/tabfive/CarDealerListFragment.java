/*
 * Lists dealers in one of two modes chosen by the type argument. With type 0 it pages the user's
 * favourite dealers from the server through CollectionDealerPresenter and treats a page of fewer
 * than ten rows as the last one. With any other type it shows the locally stored browsing history
 * read from HistoryUtil. Presenter callbacks never update views themselves; they post numbered
 * messages to mHandelr, which updates the adapter, the empty view and the load-more footer.
 * Removing a favourite sends a request through CollectAddPresenter and queues the row in
 * mPendingDeletes until a success or failure message settles it.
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
import com.quavirio.carcenter.bean.dealer.CollectionDealer;
import com.quavirio.carcenter.bean.dealer.Dealer;
import com.quavirio.carcenter.bean.dealer.HistoryDealer;
import com.quavirio.carcenter.presenter.CollectAddPresenter;
import com.quavirio.carcenter.presenter.CollectionDealerPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.view.common.LoadMoreView;
import com.quavirio.carcenter.view.dealer.activity.DealerDetailsActivity;
import com.quavirio.carcenter.view.tabfive.adapter.CarDealerListAdapter;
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
import com.quavirio.carcenter.utils.SPUtils;
import com.quavirio.xframe.view.XBaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 经销商 收藏/足迹
 * 
 */
public class CarDealerListFragment extends XBaseFragment<CollectionDealerPresenter>
        implements OnRvItemClickListener, CollectionDealerPresenter.CollectionDealerP, CollectAddPresenter.onCollectInter {

    /**
     * Bundle key under which getInstance stores the mode and onCreate reads it back.
     */
    private static final String FROM_TYPE = "type";

    /**
     * 0 selects server favourites with paging; any other value selects local history. It stays 0
     * when no arguments were set.
     */
    private int mFromType;

    private XRecyclerView mRv;
    private CarDealerListAdapter mAdapter;

    /**
     * Next page to request, starting at 1. The handler advances it after each page arrives, so
     * load-more requests whatever page follows the last one received.
     */
    private int pageIndex;
    private LoadMoreView mlmv;

    /**
     * Runs view updates for presenter results. Message 1000 carries a converted page in msg.obj, 1
     * shows errorMsg, and 2 and 3 settle the oldest pending delete. Worked example: if page 1
     * returns 7 rows, pageIndex becomes 2 and load-more is hidden and disabled. If page 1 returns
     * 10 rows, the footer stays in loading state, and a following page of 4 rows is appended and
     * switches the footer to noMore.
     */
    private Handler mHandelr = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1000) {
                List<HistoryDealer> data = (List<HistoryDealer>) msg.obj;
                mRv.setRefreshing(false);
                // Page 1 replaces the list and later pages append. An empty page 1 clears the
                // adapter and shows the empty view but leaves pageIndex at 1.
                if (pageIndex == 1) {
                    if (!Judge.isEmpty(data)) {
                        CalculatorResetUpEvent.post();
                        mRv.hideEmptyView();
                        mAdapter.setData(data);
                        pageIndex++;
                        if (data.size() < 10) {
                            mlmv.gone();
                            mRv.disableLoadmore();
                        } else mlmv.loadMore();
                    } else {
                        mAdapter.removeAll();
                        CalculatorResetDownEvent.post();
                        mRv.showEmptyView();
                    }
                } else {
                    // A later page is appended even when it is empty. It still advances pageIndex,
                    // and since zero is under ten the footer switches to noMore.
                    mAdapter.addItems(data);
                    pageIndex++;
                    if (data.size() < 10) {
                        mlmv.noMore();
                    } else mlmv.loadMore();
                }
            } else if (msg.what == 1) {
                mRv.setRefreshing(false);
                // errorMsg is the field that onDealerFail fills just before sending this message.
                ToastUtil.ShowToast(errorMsg);
            } else if (msg.what == 2) {
                // Pending deletes are queued in request order, one per request; the oldest is
                // removed at its current position.
                int position = mPendingDeletes.isEmpty() ? -1 : indexOfItem(mPendingDeletes.remove(0));
                // A result of -1 means nothing was queued or the queued object is no longer in the
                // adapter, for example after a refresh replaced the rows. Nothing is removed then,
                // but the empty-state check and the toast still run.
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
                // A failed request drops the oldest queued row so the queue keeps matching the
                // outstanding requests; the row itself stays in the list.
                if (!mPendingDeletes.isEmpty()) {
                    mPendingDeletes.remove(0);
                }
                ToastUtil.ShowToast("取消收藏失败");
            }
        }
    };

    private String errorMsg;
    private AlertDialog mAd;
    /**
     * Rows awaiting a delete result, oldest first, one entry per deleteCollect call. Both message
     * 2 and message 3 consume the head of the queue.
     */
    private final List<HistoryDealer> mPendingDeletes = new ArrayList<>();

    /**
     * Mirrors the adapter's edit mode; while true, item clicks do not open dealer details.
     */
    private boolean isEdit = false;
    /**
     * Ensures the initial load happens only the first time the fragment becomes visible.
     */
    private boolean isFirst = true;

    /**
     * Stores the mode in the arguments bundle so that onCreate can read it back.
     */
    public static CarDealerListFragment getInstance(int type) {
        Bundle args = new Bundle();
        args.putInt(FROM_TYPE, type);
        CarDealerListFragment fragment = new CarDealerListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public CollectionDealerPresenter getPresenter() {
        // Returns a new presenter that reports its results back to this fragment through the
        // CollectionDealerP callbacks.
        return new CollectionDealerPresenter(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mFromType keeps its default of 0, the favourites mode.
        if(getArguments() != null)
            mFromType = getArguments().getInt(FROM_TYPE);
    }

    @Override
    public void onVisibilityChangedToUser(boolean isVisibleToUser, boolean isHappenedInSetUserVisibleHintMethod) {
        super.onVisibilityChangedToUser(isVisibleToUser, isHappenedInSetUserVisibleHintMethod);
        // The first time the fragment is shown, favourites mode requests page 1 with the login
        // token, while history mode fills the adapter synchronously.
        if(isVisibleToUser && isFirst) {
            if(mFromType == 0){
                pageIndex = 1;
                presenter.getCollectionDealer(LoginUtil.getInstance(getContext()).getToken(), pageIndex);
            }else {
                List<HistoryDealer> list = HistoryUtil.getDealerList();
                mAdapter.setData(list);
                if(Judge.isEmpty(list)) mRv.showEmptyView();
            }
            isFirst = false;
        }
        // On every visibility change, not only the first, it posts the up or down reset event
        // according to whether the adapter currently holds rows.
        if(mAdapter.getCount() == 0){
            CalculatorResetDownEvent.post();
        }else {
            CalculatorResetUpEvent.post();
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_dealer_list;
    }

    @Override
    public void initView(View view, LayoutInflater inflater) {
        mRv = (XRecyclerView) view.findViewById(R.id.rv);
        //添加emptyView
        mRv.setEmptyView(R.layout.empty_view, UltimateRecyclerView.EMPTY_CLEAR_ALL);
        // Forces the inner empty layout visible; whether the whole empty view appears is still
        // controlled through showEmptyView and hideEmptyView.
        mRv.getEmptyView().findViewById(R.id.empty_view).setVisibility(View.VISIBLE);

        mlmv = new LoadMoreView();
        // Only favourites mode gets a load-more footer, since history is loaded in one piece.
        if(mFromType == 0) {
            mRv.setLoadMoreView(mlmv.getLoadMoreView());
            ((TextView)mRv.getEmptyView().findViewById(R.id.text)).setText("暂无收藏相关经销商");
        }else{
            ((TextView)mRv.getEmptyView().findViewById(R.id.text)).setText("您现在还没有浏览任何经销商\n请前往经销商页浏览吧！");
        }

        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mRv.setPullToRefresh(new XRecyclerView.PullToRefresh() {
            @Override
            public void onRefresh() {
                if(mFromType == 0){
                    mRv.setRefreshing(true);
                    // Page 1 may have disabled load-more when it was short, so a refresh
                    // re-enables it before asking for page 1 again.
                    mRv.reenableLoadmore();
                    pageIndex = 1;
                    presenter.getCollectionDealer(LoginUtil.getInstance(getContext()).getToken(), pageIndex);
                }else {
                    // History has nothing to fetch, so the spinner is stopped at once.
                    mRv.setRefreshing(false);
                }
            }
        });
        mRv.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                if(mFromType == 0) {
                    // pageIndex has already been advanced by the handler, so this requests the
                    // page that follows the last one received.
                    presenter.getCollectionDealer(LoginUtil.getInstance(getContext()).getToken(), pageIndex);
                }
            }
        });

        mAdapter = new CarDealerListAdapter();
        mAdapter.setListener(this);
        mRv.setAdapter(mAdapter);

        // Must exist before any long click or delete click, because both paths call it.
        addPresenter = new CollectAddPresenter(this);
    }

    @Override
    public void bindListener() {

    }

    @Override
    public void onItemClick(int position) {
        // Skipped while editing; otherwise the row's name, address, id and URL are copied into a
        // Dealer to open the details screen.
        if(position < mAdapter.getItemCount() && !isEdit){
            XEvent.onEvent(getContext(), "Mine_ScanHistoryItem_Clicked", HashMapUtil.getHashMap("Type", "经销商"));
            Dealer dealer = new Dealer();
            dealer.setFullName(mAdapter.getItem(position).getName());
            dealer.setAddress(mAdapter.getItem(position).getAddress());
            dealer.setDealerId(mAdapter.getItem(position).getDealer_id());
            dealer.setWebsiteUrl(mAdapter.getItem(position).getDealer_url());
            DealerDetailsActivity.lauch(getContext(), dealer, 0);
        }

    }

    @Override
    public void onItemLongClick(final int position) {
        if(position < mAdapter.getItemCount()) {
            if (mFromType == 0) {
                // Kept in a field so that onDestroy can dismiss it. Confirming sends the delete
                // with the login token and the row's dealer id.
                mAd = new AlertDialog.Builder(getContext())
                        .setTitle(getString(R.string.my_cancel_collection))
                        .setPositiveButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The row is queued so that message 2 removes the same row once
                                // the server confirms.
                                addPresenter.deleteCollect(3, LoginUtil.getInstance(getContext()).getToken(), mAdapter.getItem(position).getDealer_id());
                                // Matched by identity in indexOfItem, so the exact adapter object
                                // is queued.
                                mPendingDeletes.add(mAdapter.getItem(position));
                            }
                        })
                        .setNegativeButton("否", null)
                        .show();
            } else {
                // History deletion is local. It deletes the stored record and then reloads the
                // whole list from HistoryUtil rather than removing one row.
                AlertDialog ad = new AlertDialog.Builder(getContext())
                        .setMessage("您确定要删除此经销商的浏览记录嘛?")
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mAdapter.getItem(position).delete();
                                List<HistoryDealer> list = HistoryUtil.getDealerList();
                                mAdapter.setData(list);
                                if (Judge.isEmpty(list)) mRv.showEmptyView();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create();
                ad.show();
            }
        }

    }

    private CollectAddPresenter addPresenter;
    @Override
    public void onDeleteClick(int position) {
        // The delete button in edit mode sends the request directly, with no confirmation dialog,
        // and queues the row just like the long-click path.
        addPresenter.deleteCollect(3, LoginUtil.getInstance(getContext()).getToken(), mAdapter.getItem(position).getDealer_id());
        mPendingDeletes.add(mAdapter.getItem(position));
    }

    private int indexOfItem(HistoryDealer item) {
        for (int i = 0; i < mAdapter.getCount(); i++) {
            // Compares references, not contents, so an equal-looking row loaded by a later refresh
            // does not match.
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
        // Dismisses a favourites dialog that is still open, so it does not outlive the fragment.
        if(mAd != null) {
            mAd.dismiss();
            mAd = null;
        }
        // Cancels outstanding network requests that are tagged with these codes.
        HttpEngine.cancelAll(4015,4017,4018,4020);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The subscription lasts only from start to stop, so edit and clear events are missed
        // while the fragment is stopped; the register and unregister calls must stay paired.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void editEvent(CollectionEditEvent event){
        // With the stored usedcar flag equal to 1, the event type that applies to this list is 3;
        // otherwise it is 2.
        if((int)SPUtils.get("usedcar", 0) == 1){
            if(event.getType() == 3) {
                mAdapter.setEdit(event.isEdit());
                isEdit = event.isEdit();
            }
        }else {
            if(event.getType() == 2) {
                mAdapter.setEdit(event.isEdit());
                isEdit = event.isEdit();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void editEvent(ClearEvent event){
        // Position 2 triggers the clear. This handler does not check mFromType.
        if(event.getPosition() == 2){
            AlertDialog ad = new AlertDialog.Builder(getContext())
                    .setMessage("您确定要清除经销商的浏览记录嘛?")
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Clears both the on-screen rows and the stored dealer history, then
                            // shows the empty view.
                            mAdapter.removeAll();
                            HistoryUtil.clearDealer();
                            mRv.showEmptyView();
                            CalculatorResetDownEvent.post();
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create();
            ad.show();
        }
    }

    @Override
    public void onDealerSuccess(CollectionDealer o) {
        List<CollectionDealer.DataBean> dealers = o.getData();
        if(!Judge.isEmpty(dealers)) {
            List<HistoryDealer> list = new ArrayList<>();
            for (CollectionDealer.DataBean dealer : dealers) {
                // Derived from the model name, checked in this order: 4S gives 1, 特许 gives 2, 综合
                // gives 3, anything else gives 0. A name containing both 4S and 综合 therefore gets
                // 1.
                int modelId = 0;
                if(!Judge.isEmpty(dealer.getModelname())) {
                    if (dealer.getModelname().contains("4S")) {
                        modelId = 1;
                    } else if (dealer.getModelname().contains("特许")) {
                        modelId = 2;
                    } else if (dealer.getModelname().contains("综合")) {
                        modelId = 3;
                    }
                }
                HistoryDealer hd = new HistoryDealer(dealer.getDealerurl(),
                        dealer.getDealername(),
                        dealer.getDealeraddress(),
                        dealer.getDealer_id(),
                        dealer.getMasterBrandLogo(),
                        modelId);
                list.add(hd);
            }
            // Each reply hands its own page to the handler, so the
            // handler always reads only the latest page. An empty reply still sends 1000, so page
            // 1 shows the empty view.
            mHandelr.obtainMessage(1000, list).sendToTarget();
        }else {
            mHandelr.obtainMessage(1000, new ArrayList<HistoryDealer>()).sendToTarget();
        }
    }

    @Override
    public void onDealerFail(String s) {
        // Stored before the message is sent, because message 1 carries no payload and reads this
        // field.
        errorMsg = s;
        mHandelr.sendEmptyMessage(1);
    }

    @Override
    public void onHadCollected(boolean isCollocted) {

    }

    @Override
    public void onCollectSuccess() {
        // Success and failure carry no row; the handler pairs them with mPendingDeletes in order.
        mHandelr.sendEmptyMessage(2);
    }

    @Override
    public void onCollectFailure() {
        mHandelr.sendEmptyMessage(3);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the segment viewed, with the current row count sent as a string.
        if(mFromType == 0) {
            XEvent.onEvent(getContext(), "Favorites_Segment_Viewed", HashMapUtil.getHashMap("Segment#Num_Dealer", "经销商收藏", mAdapter.getItemCount() + ""));
        }else{
            XEvent.onEvent(getContext(), "Mine_ScanHistory_Segment_Viewed", HashMapUtil.getHashMap("Segment#Num_Dealer", "经销商", mAdapter.getItemCount() + ""));
        }
        XEvent.getInstance().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Two page-pause events are reported, one for each pair of fixed codes.
        XEvent.getInstance().onPause("38", "tp", "3");
        XEvent.getInstance().onPause("45", "tp", "4");
    }

}
