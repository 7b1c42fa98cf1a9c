/*
 * Shows a paged, pull-to-refresh grid of live, replay and video entries under a focus-picture
 * banner, with the data fetched through LivePresenter. fresh() resets paging and requests page 1
 * plus the banner, and loadMore() requests the next page until the total page count is reached.
 * Presenter callbacks parse the JSON by response code: the banner list goes straight to the
 * adapter, while list pages and all failures are posted to a Handler that updates the loading
 * view, the adapter and the paging state. Item and banner taps are logged as events with a rank,
 * and then the matching screen opens.
 */
package com.quavirio.carcenter.view.live.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.customrecyclerview.UltimateHeadRecyclerView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.common.HashMapUtil;
import com.quavirio.carcenter.utils.manager.RouteManager;
import com.quavirio.carcenter.common.WebBean;
import com.quavirio.carcenter.bean.video.LiveFocusBean;
import com.quavirio.carcenter.bean.video.LiveBean;
import com.quavirio.carcenter.bean.video.LiveListBean;
import com.quavirio.carcenter.net.presenter.LivePresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.view.common.LoadMoreView;
import com.quavirio.carcenter.view.live.BrokerVideoDetailActivity;
import com.quavirio.carcenter.view.live.LiveReplyAcitvity;
import com.quavirio.carcenter.view.live.LiveShowAcitvity;
import com.quavirio.carcenter.view.live.adapter.LiveAdapter;
import com.quavirio.carcenter.widget.ToastUtil;
import com.quavirio.carcenter.widget.XHeadRecyclerView;
import com.quavirio.xframe.model.ErrorEntity;
import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.statistics.utils.NetUtil;
import com.quavirio.xframe.view.XBaseLazyFragment;
import com.youth.xframe.widget.loadingview.XLoadingView;
import com.quavirio.carcenter.widget.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class LiveFragment extends XBaseLazyFragment implements LivePresenter.LiveReponse, UltimateHeadRecyclerView.OnLoadMoreListener, LiveAdapter.OnLiveItemClickListener, OnBannerListener {


    /**
     * Creates the fragment with an empty argument bundle.
     */
    public static LiveFragment getInstance() {
        Bundle args = new Bundle();
        LiveFragment fragment = new LiveFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private XHeadRecyclerView recyclerView;
    private LoadMoreView mLoadMoreView;
    private LiveAdapter mAdapter;
    private GridLayoutManager mGridLayoutManager;
    /**
     * pageNo is the last page requested. isRefresh marks that the next list result belongs to a
     * fresh load; it is passed to bindData and cleared after the first non-empty page.
     */
    private int pageNo = 1;
    private boolean isRefresh = true;
    private int pageSize = 20;
    private LivePresenter presenter;
    /**
     * Raw lists holding banner URLs and matching ad flags; they are cleared and refilled in place
     * on each banner response.
     */
    private ArrayList mImages,mAds;
    private LiveBean liveBean;
    private View mHeaderView;
    private XLoadingView xLoadingView;
    private List<LiveFocusBean> liveFocusBeans;

    @Override
    public int getLayout() {
        return R.layout.fragment_live;
    }

    @Override
    public void onPre() {
        super.onPre();
        presenter = new LivePresenter(this);
        mImages = new ArrayList<>();
        mAds = new ArrayList<>();
        liveFocusBeans = new ArrayList<>();
    }

    @Override
    public void initView(View view, LayoutInflater inflater) {
        recyclerView = (XHeadRecyclerView) findViewById(R.id.recyclerView);
        mHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.header_live, null);
        mGridLayoutManager = new GridLayoutManager(getContext(), 2);
        // the header spans the full width, list items take one column each
        mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return position == 0 ? 2 : 1;
            }
        });
        recyclerView.setLayoutManager(mGridLayoutManager);
        recyclerView.setEmptyView(R.layout.empty_view, UltimateRecyclerView.EMPTY_KEEP_HEADER);
        recyclerView.setNormalHeader(mHeaderView);
        recyclerView.setPullToRefresh(new XHeadRecyclerView.PullToRefresh() {
            @Override
            public void onRefresh() {
                fresh();
            }
        });
        mLoadMoreView = new LoadMoreView();
        recyclerView.setLoadMoreView(mLoadMoreView.getLoadMoreView());

        mAdapter = new LiveAdapter();
        mAdapter.setOnBannerListener(this);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setOnLoadMoreListener(this);
        // The loading view wraps the recycler so that loading, empty, error and no-network states
        // replace it until content arrives.
        xLoadingView = XLoadingView.wrap(recyclerView);
        xLoadingView.showLoading();
        xLoadingView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                fresh();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        mAdapter.setListener(this);
        // Starts the first load as soon as the views are built.
        fresh();
    }

    @Override
    public void bindListener() {

    }

    @Override
    public void fetchData() {

    }

    @Override
    public void loadMore(int itemsCount, int maxLastVisiblePosition) {

        // liveBean must already hold a page from a 6666 response; e.g. with totalPage 3, pageNo 2
        // requests page 3, and pageNo 3 hides the load-more footer.
        if (pageNo < liveBean.getTotalPage()) {
            pageNo++;
            presenter.getVideosMain(pageNo, pageSize, getCity().getCityId());
        } else {
            mLoadMoreView.gone();
        }

    }

    private void fresh() {
        // Without a network no request is sent, and pageNo and isRefresh keep their old values.
        if (!NetUtil.checkNet(getContext())) {
            xLoadingView.showNoNetworkText();
        } else {
            isRefresh = true;
            pageNo = 1;
            // The list and the banner are requested together, and their responses are told apart
            // by their api code in onLiveSuccess.
            presenter.getVideosMain(pageNo, pageSize, getCity().getCityId());
            presenter.getBanner();
        }
    }

    @Override
    public void onLiveSuccess(XNetEntity entity) {
        if (entity.getApi() == 6667) {
            // Response 6667 carries the focus pictures; each picture becomes one banner URL with a
            // false ad flag, so the two lists and liveFocusBeans stay index-aligned for
            // OnBannerClick.
            liveFocusBeans = JSON.parseArray(entity.getData(), LiveFocusBean.class);
            mImages.clear();
            mAds.clear();
            for (LiveFocusBean liveFocusBean : liveFocusBeans
                    ) {
                mImages.add(liveFocusBean.getPicUrl());
                mAds.add(false);
            }
            mAdapter.setImages(mImages);
            mAdapter.setAds(mAds);
        }else if(entity.getApi() == 6666){
            // Response 6666 carries a list page, which is handed to the Handler rather than bound
            // here; a page that Judge.isEmpty rejects posts nothing.
            liveBean = JSON.parseObject(entity.getData(), LiveBean.class);
            if (!Judge.isEmpty(liveBean))
                mHander.sendEmptyMessage(1000);
        }
    }

    @Override
    public void onLiveFailure(ErrorEntity errorEntity) {
        // Any failure, banner or list, takes the same path and is handled as a list failure for
        // the current pageNo.
        mHander.sendEmptyMessage(2000);
    }

    @Override
    public void onLiveClick(LiveListBean bean, int position) {
        // position comes from LiveAdapter and counts the banner header, so the first card arrives
        // as 1 and is logged as rank 2.
        int rank = position + 1;
        XEvent.onEvent(mActivity, "News_Live_Item_Clicked", HashMapUtil.getHashMap("Type#Rank", "直播中", rank + ""));
        LiveShowAcitvity.openLiveShow(this, bean.getLiveId(), "直播列表");
    }

    @Override
    public void onReplyClick(LiveListBean bean, int position) {
        int rank = position + 1;
        XEvent.onEvent(mActivity, "News_Live_Item_Clicked", HashMapUtil.getHashMap("Type#Rank", "回看视频", rank + ""));
        LiveReplyAcitvity.openReply(this, bean.getLiveId(), "直播列表");
    }

    @Override
    public void onVideoClick(LiveListBean bean, int position) {
        int rank = position + 1;
        XEvent.onEvent(mActivity, "News_Live_Item_Clicked", HashMapUtil.getHashMap("Type#Rank", "小视频", rank + ""));
        BrokerVideoDetailActivity.open(getContext(), bean.getVideoId());
    }
    @Override
    public void OnBannerClick(int position) {
        int rank = position + 1;
        XEvent.onEvent(mActivity, "News_Live_FocusPicture_Clicked", HashMapUtil.getHashMap("Rank", rank + ""));
        // The banner position indexes liveFocusBeans directly, which matches because the banner
        // images were built from that list in the same order.
        RouteManager.getInstance(this).route(WebBean.getWebPage(liveFocusBeans.get(position).getJumpUrl()));
    }

    /**
     * A no-argument Handler binds to the looper of the thread that constructs the fragment;
     * message 1000 binds a list page and 2000 handles a failure.
     */
    private Handler mHander = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1000:
                    // A non-empty page shows content and is bound with the current isRefresh,
                    // which is then cleared so later pages go in with false; an empty first page
                    // shows the empty state, and an empty later page hides the footer.
                    if (!Judge.isEmpty(liveBean.getDataList())) {
                        xLoadingView.showContent();
                        mAdapter.bindData(isRefresh, liveBean.getDataList());
                        isRefresh = false;
                    }else if (isRefresh) {
                        xLoadingView.showEmpty();
                    }else{
                        mLoadMoreView.gone();
                    }
                    break;
                case 2000:
                    // A failed first page shows the empty view and, during a fresh load, the error
                    // state with its retry handler.
                    if(pageNo == 1) {
                        recyclerView.getEmptyView().findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
                        if (isRefresh) {
                            xLoadingView.showError();
                        }
                    }else{
                        // A failed later page rolls pageNo back so the next loadMore asks for the
                        // same page, e.g. a failed page 3 leaves pageNo at 2.
                        pageNo--;
                        mLoadMoreView.loadFailForNet();
                        ToastUtil.ShowToast("网络加载失败");
                        mAdapter.notifyDataSetChanged();
                        mAdapter.enableLoadMore(true);
                    }
                    break;
            }
        }
    };
    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        // Resume and pause are forwarded to the event tracker, and a view of the live segment is
        // logged each time the lazy fragment resumes.
        XEvent.getInstance().onResume();
        XEvent.onEvent(getContext(), "News_Segment_Viewed", HashMapUtil.getHashMap("Segment", "直播" ));
    }

    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
        XEvent.getInstance().onPause("59","","");
    }


}
