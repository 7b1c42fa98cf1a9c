/*
 * Shows a list of car models (车款) in one of two modes, chosen by the int passed to getInstance. In
 * mode 0 it pages the user's collected models from the server through CarTypePresenter and turns
 * each returned row into a HistoryType, so one adapter serves both modes. In any other mode it
 * loads browse-history records from local storage through HistoryUtil and shows them in reverse of
 * the order returned. Removing a collected model goes through CollectionAddPresenter: the row
 * index is stored in delectPosition, and onCollectSuccess removes that row. Removing a history
 * record deletes it and then reloads the list. Event-bus events switch edit mode and clear the
 * history.
 */
package com.quavirio.carcenter.ui.mine.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.CollectionType;
import com.quavirio.carcenter.bean.HistoryType;
import com.quavirio.carcenter.bean.car.CarType;
import com.quavirio.carcenter.event.ClearEvent;
import com.quavirio.carcenter.event.CollectionEditEvent;
import com.quavirio.carcenter.presenter.CarTypePresenter;
import com.quavirio.carcenter.presenter.CollectionAddPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.ui.base.BaseFragment;
import com.quavirio.carcenter.ui.car.CarMainFragment;
import com.quavirio.carcenter.ui.dealer.EnquiryFragment;
import com.quavirio.carcenter.ui.mine.adapter.CarTypeAdapter;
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

/**
 * 车款收藏及浏览记录列表页面
 *
 */
