/*
 * Shows a list of dealers in one of two modes, chosen by the int given to getInstance. Mode 0
 * pages through the user's collected dealers with CollectionDealerPresenter. Any other value loads
 * the locally stored dealer browsing history through HistoryUtil, reversed from the order it is
 * returned. Both modes turn their data into HistoryDealer rows for one CarDealerAdapter, so
 * clicks, long-clicks, empty views and error views share code. Cancelling a collection goes
 * through CollectionAddPresenter, whose result comes back in onCollectSuccess or onCollectFailure,
 * keyed by the row kept in delectPosition.
 */
package com.quavirio.carcenter.ui.mine.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.dealer.CollectionDealer;
import com.quavirio.carcenter.bean.dealer.HistoryDealer;
import com.quavirio.carcenter.event.ClearEvent;
import com.quavirio.carcenter.event.CollectionEditEvent;
import com.quavirio.carcenter.presenter.CollectionAddPresenter;
import com.quavirio.carcenter.presenter.CollectionDealerPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.ui.base.BaseFragment;
import com.quavirio.carcenter.ui.dealer.DealerFragment;
import com.quavirio.carcenter.ui.mine.adapter.CarDealerAdapter;
import com.quavirio.carcenter.utils.HashMapUtil;
import com.quavirio.carcenter.utils.HistoryUtil;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.widget.recyclerviewtool.OnRefreshListener;
import com.quavirio.carcenter.widget.recyclerviewtool.RefreshView;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.adapter.decoration.DividerDecoration;
import com.youth.xframe.utils.XDensityUtils;
import com.youth.xframe.utils.log.XLog;
import com.youth.xframe.widget.XToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.callback.FindMultiCallback;

public class CarDealerListFragment extends BaseFragment<CollectionDealerPresenter> implements CollectionAddPresenter.Inter, CollectionDealerPresenter.Inter {
    private static final String TAG = CarDealerListFragment.class.getSimpleName().toString();

    /**
     * Argument key under which getInstance stores the mode and onPre reads it back.
     */
    private static final String FROM_TYPE = "type";

    /**
     * Adapter position of the row whose collection was last asked to be cancelled;
     * onCollectSuccess removes that row, so only the latest request is tracked.
     */
    private int delectPosition;
    private AlertDialog mDelectDialog;
    private CarDealerAdapter mCarDealerAdapter;
    /**
     * Current page of the collection query: refresh and retry reset it to 1, load-more increments
     * it, and onCarDealerSucceed compares it with 1 to decide between replacing and appending
     * rows.
     */
    private int page;
    /**
     * Read once when the fragment object is constructed, then reused for every collection query
     * and cancel request.
     */
    private String mUserToken = getToken();

    @BindView(R.id.rv_car_dealer)
    RecyclerView mRecyclerView;

    @BindView(R.id.refresh_view_dealer)
    RefreshView mRefreshView;

    private boolean isEdit = false;

    /**
     * Handles cancelling a collection, while the presenter from getPresenter fetches the list.
     */
    private CollectionAddPresenter mCollectionAddPresenter;
    /**
     * 0 means collected dealers and any other value means browsing history; set in onPre from the
     * arguments.
     */
    private int mFromType;

