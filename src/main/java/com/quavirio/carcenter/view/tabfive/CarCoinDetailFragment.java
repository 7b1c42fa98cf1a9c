/*
 * Shows a paged list of coin history entries in a lazily loaded fragment. Data enters through
 * onCommonSuccess, which parses the data payload into mDetail and posts UPDATE to mHander. The
 * handler replaces the adapter contents when pageNo is 1 and appends them otherwise. fresh sends a
 * fixed JSON reply down that same path on first load and on pull-to-refresh, while loadMore asks
 * the presenter for the next page. pageNo and mDetail are the shared state: pageNo decides between
 * replace and append, and the page count in mDetail limits paging.
 */
package com.quavirio.carcenter.view.tabfive;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.customrecyclerview.UltimateHeadRecyclerView;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.presenter.CommonPresenter;
import com.quavirio.carcenter.view.common.LoadMoreView;
import com.quavirio.carcenter.view.tabfive.adapter.CarCoinDetailAdapter;
import com.quavirio.carcenter.view.tabfive.entity.CarCoinDetail;
import com.quavirio.carcenter.widget.ToastUtil;
import com.quavirio.carcenter.widget.XHeadRecyclerView;
import com.quavirio.xframe.common.OnItemClickListener;
import com.quavirio.xframe.model.ErrorEntity;
import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.xframe.net.HttpEngine;
import com.quavirio.xframe.utils.ItemDecorationUtils;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.xframe.view.XBaseLazyFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;
import com.youth.xframe.widget.loadingview.XLoadingView;

public class CarCoinDetailFragment extends XBaseLazyFragment<CommonPresenter> implements OnItemClickListener,CommonPresenter.CommontInter,UltimateHeadRecyclerView.OnLoadMoreListener, XHeadRecyclerView.PullToRefresh{
    /**
     * What code of the one message mHander acts on; it is posted only after mDetail has been
     * replaced.
     */
    private static final int UPDATE = 1000;
    private XHeadRecyclerView mXrv;
    private CarCoinDetailAdapter mAdapter;
    private LoadMoreView mLoadMoreView;
    private XLoadingView xLoadingView;
    private XActionBar mActionBar;
    /**
     * One-based page counter: onRefresh sets it back to 1, and loadMore raises it before each
     * request.
     */
    private int pageNo =1;
    /**
     * Last parsed page, null until onCommonSuccess first receives non-empty data; loadMore reads
     * its page count, so it relies on fresh having run first.
     */
    private CarCoinDetail mDetail;