public class CarTypeListFragment extends BaseFragment<CarTypePresenter> implements CarTypePresenter.Inter, CollectionAddPresenter.Inter {
    private static final String TAG = CarTypeListFragment.class.getSimpleName().toString();
    @BindView(R.id.rv_car_series)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_view_car_series)
    RefreshView mRefreshView;
    private CarTypeAdapter mCarTypeAdapter;
    /**
     * Page number sent to the server in mode 0. A pull-to-refresh resets it to 1, and each
     * load-more or retry adds 1 before the request, so onCarTypeSucceed reads it to decide whether
     * to replace the rows or append to them.
     */
    private int page;
    /**
     * Written by the edit event but not read anywhere in this class.
     */
    private boolean isEdit = false;
    private AlertDialog mDelectDialog;
    /**
     * Adapter index of the collected row being removed. It is set next to each deleteItemData call
     * and read in onCollectSuccess, so only one removal should be pending at a time.
     */
    private int delectPosition;
    private CollectionAddPresenter mCollectionAddPresenter;
    /**
     * Read once, when the fragment object is constructed, so every request from this instance
     * sends that value.
     */
    private String mUserToken = getToken();
    private static final String FROM_TYPE = "type";
    /**
     * 0 selects the server-backed collection list; any other value selects local browse history.
     * It is read from the arguments in onPre.
     */
    private int mFromType;

    /**
     * Stores the mode in the arguments Bundle rather than in a field, so onPre can read it back
     * when the fragment is created again.
     */
    public static CarTypeListFragment getInstance(int type) {
        Bundle args = new Bundle();
        args.putInt(FROM_TYPE, type);
        CarTypeListFragment fragment = new CarTypeListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public CarTypePresenter getPresenter() {
        return new CarTypePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_car_series;
    }

    @Override
    public void initView(View view) {
        mCollectionAddPresenter = new CollectionAddPresenter(this);
        initRecyclerView();
        mRefreshView.setAutoRefresh(true);
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Mode 0 restarts paging at page 1. The history branch instead reads the full
                // local list in one query, because it has no paging.
                if(mFromType == 0){
                    page = 1;
                    queryCarTypeData(mUserToken, page);
                } else {
                  HistoryUtil.getTypeList(new FindMultiCallback() {
                          @Override
                          public <T> void onFinish(List<T> t) {
                              List<HistoryType> list = (List<HistoryType>) t;
                              // Reverses the list in place, so rows appear in the opposite order
                              // to the one HistoryUtil returns.
                              Collections.reverse(list);
                              if (Judge.isEmpty(list)) {
                                  mCarTypeAdapter.showEmpty();
                              } else {
                                  mCarTypeAdapter.showContent();
                                  mCarTypeAdapter.clear();
                                  mCarTypeAdapter.addAll(list);
                              }
                              // Stops the refresh indicator only after the local query has called
                              // back, whether or not the list was empty.
                              mRefreshView.stopRefresh(true);
                          }
                      });

                }


            }
        });

        mCarTypeAdapter.setOnRetryClickListener(new XRecyclerViewAdapter.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                mRefreshView.setAutoRefresh(true);
            }
        });
        // Both retry and load-more move to the next page before querying. Paging only applies in
        // mode 0, because load-more is switched on only in onCarTypeSucceed.
        mCarTypeAdapter.setOnLoadMoreListener(new XRecyclerViewAdapter.OnLoadMoreListener() {
            @Override
            public void onRetry() {
                page++;
                queryCarTypeData(mUserToken, page);
            }

            @Override
            public void onLoadMore() {
                page++;
                queryCarTypeData(mUserToken, page);
            }
        });
    }

    private void initRecyclerView() {
        mCarTypeAdapter = new CarTypeAdapter(mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new DividerDecoration(Color.parseColor("#f3f3f3"), 1, XDensityUtils.dp2px(80), 0));
        mRecyclerView.setAdapter(mCarTypeAdapter);
        mCarTypeAdapter.setOnItemClickListener(new XRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                CarType carType = new CarType();
                carType.setCarid(mCarTypeAdapter.getItem(position).getType_id());
                carType.setSerialName(mCarTypeAdapter.getItem(position).getSerialName());
                carType.setBrandName(mCarTypeAdapter.getItem(position).getBrandName());
                carType.setName(mCarTypeAdapter.getItem(position).getName());
                // getCarYear must hold a decimal integer string, or Integer.parseInt throws
                // NumberFormatException and the click fails.
                carType.setCarYear(Integer.parseInt(mCarTypeAdapter.getItem(position).getCarYear()));
                CarMainFragment.open(CarTypeListFragment.this, carType, "收藏夹");
                XEvent.onEvent(getContext(), "Mine_ScanHistoryItem_Clicked", HashMapUtil.getHashMapStr("Type", "车款"));
            }
        });
        mCarTypeAdapter.setOnItemLongClickListener(new XRecyclerViewAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(View v, final int position) {
                // Ignores positions at or past the adapter's item count, so getItem is never
                // called with an index outside that count.
                if (position < mCarTypeAdapter.getItemCount()) {
                    if(mFromType == 0){
                        // In collection mode the row is removed only if the server call succeeds,
                        // through onCollectSuccess. Here the dialog just starts that call and
                        // stores the index.
                        mDelectDialog = new AlertDialog.Builder(getContext()).setTitle(getString(R.string.my_cancel_collection))
                                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        deleteItemData(mUserToken, mCarTypeAdapter.getItem(position).getType_id());
                                        delectPosition = position;
                                    }
                                }).setNegativeButton("否", null).show();
                    } else {
                        final AlertDialog ad = new AlertDialog.Builder(getContext())
                                .setMessage("您确定要删除此车款的浏览记录嘛?")
                                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Deletes the history record from local storage first and
                                        // then queries again. Rebuilding the list from storage
                                        // keeps the shown rows in step with what is stored.
                                        mCarTypeAdapter.getItem(position).delete();
                                        HistoryUtil.getTypeList(new FindMultiCallback() {
                                            @Override
                                            public <T> void onFinish(List<T> t) {
                                                List<HistoryType> list = (List<HistoryType>) t;
                                                Collections.reverse(list);
                                                if (Judge.isEmpty(list)) {
                                                    // Unlike the refresh path, this path clears the
                                                    // adapter before showing the empty state, so the
                                                    // deleted last row does not stay visible.
                                                    mCarTypeAdapter.clear();
                                                    mCarTypeAdapter.showEmpty();
                                                } else {
                                                    mCarTypeAdapter.showContent();
                                                    mCarTypeAdapter.clear();
                                                    mCarTypeAdapter.addAll(list);
                                                }
                                            }
                                        });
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
                // Returning true consumes the long press in every case, including positions that
                // fail the bounds check.
                return true;
            }
        });
        mCarTypeAdapter.setOnItemChildClickListener(new XRecyclerViewAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(XViewHolder holder, View view, int type) {
                switch (view.getId()) {
                    case R.id.tv_enquiry_type:
                        // The callback's third argument is used as the row position to look up the
                        // item.
                        EnquiryFragment.open(CarTypeListFragment.this, mCarTypeAdapter.getItem(type).getType_id(), "");
                        break;
                    case R.id.iv_delete_type:
                        // The delete icon starts the same server removal as the long-press dialog,
                        // but without asking for confirmation.
                        deleteItemData(mUserToken, mCarTypeAdapter.getItem(type).getType_id());
                        delectPosition = type;
                        break;
                }
            }
        });
    }

    @Override
    protected void onPre() {
        // getArguments() is null unless the fragment was built through getInstance, and in that
        // case this line throws.
        mFromType = getArguments().getInt(FROM_TYPE);
        isRegisteredEventBus = true;
    }

    @Override
    public void onCarTypeSucceed(CollectionType mCarType) {
        mRefreshView.stopRefresh(true);
        // Page 1 replaces all rows. Later pages append. A page with fewer than 10 rows is taken as
        // the last one. For example, 7 rows on page 1 switch load-more off, while 10 rows leave it
        // on and request page 2 when the end of the list is reached.
        if (page == 1) {
            if (Judge.isEmpty(mCarType.getData())) {
                mCarTypeAdapter.showEmpty("暂无收藏车款");
            } else {
                List<CollectionType.DataBean> list = mCarType.getData();
                List<HistoryType> tempList = new ArrayList<>();
                for (CollectionType.DataBean type : list) {
                    // Collection rows are mapped into HistoryType so the shared adapter can bind
                    // them. The price is formatted and given the "万起" suffix.
                    HistoryType ht = new HistoryType(type.getCarcover(), type.getCarname(), FormatUtils.formatDouble(type.getDealerminprice()) +"万起", type.getCar_id(), type.getCaryear(), type.getSerialname(), type.getBrandname());
                    tempList.add(ht);
                }
                mCarTypeAdapter.clear();
                mCarTypeAdapter.addAll(tempList);
                if (list.size() < 10) {
                    mCarTypeAdapter.isLoadMore(false);
                    mCarTypeAdapter.showLoadComplete();
                } else {
                    mCarTypeAdapter.isLoadMore(true);
                }
            }
        } else {
            // An empty later page only ends load-more; the rows already shown stay in place.
            if (Judge.isEmpty(mCarType.getData())) {
                mCarTypeAdapter.isLoadMore(false);
                mCarTypeAdapter.showLoadComplete();
            } else {
                List<CollectionType.DataBean> list = mCarType.getData();
                List<HistoryType> tempList = new ArrayList<>();
                for (CollectionType.DataBean type : list) {
                    HistoryType ht = new HistoryType(type.getCarcover(), type.getCarname(), FormatUtils.formatDouble(type.getDealerminprice()) +"万起", type.getCar_id(), type.getCaryear(), type.getSerialname(), type.getBrandname());
                    tempList.add(ht);
                }
                mCarTypeAdapter.addAll(tempList);
                if (list.size() < 10) {
                    mCarTypeAdapter.isLoadMore(false);
                    mCarTypeAdapter.showLoadComplete();
                } else {
                    mCarTypeAdapter.isLoadMore(true);
                }
            }
        }
    }

    @Override
    public void onCarTypeFailed(String errorMsg) {
        XLog.d(TAG, "onCarSerialFailed: errorMsg =" + errorMsg);
        mRefreshView.stopRefresh(true);
        // Shows the adapter's error view, whose retry click sets auto-refresh again.
        mCarTypeAdapter.showError();
    }

    @Override
    public void onCollectSuccess() {
        hideProgressDialog();
        // Removes the row stored in delectPosition when the removal was requested. If the list has
        // changed since then, a different row would be removed.
        mCarTypeAdapter.remove(delectPosition);
        mCarTypeAdapter.notifyItemChanged(delectPosition);
        XToast.info("取消收藏成功！");
        // getDataCount reaches zero when the last collected row is removed. The empty view then
        // replaces the list, and load-more is switched off so no further page is requested.
        if (mCarTypeAdapter.getDataCount() == 0) {
            mCarTypeAdapter.showEmpty();
            mCarTypeAdapter.isLoadMore(false);
        } else {
            mCarTypeAdapter.showContent();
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

    private void queryCarTypeData(String userToken, int page) {
        presenter.getCarTypeData(userToken, page);
    }

    private void deleteItemData(String token, int type_id) {
        showProgressDialog();
        // The leading 1 is passed to deleteCollect as its first argument, together with the token
        // and model id.
        mCollectionAddPresenter.deleteCollect(1, token, type_id);
    }

    /**
     * fragment间传递事件
     *
     * @param event
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void editEvent(CollectionEditEvent event) {
        // Only edit events with type 1 are handled; other types are ignored. The collection flag
        // is always set to the opposite of the edit flag.
        if (event.getType() == 1) {
            mCarTypeAdapter.setIsEditMode(event.isEdit());
            mCarTypeAdapter.setIsCollection(event.isEdit() ? false : true);
            isEdit = event.isEdit();
        }
    }

    /**
     * 清除浏览记录
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void editEvent(ClearEvent event) {
        // Only ClearEvent with position 1 reaches this list. CarVideoListFragment handles position
        // 3. Confirming clears the adapter and the stored records together.
        if (event.getPosition() == 1) {
            final AlertDialog ad = new AlertDialog.Builder(getContext())
                    .setMessage("您确定要清除车款的浏览记录嘛?")
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mCarTypeAdapter.clear();
                            HistoryUtil.clearType();
                            mCarTypeAdapter.showEmpty();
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
    public void onResume() {
        super.onResume();
        // Mode 0 starts a refresh on every resume. History mode does not, and relies on the
        // refresh started in initView.
        if(mFromType == 0){
            mRefreshView.autoRefresh();
            XEvent.onEvent(getContext(), "Favorites_Segment_Viewed", HashMapUtil.getHashMapStr("Segment#Num_Model", "车款收藏", mCarTypeAdapter.getDataCount() + ""));
        } else {
            XEvent.onEvent(getContext(), "Mine_ScanHistory_Segment_Viewed", HashMapUtil.getHashMapStr("Segment#Num_Model" , "车款" , ""+mCarTypeAdapter.getDataCount()));
        }
        XEvent.getInstance().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The statistics pause call receives different fixed arguments for each mode.
        if(mFromType == 0){
            XEvent.getInstance().onPause("88", "", "");
        } else {
            XEvent.getInstance().onPause("38", "tab", "车款");
        }
    }
}
