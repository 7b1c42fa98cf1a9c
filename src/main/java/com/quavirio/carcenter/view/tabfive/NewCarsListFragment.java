/*
 * Shows one price segment of listed new cars as a paged list with pull-to-refresh. getInstance
 * stores a segment id in the arguments, and onCreate maps it to minPrice and maxPrice, which every
 * presenter.getCars call sends together with pageIndex. Results arrive in onNewSuccess or
 * onNewFail, which fill mData or errorMsg and post a message. mHandler then updates the adapter
 * and the load-more footer and advances pageIndex. Clicking an item opens the car page and logs
 * the segment's label.
 */
package com.quavirio.carcenter.view.tabfive;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.common.HashMapUtil;
import com.quavirio.carcenter.bean.car.NewCars;
import com.quavirio.carcenter.bean.car.Serial;
import com.quavirio.carcenter.presenter.NewCarsPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.view.car.CarFragment;
import com.quavirio.carcenter.view.common.LoadMoreView;
import com.quavirio.carcenter.view.tabfive.adapter.NewCarsListAdapter;
import com.quavirio.carcenter.view.tabfive.utils.OnRvItemClickListener;
import com.quavirio.carcenter.widget.ToastUtil;
import com.quavirio.carcenter.widget.XRecyclerView;
import com.quavirio.xframe.net.HttpEngine;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.xframe.view.XBaseLazyFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：上市新车列表
 */
public class NewCarsListFragment extends XBaseLazyFragment<NewCarsPresenter> implements OnRvItemClickListener, NewCarsPresenter.NewCarsP {
    public static final String REQUEST_ID = "request_id";
    private int mId;
    private XRecyclerView mRv;
    private LoadMoreView mlmv;
    private NewCarsListAdapter mAdapter;
    /**
     * pageIndex is set to 1 in initView and on refresh, and the handler increments it after each
     * successful response.
     */
    private int minPrice, maxPrice, pageIndex;
    private String errorMsg;
    private List<Serial> mData = new ArrayList<>();
    /**
     * A Handler built without a Looper attaches to the thread that creates the fragment, so the
     * list updates below run there whichever thread the presenter calls back on. Message 1000
     * means success and 1 means failure.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1000) {
                mRv.setRefreshing(false);
                // Page 1 replaces the adapter's contents; any later page is appended.
                if(pageIndex == 1){
                    if (Judge.isEmpty(mData)) {
                        mRv.showEmptyView();
                    } else {
                        mRv.hideEmptyView();
                        mAdapter.setData(mData);
                        // Fewer than 20 items is taken to mean there are no more pages. For
                        // example, 12 items on page 1 hides the footer, while 12 items on page 3
                        // shows the no-more state.
                        if (mData.size() < 20) {
                            mlmv.gone();
                        }else{
                            mlmv.loadMore();
                        }
                    }
                }else{
                    mAdapter.addItems(mData);
                    if (mData.size() < 20) {
                        mlmv.noMore();
                    }else{
                        mlmv.loadMore();
                    }
                }
                // Incremented even when page 1 came back empty, so the next load-more asks for
                // page 2.
                pageIndex++;
            } else if (msg.what == 1) {
                mRv.setRefreshing(false);//出错时停止下拉刷新
                ToastUtil.ShowToast(errorMsg);
            }
        }
    };
    /**
     * Stores the segment id under REQUEST_ID; onCreate reads it back and uses it to pick a price
     * range.
     */
    public static NewCarsListFragment getInstance(int type) {
        Bundle args = new Bundle();
        args.putInt(REQUEST_ID, type);
        NewCarsListFragment fragment = new NewCarsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public NewCarsPresenter getPresenter() {
        return new NewCarsPresenter(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mId = getArguments().getInt(REQUEST_ID);

            // default sits before case 1, so any unlisted id falls through to the full 0–999
            // range. For example, id 4 gives 12–18. If there are no arguments at all, this switch
            // is skipped and both bounds stay 0.
            switch (mId){
                default:
                case 1:
                    minPrice = 0;
                    maxPrice =999;
                    break;
                case 2:
                    minPrice = 0;
                    maxPrice =8;
                    break;
                case 3:
                    minPrice = 8;
                    maxPrice =12;
                    break;
                case 4:
                    minPrice = 12;
                    maxPrice =18;
                    break;
                case 5:
                    minPrice = 18;
                    maxPrice =25;
                    break;
                case 6:
                    minPrice = 25;
                    maxPrice =40;
                    break;
                case 7:
                    minPrice = 40;
                    maxPrice =999;
                    break;
            }
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_new_cars_list;
    }

    @Override
    public void initView(View view, LayoutInflater inflater) {
        mRv = (XRecyclerView) view.findViewById(R.id.rv);
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mRv.setEmptyView(R.layout.empty_view, UltimateRecyclerView.EMPTY_CLEAR_ALL);

        mlmv = new LoadMoreView();
        mRv.setLoadMoreView(mlmv.getLoadMoreView());
        mRv.setPullToRefresh(new XRecyclerView.PullToRefresh() {
            @Override
            public void onRefresh() {
                // Reset to 1 before the request so the handler replaces the list instead of
                // appending to it.
                pageIndex = 1;
                presenter.getCars(minPrice, maxPrice, pageIndex);
            }
        });
        mRv.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                // Uses the current pageIndex, which the last successful response has already moved
                // on to the next page.
                presenter.getCars(minPrice, maxPrice, pageIndex);
            }
        });

