/*
 * Shows a list of car series in one of two modes chosen by the type argument: 0 lists the user's
 * collected series, fetched page by page from the server through CollectionCarSerialPresenter, and
 * any other value lists locally stored browsing history loaded through HistoryUtil.
 * Pull-to-refresh reloads the whole list, load-more asks for the next server page, and server
 * replies arrive in onCarSerialSucceed or onCarSerialFailed. Cancelling a collected series goes
 * through CollectionAddPresenter, whose success reply removes the row recorded in delectPosition,
 * while history rows are deleted locally and the list is re-queried. EventBus events toggle edit
 * mode and clear all history.
 */
package com.quavirio.carcenter.ui.mine.fragments;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.CollectionSerial;
import com.quavirio.carcenter.bean.HistorySeries;
import com.quavirio.carcenter.event.ClearEvent;
import com.quavirio.carcenter.event.CollectionEditEvent;
import com.quavirio.carcenter.presenter.CollectionAddPresenter;
import com.quavirio.carcenter.presenter.CollectionCarSerialPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.ui.base.BaseFragment;
import com.quavirio.carcenter.ui.car.SerialMainFragment;
import com.quavirio.carcenter.ui.dealer.EnquiryFragment;
import com.quavirio.carcenter.ui.mine.adapter.CarSeriesAdapter;
import com.quavirio.carcenter.utils.FormatUtils;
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