    /**
     * Builds the fragment with an empty arguments bundle.
     */
    public static CarCoinDetailFragment getInstance() {
        Bundle args = new Bundle();

        CarCoinDetailFragment fragment = new CarCoinDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Opens the fragment inside the container activity by class name, with no arguments.
     */
    public static void open(ActivityHelper helper){
        XFragmentContainerActivity.open(helper, CarCoinDetailFragment.class.getName(), null, 0);
    }

    @Override
    public CommonPresenter getPresenter() {
        return new CommonPresenter(this);
    }

    @Override
    public void onPre() {
        super.onPre();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_carcoindetail;
    }

    @Override
    public void initView(View view, LayoutInflater inflater) {
        mActionBar = (XActionBar) findViewById(R.id.xab);
        mActionBar.setTitle("积分明细");
        mActionBar.hasFinishBtn(getActivity());
        mXrv = (XHeadRecyclerView) findViewById(R.id.xrv);
        mXrv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mXrv.setEmptyView(R.layout.empty_view, UltimateRecyclerView.EMPTY_CLEAR_ALL);
        mXrv.setPullToRefresh(this);
        mXrv.setOnLoadMoreListener(this);
        mLoadMoreView = new LoadMoreView();
        mXrv.setLoadMoreView(mLoadMoreView.getLoadMoreView());
        // The footer starts in its no-more state, so no loading indicator shows before any data
        // exists.
        mLoadMoreView.noMore();
        mXrv.addItemDecoration(ItemDecorationUtils.getCommDivider(getActivity(), false,R.color.color_f3f3f3,R.dimen.divider_margin_left,R.dimen.common_0dp));
        mAdapter = new CarCoinDetailAdapter();
        mXrv.setAdapter(mAdapter);
        // The loading view wraps the list last, after the layout manager, empty view and adapter
        // are set.
        xLoadingView = XLoadingView.wrap(mXrv);
    }

    @Override
    public void bindListener() {

    }

    @Override
    public void fetchData() {
        fresh();
    }

    private void fresh(){
        // Local sample data instead of a network request
        String json = "{\"code\":10000,\"data\":{\"total\":7,\"hasNextPage\":false,\"nextPage\":0,\"limit\":20,\"page\":1,\"pageNum\":1,\"content\":[{\"detailedNum\":20.00,\"detailedText\":\"回答提问\",\"detailedTime\":\"2017-08-09 14:10:42\"},{\"detailedNum\":20.00,\"detailedText\":\"回答提问\",\"detailedTime\":\"2017-08-09 14:01:13\"},{\"detailedNum\":20.00,\"detailedText\":\"首次回答\",\"detailedTime\":\"2017-08-09 14:00:33\"},{\"detailedNum\":10.00,\"detailedText\":\"发布提问帖\",\"detailedTime\":\"2017-08-09 13:59:56\"},{\"detailedNum\":10.00,\"detailedText\":\"首次提问\",\"detailedTime\":\"2017-08-09 13:59:16\"},{\"detailedNum\":10.00,\"detailedText\":\"每日签到\",\"detailedTime\":\"2017-08-09 11:53:34\"},{\"detailedNum\":5.00,\"detailedText\":\"每日签到\",\"detailedTime\":\"2017-08-08 20:04:58\"}]},\"msg\":\"成功\",\"sub_code\":0}";
        // Parsing into XNetEntity and calling onCommonSuccess directly makes the sample follow the
        // same path as a server reply. Its pageNum is 1, so loadMore at pageNo 1 goes straight to
        // noMore.
        XNetEntity entity= JSON.parseObject(json, XNetEntity.class);
        onCommonSuccess(entity);
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public void loadMore(int itemsCount, int maxLastVisiblePosition) {
        // Example: with pageNum 3 and pageNo 1, pageNo becomes 2 before the request, so the
        // handler appends the reply. Once pageNo reaches pageNum, no request is sent and only the
        // footer changes.
        if (pageNo < mDetail.getPageNum()){
            pageNo++;
            presenter.getCarCoinDetail(pageNo);
            mLoadMoreView.loadMore();
        }else{
            mLoadMoreView.noMore();
        }
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
    }

    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
    }

    @Override
    public void onRefresh() {
        // Resetting first makes the handler clear the adapter instead of appending the refreshed
        // page.
        pageNo = 1;
        fresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHander != null) {
            // A null token removes every pending message, so no UPDATE reaches the adapter after
            // destruction.
            mHander.removeCallbacksAndMessages(null);
        }
        HttpEngine.cancelAll(8006);
    }

    /**
     * A Handler built without a looper binds to the looper of the thread that constructs the
     * fragment, and adapter changes run on that thread.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPDATE:
                    // Page 1 replaces the list and any later page appends to it. Both branches
                    // read the same mDetail, so the most recent parse wins.
                    if (pageNo==1) {
                        mAdapter.clearData();
                        mAdapter.addItems(mDetail.getContent());
                    }else{
                        mAdapter.addItems(mDetail.getContent());
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCommonSuccess(XNetEntity xNetEntity) {
        // Empty data leaves mDetail as it was. The update message is sent only for new data, so
        // the list keeps its current content.
        if(!Judge.isEmpty(xNetEntity.getData())){
            mDetail = JSON.parseObject(xNetEntity.getData(),CarCoinDetail.class);
            mHander.sendEmptyMessage(UPDATE);
        }
    }

    @Override
    public void onCommonFailure(ErrorEntity errorEntity) {
        // A failure only shows the message; pageNo keeps any value loadMore already raised.
        ToastUtil.ShowToast(errorEntity.getMsg());
    }

}