        mAdapter = new NewCarsListAdapter();
        mAdapter.setListener(NewCarsListFragment.this);
        mRv.setAdapter(mAdapter);
        pageIndex = 1;

    }

    @Override
    public void bindListener() {

    }

    @Override
    public void fetchData() {
        // Shows the refresh spinner; the handler turns it off on both success and failure.
        mRv.setRefreshing(true);
        presenter.getCars(minPrice, maxPrice, pageIndex);
    }

    @Override
    public void onItemClick(int position) {
        // Ignores positions beyond the adapter's items.
        if (position < mAdapter.getItemCount()) {
            Serial serial = mAdapter.getItem(position);
            CarFragment.open(this, serial.getShowname(), serial.getId());
            String s = "";
            // The labels match the price ranges chosen in onCreate. An unlisted id leaves s empty
            // here, although onCreate gives such an id the full range.
            switch (mId){
                case 1:
                    s = "全部";
                    break;
                case 2:
                    s = "8万以下";
                    break;
                case 3:
                    s = "8-12万";
                    break;
                case 4:
                    s = "12-18万";
                    break;
                case 5:
                    s = "18-25万";
                    break;
                case 6:
                    s = "25-40万";
                    break;
                case 7:
                    s = "40万以上";
                    break;
            }
            //自定义event入口
            XEvent.onEvent(getContext(),"ListedCar_Item_Clicked", HashMapUtil.getHashMap("Type",s));
            XEvent.getInstance().onPause("50","pr",s);
        }
    }

    @Override
    public void onItemLongClick(int position) {

    }

    @Override
    public void onDeleteClick(int position) {

    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        //自定义event周期开始
        XEvent.getInstance().onResume();
    }

    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();

        //自定义event周期结束
        XEvent.getInstance().onPause("36","pr",minPrice + "-" + maxPrice);

        XEvent.getInstance().onPause("47","pr",minPrice + "-" + maxPrice);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels HttpEngine requests registered under 4016 when the fragment is destroyed.
        HttpEngine.cancelAll(4016);
    }

    @Override
    public void onNewSuccess(NewCars bean) {
        // mData holds only the latest page, because the handler reads it as that page. A
        // response with no items posts it empty, for the empty view or the no-more footer.
        mData.clear();
        if(!Judge.isEmpty(bean.getData())){
            mData.addAll(bean.getData());
        }
        mHandler.sendEmptyMessage(1000);
    }

    @Override
    public void onNewFail(String msg) {
        // Stored before the message is posted, because the handler reads the field when it shows
        // the toast.
        errorMsg = msg;
        mHandler.sendEmptyMessage(1);
    }

}