public class CarSeriesListFragment extends BaseFragment
        <CollectionCarSerialPresenter> implements CollectionCarSerialPresenter.Inter, CollectionAddPresenter.Inter {

    /**
     * Log tag used by onCarSerialFailed.
     */
    private static final String TAG = CarSeriesListFragment.class.getSimpleName().toString();

    /**
     * Arguments key for the list mode, written by getInstance and read in onPre.
     */
    private static final String FROM_TYPE = "type";

    //收藏的车型列表
    @BindView(R.id.rv_car_series)
    RecyclerView mRecyclerView;
    //刷新控件
    @BindView(R.id.refresh_view_car_series)
    RefreshView mRefreshView;
    //用户token
    private String mUserToken;

    /**
     * Created in initRecyclerView; every listener and callback below reads it, so initRecyclerView
     * must run before any of them fire.
     */
    private CarSeriesAdapter mCarSeriesAdapter;

  //   true 为编辑状态，false为正常显示状态
    private boolean isEdit = false;

    /**
     * Adapter position of the collected series being cancelled; set by both delete paths and read
     * by onCollectSuccess to remove that row.
     */
    private int delectPosition;
    /**
     * List mode: 0 means the server-side collection, anything else means local history.
     */
    private int mFromType;

    /**
     * Holds the last confirm dialog shown for cancelling a collection.
     */
    private AlertDialog mDelectDialog;
    private CollectionAddPresenter mCollectionAddPresenter;

    /**
     * 页数
     */
    private int page;

    /**
     * Stores the list mode in the fragment arguments under FROM_TYPE, so the value is kept with
     * the standard arguments bundle when the fragment is recreated.
     */
    public static CarSeriesListFragment getInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt(FROM_TYPE, type);
        CarSeriesListFragment carSeriesListFragment = new CarSeriesListFragment();
        carSeriesListFragment.setArguments(bundle);
        return carSeriesListFragment;
    }

    public CarSeriesListFragment() {
        // The token is read once, at construction; every later collection request and delete uses
        // this stored value.
        mUserToken = getToken();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_car_series;
    }

    @Override
    public CollectionCarSerialPresenter getPresenter() {
        return new CollectionCarSerialPresenter(this);
    }

    @Override
    public void initView(View view) {
        // Second presenter for cancelling collections; its replies come back to onCollectSuccess,
        // onCollectFailure and onHadCollected on this fragment.
        mCollectionAddPresenter=new CollectionAddPresenter(this);
        initRecyclerView();
        mRefreshView.setAutoRefresh(true);
        // Load-more is driven by the adapter's own listener below, not by the refresh view.
        mRefreshView.setCanLoad(false);
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Collection mode restarts paging: page goes back to 1 so onCarSerialSucceed
                // replaces the list instead of appending to it.
                if(mFromType==0){
                    page=1;
                    queryCarSeriesData(mUserToken,page);
                }else {
                    HistoryUtil.getSeriesList(new FindMultiCallback() {
                        @Override
                        public <T> void onFinish(List<T> t) {
                            List<HistorySeries> list = (List<HistorySeries>) t;
                            // Reversed in place, so rows appear in the opposite order to the one
                            // HistoryUtil returns.
                            Collections.reverse(list);
                            if(Judge.isEmpty(list)){
                                mCarSeriesAdapter.showEmpty();
                            }else{
                                mCarSeriesAdapter.showContent();
                                mCarSeriesAdapter.clear();
                                mCarSeriesAdapter.addAll(list);
                            }
                            // History mode stops the spinner here; collection mode stops it in
                            // onCarSerialSucceed or onCarSerialFailed instead.
                            mRefreshView.stopRefresh(true);
                        }
                    });
                }
            }
        });

        mCarSeriesAdapter.setOnRetryClickListener(new XRecyclerViewAdapter.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // Offered after onCarSerialFailed puts the adapter in error state; retrying goes
                // back through the same refresh view call that initView uses.
                mRefreshView.setAutoRefresh(true);
            }
        });
        //设置适配器的监听器
        mCarSeriesAdapter.setOnLoadMoreListener(new XRecyclerViewAdapter.OnLoadMoreListener() {
            // Retry asks for the current page again without changing it; only onLoadMore advances
            // page.
            @Override
            public void onRetry() {
                //重新加载
                queryCarSeriesData(mUserToken,page);
            }

            @Override
            public void onLoadMore() {
                //获取更多数据
                page++;
                // Example: after page 1 returned 10 rows, page becomes 2 and the reply is appended
                // by the later-page branch of onCarSerialSucceed.
                queryCarSeriesData(mUserToken,page);
            }
        });
    }

    private void initRecyclerView() {
        // The adapter takes the RecyclerView at construction; the listeners attached below use
        // positions that index into getItem.
        mCarSeriesAdapter = new CarSeriesAdapter(mRecyclerView);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Light grey divider, with an 80dp value converted to pixels for the current screen
        // density.
        mRecyclerView.addItemDecoration(new DividerDecoration(
                Color.parseColor("#f3f3f3"), 1, XDensityUtils.dp2px(80f), 0));
        mRecyclerView.setAdapter(mCarSeriesAdapter);

        //每个item的点击事件
        mCarSeriesAdapter.setOnItemClickListener(new XRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Opens the series detail screen by series id; this works for both modes because
                // rows in both are HistorySeries.
                SerialMainFragment.open(CarSeriesListFragment.this, mCarSeriesAdapter.getItem(position).getSeries_id());
            }
        });
        mCarSeriesAdapter.setOnItemLongClickListener(new XRecyclerViewAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(View view, final int position) {
                // Ignores positions past the adapter's items; the long press is consumed in every
                // case by returning true.
                if (position < mCarSeriesAdapter.getItemCount()) {
                    if(mFromType==0){
                        mDelectDialog = new AlertDialog.Builder(getContext())
                                .setTitle(getString(R.string.my_cancel_collection))
                                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Sends the cancel request and records the row, so
                                        // onCollectSuccess can remove it once the server confirms.
                                        deleteItemData(2, mUserToken, mCarSeriesAdapter.getItem(position).getSeries_id(), position);
                                        delectPosition = position;
                                    }
                                })
                                .setNegativeButton("否", null).show();
                    }else {
                        AlertDialog ad=new AlertDialog.Builder(getContext()).setMessage("您确定要删除此车型的浏览记录嘛?").setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, int which) {
                                // Deletes the stored history record, then re-reads all history and
                                // rebuilds the list, reversed as in onRefresh, rather than
                                // removing only this row.
                                mCarSeriesAdapter.getItem(position).delete();
                                HistoryUtil.getSeriesList(new FindMultiCallback() {
                                    @Override
                                    public <T> void onFinish(List<T> t) {
                                        List<HistorySeries> list=(List<HistorySeries>)t;
                                        Collections.reverse(list);
                                        if(Judge.isEmpty(list)){
                                            mCarSeriesAdapter.clear();
                                            mCarSeriesAdapter.showEmpty();
                                        }else{
                                            mCarSeriesAdapter.showContent();
                                            mCarSeriesAdapter.clear();
                                            mCarSeriesAdapter.addAll(list);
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

        //item子控件（删除、询价）的点击事件
        mCarSeriesAdapter.setOnItemChildClickListener(new XRecyclerViewAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(XViewHolder holder, View view, final int position) {
                switch (view.getId()) {
                    case R.id.iv_delete:
                        // The delete icon cancels the collection at once, with no confirm dialog,
                        // unlike the long-press path.
                        deleteItemData(2, mUserToken, mCarSeriesAdapter.getItem(position).getSeries_id(), position);
                        delectPosition = position;
                        break;
                    case R.id.tv_enquiry:
                        // Opens an enquiry for this series, passing a fixed source label.
                        EnquiryFragment.openSerial(CarSeriesListFragment.this, mCarSeriesAdapter.getItem(position).getSeries_id(), "收藏夹");
                        break;
                }
            }
        });
    }

    @Override
    protected void onPre() {
        // Reads the list mode written by getInstance.
        mFromType = getArguments().getInt(FROM_TYPE);
        // Sets the inherited EventBus flag; this class receives events in its two @Subscribe
        // editEvent handlers.
        isRegisteredEventBus = true;
    }

    @Override
    public void onCarSerialSucceed(CollectionSerial collectionSerial) {
        mRefreshView.stopRefresh(true);
        // Page 1 replaces the adapter's content; later pages append to it.
        if (page == 1) {
            // An empty first page clears the rows and shows the collection empty message.
            if (Judge.isEmpty(collectionSerial.getData())) {
                mCarSeriesAdapter.clear();
                mCarSeriesAdapter.showEmpty("暂无收藏车型");
            } else {
                mCarSeriesAdapter.showContent();
                mCarSeriesAdapter.clear();
                List<HistorySeries> tempList = new ArrayList<>();
                List<CollectionSerial.DataBean> list=collectionSerial.getData();
                for (CollectionSerial.DataBean serial : list) {
                    // Each server row becomes a HistorySeries, so both modes share one adapter;
                    // the price text is the formatted dealer minimum and maximum joined as "<min>万
                    // - <max>万".
                    HistorySeries hs = new HistorySeries(serial.getSerialcover(), serial.getSerialname(),
                            FormatUtils.formatDouble(serial.getDealerminprice()) + "万 - " + FormatUtils.formatDouble(serial.getDealermaxprice()) + "万",
                            serial.getSerialspell(), serial.getSerial_id(), serial.getDefault_car_id());
                    tempList.add(hs);
                }
                mCarSeriesAdapter.addAll(tempList);
                // A page is expected to hold 10 rows: fewer than 10 marks the last page and turns
                // load-more off, while exactly 10 keeps it on. Example: 10 rows on page 1 keeps
                // load-more on, then 4 rows on page 2 ends it.
                if (list.size() < 10) {
                    mCarSeriesAdapter.isLoadMore(false);
                    mCarSeriesAdapter.showLoadComplete();
                } else {
                    mCarSeriesAdapter.isLoadMore(true);
                }
            }
        } else {

            // An empty later page only ends paging and keeps the rows already shown.
            if (Judge.isEmpty(collectionSerial.getData())) {
                mCarSeriesAdapter.isLoadMore(false);
                mCarSeriesAdapter.showLoadComplete();
            } else {
                List<HistorySeries> tempList=new ArrayList<>();
                List<CollectionSerial.DataBean> list=collectionSerial.getData();
                for (CollectionSerial.DataBean serial : list) {
                    HistorySeries hs = new HistorySeries(serial.getSerialcover(), serial.getSerialname(),
                            FormatUtils.formatDouble(serial.getDealerminprice()) + "万 - " + FormatUtils.formatDouble(serial.getDealermaxprice()) + "万",
                            serial.getSerialspell(), serial.getSerial_id(), serial.getDefault_car_id());
                    tempList.add(hs);
                }
                mCarSeriesAdapter.addAll(tempList);
                if (list.size() < 10) {
                    mCarSeriesAdapter.isLoadMore(false);
                    mCarSeriesAdapter.showLoadComplete();
                } else {
                    mCarSeriesAdapter.isLoadMore(true);
                }
            }

        }
        // Final state check over all rows held, not just this reply, so the content view stays
        // visible when earlier pages had rows.
        if (Judge.isEmpty(mCarSeriesAdapter.getDataLists())) {
            mCarSeriesAdapter.showEmpty();
        } else {
            mCarSeriesAdapter.showContent();
        }
    }

    @Override
    public void onCarSerialFailed(String errorMsg) {
        XLog.d(TAG, "onCarSerialFailed: errorMsg =" + errorMsg);
        mRefreshView.stopRefresh(true);
        // The error state offers the retry handled in initView.
        mCarSeriesAdapter.showError();
    }

    @Override
    public void onCollectSuccess() {
        hideProgressDialog();
        // Removes the row recorded by whichever delete path ran last, then shows the toast.
        mCarSeriesAdapter.remove(delectPosition);
        mCarSeriesAdapter.notifyItemChanged(delectPosition);
        XToast.info("取消收藏成功！");
        // When the last row is gone, the empty view is shown and load-more is turned off, so no
        // further page is requested for an empty list.
        if (mCarSeriesAdapter.getDataCount() == 0) {
            mCarSeriesAdapter.showEmpty();
            mCarSeriesAdapter.isLoadMore(false);
        } else {
            mCarSeriesAdapter.showContent();
        }
    }

    /**
     * Required by CollectionAddPresenter.Inter; this list ignores it.
     */
    @Override
    public void onHadCollected(boolean isCollocted) {

    }

    @Override
    public void onCollectFailure() {
        // Hides the progress dialog started by deleteItemData; the row stays in the list.
        hideProgressDialog();
        XToast.error("取消收藏失败!");
    }

    /**
     * 调用接口，获取车系收藏列表数据
     *
     * @param userToken 用户token
     * @param page      页数
     */
    private void queryCarSeriesData(String userToken, int page) {
        // The result arrives in onCarSerialSucceed or onCarSerialFailed, which read the page
        // field, not this argument, to choose between replacing and appending.
        presenter.getCollectionSerial(userToken, page);
    }

    /**
     * 删除收藏列表item
     *
     * @param favoritetype      收藏类型
     * @param token             用户token
     * @param collectSourceId   收藏内容id
     */
    private void deleteItemData(int favoritetype, String token, int collectSourceId, int itemPostion) {
        // The progress dialog shown here is hidden by onCollectSuccess or onCollectFailure; the
        // presenter receives type 2, the token and the series id.
        showProgressDialog();
        mCollectionAddPresenter.deleteCollect(2, token, collectSourceId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void editEvent(CollectionEditEvent event) {
        // Only type 0 events apply to this list; edit mode and collection display are always set
        // to opposite values.
        if (event.getType() == 0) {
            mCarSeriesAdapter.setIsEditMode(event.isEdit());
            mCarSeriesAdapter.setIsCollection(!event.isEdit());
            isEdit = event.isEdit();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void editEvent(ClearEvent event) {
        // Only position 0 events apply here; after confirmation, the adapter rows and all stored
        // series history are cleared and the empty view is shown.
        if (event.getPosition() == 0) {
            AlertDialog ad=new AlertDialog.Builder(getContext()).setMessage("您确定要清除车型的浏览记录嘛?").setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mCarSeriesAdapter.clear();
                    HistoryUtil.clearSeries();
                    mCarSeriesAdapter.showEmpty();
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
    public void onPause() {
        super.onPause();
        // Statistics pause report, with an event id chosen by list mode.
        if(mFromType==0){
            XEvent.getInstance().onPause("45","","");
        }else{
            XEvent.getInstance().onPause("38","tab","车型");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(mFromType==0){
            // In collection mode every resume reloads from page 1 through the refresh view;
            // history mode does not reload here.
            mRefreshView.autoRefresh();
            // The reported count is the adapter's item count read at resume time.
            XEvent.onEvent(getContext(),"Favorites_Segment_Viewed", HashMapUtil.getHashMapStr("Segment#Num_SubBrand","车型收藏", "" + mCarSeriesAdapter.getItemCount()));
        }else{
            XEvent.onEvent(getContext(),"Mine_ScanHistory_Segment_Viewed", HashMapUtil.getHashMapStr("Segment#Num_SubBrand","车型","" + mCarSeriesAdapter.getItemCount()));
        }
        XEvent.getInstance().onResume();
    }
}
