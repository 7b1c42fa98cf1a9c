/*
 * Shows the used cars collected under the token from getToken() as a paged list with
 * pull-to-refresh, and lets the user cancel entries. Refresh and retry clear the list and ask the
 * presenter for page 1, and load-more asks for the next page. The presenter's callbacks append
 * rows and set the adapter's load-more, empty and error states. Each cancel request queues its row
 * in mPendingCancels; each success or failure callback consumes the oldest entry, and a success
 * removes that row. CollectionEditEvent posts of type 2 switch edit mode, but only between onStart
 * and onStop.
 */
package com.quavirio.carcenter.ui.mine.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.CollectionSecondCar;
import com.quavirio.carcenter.event.CollectionEditEvent;
import com.quavirio.carcenter.presenter.SecondCarPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.ui.base.BaseFragment;
import com.quavirio.carcenter.ui.mine.adapter.CollectionUsedCarAdapter;
import com.quavirio.carcenter.utils.HashMapUtil;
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
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description: 二手车收藏列表
 */
public class CarSecondListFragment extends BaseFragment<SecondCarPresenter> implements SecondCarPresenter.Inter {
    private static final String TAG = CarSecondListFragment.class.getSimpleName().toString();
    @BindView(R.id.rv_second_car) RecyclerView mRecyclerView;
    @BindView(R.id.refresh_view_second_car) RefreshView mRefreshView;
    private CollectionUsedCarAdapter mUsedCarAdapter;
    private List<CollectionSecondCar.DataBean> mSecondCarList;
    private int pageIndex = 1;
    private boolean isEdit = false;
    /**
     * The token is read once when the fragment is constructed and reused for every list and cancel
     * request.
     */
    private String mUserToken = getToken();
    private AlertDialog mDelectDialog;
    /**
     * Rows are held by reference rather than by position, so a row can still be found after
     * earlier removals shift the rows in front of it.
     */
    private final List<CollectionSecondCar.DataBean> mPendingCancels = new ArrayList<>();

    /**
     * The local is always null when checked, so each call returns a new fragment.
     */
    public static CarSecondListFragment getInstance() {
        CarSecondListFragment carCollectionOrderFragment = null;
        if (carCollectionOrderFragment == null) {
            carCollectionOrderFragment = new CarSecondListFragment();
        }
        return carCollectionOrderFragment;
    }

    @Override
    public SecondCarPresenter getPresenter() {
        return new SecondCarPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_second_car;
    }