    /**
     * Stores the mode in the arguments bundle, so it is kept when the fragment is recreated and
     * onPre can read it.
     */
    public static CarDealerListFragment getInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt(FROM_TYPE, type);
        CarDealerListFragment carDealerListFragment = new CarDealerListFragment();
        carDealerListFragment.setArguments(bundle);
        return carDealerListFragment;
    }

    @Override
    public CollectionDealerPresenter getPresenter() {
        // Supplies the inherited presenter field used by queryCarDealerData; this fragment is
        // passed in as its Inter callback.
        return new CollectionDealerPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_car_dealer;
    }

    @Override
    public void initView(View view) {
        mCollectionAddPresenter = new CollectionAddPresenter(this);
        // The adapter is created inside initRecyclerView, so this call has to come before the
        // listeners below are attached to mCarDealerAdapter.
        initRecyclerView();

        //下拉刷新
        mRefreshView.setAutoRefresh(true); //自动加载 ，相当于手动调用了下拉刷新
        // Pull-up loading on the refresh view is off; further pages are requested through the
        // adapter's OnLoadMoreListener instead.
        mRefreshView.setCanLoad(false);
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // For collections a refresh always restarts from page 1; history has no paging and
                // is reloaded whole.
                if (mFromType == 0) {
                    page = 1;
                    queryCarDealerData(mUserToken, page);
                } else {
                    HistoryUtil.getDealerList(new FindMultiCallback() {
                        @Override
                        public <T> void onFinish(List<T> t) {
                            // The callback delivers HistoryDealer records; the list is reversed in
                            // place before display, and a non-empty result replaces every row
                            // rather than appending.
                            List<HistoryDealer> list = (List<HistoryDealer>) t;
                            Collections.reverse(list);
                            if (Judge.isEmpty(list)) {
                                mCarDealerAdapter.showEmpty();
                            } else {
                                mCarDealerAdapter.showContent();
                                mCarDealerAdapter.clear();
                                mCarDealerAdapter.addAll(list);
                            }
                            // The history path ends the refresh spinner itself; for collections
                            // onCarDealerSucceed or onCarDealerFailed does it.
                            mRefreshView.stopRefresh(true);
                        }
                    });
                }
            }
        });

        mCarDealerAdapter.setOnLoadMoreListener(new XRecyclerViewAdapter.OnLoadMoreListener() {
            @Override
            public void onRetry() {
                // Retry repeats the refresh logic above for both modes.
                if (mFromType == 0) {
                    page = 1;
                    queryCarDealerData(mUserToken, page);
                } else {
                    HistoryUtil.getDealerList(new FindMultiCallback() {
                        @Override
                        public <T> void onFinish(List<T> t) {
                            List<HistoryDealer> list = (List<HistoryDealer>) t;
                            Collections.reverse(list);
                            if (Judge.isEmpty(list)) {
                                mCarDealerAdapter.showEmpty();
                            } else {
                                mCarDealerAdapter.showContent();
                                mCarDealerAdapter.clear();
                                mCarDealerAdapter.addAll(list);
                            }
                            mRefreshView.stopRefresh(true);
                        }
                    });
                }
            }

            @Override
            public void onLoadMore() {
                // Advances to the next page; onCarDealerSucceed then appends, because page is
                // above 1.
                page++;
                queryCarDealerData(mUserToken, page);
            }
        });

        mCarDealerAdapter.setOnRetryClickListener(new XRecyclerViewAdapter.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // The error view's retry goes back through the same OnRefreshListener instead of
                // querying directly.
                mRefreshView.setAutoRefresh(true);
            }
        });


    }

    private void initRecyclerView() {
        mCarDealerAdapter = new CarDealerAdapter(mRecyclerView);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new DividerDecoration(Color.parseColor("#f3f3f3"), 1, XDensityUtils.dp2px(80f), 0));
        mRecyclerView.setAdapter(mCarDealerAdapter);

        // set listener
        mCarDealerAdapter.setOnItemLongClickListener(new XRecyclerViewAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(final View v, final int position) {
                // Positions at or past the adapter's item count are ignored; the listener returns
                // true in every case.
                if (position < mCarDealerAdapter.getItemCount()) {
                    if (mFromType == 0) {
                        // For collections, confirming sends the cancel request and records the
                        // position that onCollectSuccess will remove.
                        mDelectDialog = new AlertDialog.Builder(getContext())
                                .setTitle(getString(R.string.my_cancel_collection))
                                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        deleteItemData(mUserToken, mCarDealerAdapter.getItem(position).getDealer_id());
                                        delectPosition = position;
                                    }
                                })
                                .setNegativeButton("否", null)
                                .show();
                    } else {
                        AlertDialog ad = new AlertDialog.Builder(getContext()).setMessage("您确定要删除此车型的浏览记录嘛?").setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // For history, the stored record is deleted and the whole list is
                                // reloaded, instead of removing one row; no refresh spinner is
                                // running here, so none is stopped.
                                HistoryDealer h = mCarDealerAdapter.getItem(position);
                                h.delete();
                                HistoryUtil.getDealerList(new FindMultiCallback() {
                                    @Override
                                    public <T> void onFinish(List<T> t) {
                                        List<HistoryDealer> list = (List<HistoryDealer>) t;
                                        Collections.reverse(list);
                                        if (Judge.isEmpty(list)) {
                                            mCarDealerAdapter.showEmpty();
                                        } else {
                                            mCarDealerAdapter.showContent();
                                            mCarDealerAdapter.clear();
                                            mCarDealerAdapter.addAll(list);
                                        }
                                    }
                                });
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
                return true;
            }
        });
        //点击取消收藏
        mCarDealerAdapter.setOnItemChildClickListener(new XRecyclerViewAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(XViewHolder holder, View view, int position) {
                Log.d(TAG, "onItemChildClick: ");
                // Tapping the child view cancels the collection at once, without the confirmation
                // used by long-click, and records the position the same way.
                deleteItemData(mUserToken, mCarDealerAdapter.getItem(position).getDealer_id());
                delectPosition = position;
            }
        });

        //点击跳转经销商详情
        mCarDealerAdapter.setOnItemClickListener(new XRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Opens dealer details for the row's dealer id; the final 0 is passed as given.
                DealerFragment.open(CarDealerListFragment.this, mCarDealerAdapter.getItem(position).getDealer_id(), 0);
            }
        });
    }


    @Override
    protected void onPre() {
        // Every mode branch in this class depends on this value. The flag is for the base class;
        // the @Subscribe methods below receive events only while the fragment is registered with
        // EventBus.
        mFromType = getArguments().getInt(FROM_TYPE);
        isRegisteredEventBus = true;
    }


    @Override
    public void onCarDealerSucceed(CollectionDealer collectionDealer) {

        // The spinner stops first, whatever page this is.
        mRefreshView.stopRefresh(true);
        if (page == 1) {
            // Page 1 replaces all rows; an empty first page shows the empty view with its message.
            if (Judge.isEmpty(collectionDealer.getData())) {
                mCarDealerAdapter.showEmpty("暂无收藏经销商");
            } else {
                List<CollectionDealer.DataBean> list = collectionDealer.getData();
                List<HistoryDealer> tempList = new ArrayList<HistoryDealer>();
                for (CollectionDealer.DataBean dealer : list) {
                    // Substrings are checked in order: "4S" gives 1, else "特许" gives 2, else "综合"
                    // gives 3, else 0, which also covers an empty name; the first match wins, so
                    // "4S综合" maps to 1.
                    int modeId = 0;
                    if (!Judge.isEmpty(dealer.getModelname())) {
                        if (dealer.getModelname().contains("4S")) {
                            modeId = 1;
                        } else if (dealer.getModelname().contains("特许")) {
                            modeId = 2;
                        } else if (dealer.getModelname().contains("综合")) {
                            modeId = 3;
                        }
                    }
                    // Converted to HistoryDealer so both modes share one row type in the adapter.
                    HistoryDealer hd = new HistoryDealer(dealer.getDealerurl(), dealer.getDealername(), dealer.getDealeraddress(), dealer.getDealer_id(), dealer.getMasterBrandLogo(), modeId);
                    tempList.add(hd);
                }
                mCarDealerAdapter.clear();
                mCarDealerAdapter.addAll(tempList);
                // Fewer than 10 rows marks the last page: 7 rows turn load-more off and show the
                // completion footer, while exactly 10 keep it on, so onLoadMore asks for page 2.
                if (list.size() < 10) {
                    mCarDealerAdapter.isLoadMore(false);
                    mCarDealerAdapter.showLoadComplete();
                } else {
                    mCarDealerAdapter.isLoadMore(true);
                }
            }
        } else {
            // Later pages append; an empty later page only ends load-more and leaves the loaded
            // rows in place.
            if (Judge.isEmpty(collectionDealer.getData())) {
                mCarDealerAdapter.isLoadMore(false);
                mCarDealerAdapter.showLoadComplete();
            } else {
                List<CollectionDealer.DataBean> list = collectionDealer.getData();
                List<HistoryDealer> tempList = new ArrayList<HistoryDealer>();
                for (CollectionDealer.DataBean dealer : list) {
                    int modeId = 0;
                    if (!Judge.isEmpty(dealer.getModelname())) {
                        if (dealer.getModelname().contains("4S")) {
                            modeId = 1;
                        } else if (dealer.getModelname().contains("特许")) {
                            modeId = 2;
                        } else if (dealer.getModelname().contains("综合")) {
                            modeId = 3;
                        }
                    }
                    HistoryDealer hd = new HistoryDealer(dealer.getDealerurl(), dealer.getDealername(), dealer.getDealeraddress(), dealer.getDealer_id(), dealer.getMasterBrandLogo(), modeId);
                    tempList.add(hd);
                }
                mCarDealerAdapter.addAll(tempList);
                if (list.size() < 10) {
                    mCarDealerAdapter.isLoadMore(false);
                    mCarDealerAdapter.showLoadComplete();
                } else {
                    mCarDealerAdapter.isLoadMore(true);
                }
            }

        }

    }

    @Override
    public void onCarDealerFailed(String errorMsg) {
        XLog.d(TAG, "onCarSerialFailed: errorMsg =" + errorMsg);
        mRefreshView.stopRefresh(true);
        // Shows the error view for any failed page, load-more pages included; its retry uses the
        // OnRetryClickListener set in initView.
        mCarDealerAdapter.showError();

    }

    @Override
    public void onCollectSuccess() {
        hideProgressDialog();
        // Removes the row recorded in delectPosition; when the last row goes, the empty view
        // replaces the list and load-more is switched off.
        mCarDealerAdapter.remove(delectPosition);
        mCarDealerAdapter.notifyItemChanged(delectPosition);
        XToast.info("取消收藏成功！");
        if (mCarDealerAdapter.getDataCount() == 0) {
            mCarDealerAdapter.showEmpty();
            mCarDealerAdapter.isLoadMore(false);
        } else {
            mCarDealerAdapter.showContent();
        }
    }

    @Override
    public void onCollectFailure() {
        hideProgressDialog();
        XToast.error("取消收藏失败!");
    }

    @Override
    public void onHadCollected(boolean isCollocted) {

    }

    /**
     * The presenter was built with this fragment as its Inter, whose onCarDealerSucceed and
     * onCarDealerFailed handle the result.
     */
    private void queryCarDealerData(String userToken, int currentIndex) {
        presenter.getCollectionDealerData(userToken, currentIndex);

    }

    private void deleteItemData(String token, int object_id) {
        // The progress dialog shown here is hidden by onCollectSuccess or onCollectFailure; the
        // token sent comes from mUserToken, and 3 is passed to deleteCollect as given.
        showProgressDialog();
        mCollectionAddPresenter.deleteCollect(3, mUserToken, object_id);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void editEvent(ClearEvent event) {
        // Handles the clear-all request with position 2. After confirmation it empties the
        // adapter, clears the stored dealer history through HistoryUtil and shows the empty view.
        if (event.getPosition() == 2) {
            android.support.v7.app.AlertDialog ad = new android.support.v7.app.AlertDialog.Builder(getContext()).setMessage("您确定要清除经销商的浏览记录嘛?").setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mCarDealerAdapter.clear();
                    HistoryUtil.clearDealer();
                    mCarDealerAdapter.showEmpty();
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void editEvent(CollectionEditEvent event) {
        // Only type 2 events apply; the flag is forwarded to the adapter's setDealerEdit and kept
        // in isEdit.
        if (event.getType() == 2) {
            mCarDealerAdapter.setDealerEdit(event.isEdit());
            isEdit = event.isEdit();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Statistics page codes differ by mode and are passed as given.
        if (mFromType == 0) {
            XEvent.getInstance().onPause("89", "", "");
        } else {
            XEvent.getInstance().onPause("38", "tab", "经销商");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mFromType == 0) {
            // For collections, every resume reloads page 1 through the refresh view, so changes
            // made elsewhere show on return; the statistics report the data count for collections
            // and the item count for history.
            mRefreshView.autoRefresh();
            XEvent.onEvent(getContext(), "Favorites_Segment_Viewed", HashMapUtil.getHashMapStr("Segment#Num_Dealer", "经销商收藏", "" + mCarDealerAdapter.getDataCount()));
        } else {
            XEvent.onEvent(getContext(), "Mine_ScanHistory_Segment_Viewed", HashMapUtil.getHashMapStr("Segment#Num_Dealer", "经销商", "" + mCarDealerAdapter.getItemCount()));
        }
        XEvent.getInstance().onResume();
    }
}