    @Override
    public void initView(View view) {
        initRecyclerView();
        mRefreshView.setAutoRefresh(true);
        // The RefreshView only handles pull-to-refresh; further pages come through the adapter's
        // load-more listener.
        mRefreshView.setCanLoad(false);
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing first matters because onSecondCarSucceed appends, so without it page 1
                // would be added after the old rows.
                mSecondCarList.clear();
                pageIndex = 1;
                presenter.getCollectionList(mUserToken, pageIndex);
            }
        });
        mUsedCarAdapter.setOnLoadMoreListener(new XRecyclerViewAdapter.OnLoadMoreListener() {
            @Override
            public void onRetry() {
                mSecondCarList.clear();
                pageIndex = 1;
                presenter.getCollectionList(mUserToken, pageIndex);
            }

            @Override
            public void onLoadMore() {
                // The page number advances before the request, so each call asks for the page
                // after the last one requested until a refresh or retry resets it to 1.
                pageIndex++;
                presenter.getCollectionList(mUserToken, pageIndex);
            }
        });
    }

    private void initRecyclerView() {
        // The adapter gets the same list instance this fragment appends to, so onPre must have
        // created mSecondCarList before this runs.
        mUsedCarAdapter = new CollectionUsedCarAdapter(mRecyclerView, mSecondCarList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new DividerDecoration(Color.parseColor("#f3f3f3"), 1, XDensityUtils.dp2px(80), 0));
        mRecyclerView.setAdapter(mUsedCarAdapter);
        mUsedCarAdapter.setOnItemLongClickListener(new XRecyclerViewAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(View view, final int position) {
                // The position is captured here and read again when "是" is tapped, so the row is
                // looked up at that later moment.
                if (position < mUsedCarAdapter.getItemCount()) {
                    mDelectDialog = new AlertDialog.Builder(getContext())
                            .setTitle(getString(R.string.my_cancel_collection))
                            .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    presenter.cancelCollectionUsedCar(mUserToken, mUsedCarAdapter.getItem(position).getUsedCarId());
                                    // Remember the row so the success callback removes it. Pending
                                    // cancels are queued in request order, one per request.
                                    mPendingCancels.add(mUsedCarAdapter.getItem(position));
                                }
                            }).setNegativeButton("否", null)
                            .show();
                }
                // Returning true consumes the long press even when the position is out of range
                // and no dialog opens.
                return true;
            }
        });
        mUsedCarAdapter.setOnItemChildClickListener(new XRecyclerViewAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(XViewHolder holder, View childView, int position) {
                switch (childView.getId()) {
                    case R.id.tv_see_used_car:
                        XToast.normal("预约看车 :" + position);
                        break;
                    case R.id.iv_delete_used_car:
                        // Unlike the long-press path, the delete icon sends the cancel straight
                        // away with no confirmation dialog.
                        presenter.cancelCollectionUsedCar(mUserToken, mUsedCarAdapter.getItem(position).getUsedCarId());
                        mPendingCancels.add(mUsedCarAdapter.getItem(position));
                        break;
                }
            }
        });

        mUsedCarAdapter.setOnItemClickListener(new XRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                XToast.normal("点击了： " + position);
            }
        });
    }

    @Override
    protected void onPre() {
        // Creates the backing list that initRecyclerView hands to the adapter.
        mSecondCarList = new ArrayList<>();
    }

    @Override
    public void onSecondCarSucceed(CollectionSecondCar collectionSecondCar) {
        mRefreshView.stopRefresh(true);
        XLog.d(TAG, "CollectionSecondCar: 数据请求成功：collectionSecondCar= " + collectionSecondCar);
        if (collectionSecondCar == null) {
            XLog.d(TAG, "onCarDealerSucceed: collectionSerial == null");
            mUsedCarAdapter.showError();
        } else {
            if (!Judge.isEmpty(collectionSecondCar.getData())) {
                List<CollectionSecondCar.DataBean> list = collectionSecondCar.getData();
                mSecondCarList.addAll(list);
                mUsedCarAdapter.notifyDataSetChanged();
                // A page with fewer than 10 rows is treated as the last one. For example, 7 rows
                // turns load-more off and shows the complete footer, while exactly 10 rows keeps
                // load-more on.
                if (list.size() < 10) {
                    mUsedCarAdapter.isLoadMore(false);
                    mUsedCarAdapter.showLoadComplete();
                } else {
                    mUsedCarAdapter.isLoadMore(true);
                }
            } else {
                // An empty or missing page also ends paging, without showing the complete footer.
                mUsedCarAdapter.isLoadMore(false);
            }
            // Checks the whole accumulated list, not just this page, so an empty later page still
            // shows the earlier rows.
            if (Judge.isEmpty(mSecondCarList)) {
                mUsedCarAdapter.showEmpty();
            } else {
                mUsedCarAdapter.showContent();
            }
        }
    }

    @Override
    public void onSecondCarFailed(String errorMsg) {
        XLog.d(TAG, "onSecondCarFailed: errorMsg= " + errorMsg);
        mRefreshView.stopRefresh(true);
        mUsedCarAdapter.showError();
    }

    @Override
    public void cancelCollectionUsedCarSucceed(String successMsg) {
        XLog.d(TAG, "cancelCollectionUsedCarSucceed: successMsg = " + successMsg);
        // Uses the oldest pending cancel, looked up at its current position.
        int position = mPendingCancels.isEmpty() ? -1 : indexOfItem(mPendingCancels.remove(0));
        if (position >= 0) {
            mUsedCarAdapter.remove(position);
            mUsedCarAdapter.notifyItemChanged(position);
        }
        XToast.info("取消收藏成功！");
        // Once the last row is gone, the empty state replaces the list and paging stops.
        if (mUsedCarAdapter.getDataCount() == 0) {
            mUsedCarAdapter.showEmpty();
            mUsedCarAdapter.isLoadMore(false);
        } else {
            mUsedCarAdapter.showContent();
        }
    }

    @Override
    public void cancelCollectionUsedCarFailed(String errorMsg) {
        XLog.d(TAG, "cancelCollectionUsedCarFailed: errorMsg = " + errorMsg);
        // A failed request still consumes its queued row, so later successes stay matched to their
        // own requests.
        if (!mPendingCancels.isEmpty()) {
            mPendingCancels.remove(0);
        }
        XToast.error("取消收藏失败！");
    }

    /**
     * Compares by reference, so only the exact object taken from the adapter matches, not an equal
     * copy. Returns -1 when the row is no longer shown, for example after a refresh rebuilt the
     * list.
     */
    private int indexOfItem(CollectionSecondCar.DataBean item) {
        for (int i = 0; i < mUsedCarAdapter.getDataCount(); i++) {
            if (mUsedCarAdapter.getItem(i) == item) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with onStop, so edit events are only received while the fragment
        // is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void editEvent(CollectionEditEvent event) {
        // Only events whose type is 2 apply to this list; events of other types are ignored.
        if (event.getType() == 2) {
            mUsedCarAdapter.setIsEdit(event.isEdit());
            isEdit = event.isEdit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the adapter's current item count as a string along with the segment name.
        XEvent.onEvent(getContext(), "Favorites_Segment_Viewed", HashMapUtil.getHashMapStr("Segment#Num_Model", "二手车收藏", mUsedCarAdapter.getItemCount() + ""));
        XEvent.getInstance().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        XEvent.getInstance().onPause("45", "tp", "3");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses a cancel dialog that may still be showing so it does not outlive the fragment.
        if (mDelectDialog != null) {
            mDelectDialog.dismiss();
            mDelectDialog = null;
        }
    }
}
