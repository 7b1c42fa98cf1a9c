/*
 * Shows a paged two-column list of live streams, replays and short videos under a banner header,
 * for the list type passed in the arguments. A refresh resets paging and asks the presenter for
 * the banner and the first page. The results come back through the Inter callbacks, which append
 * to mLiveLists, the same list the adapter displays, and set the adapter's content, empty, error
 * or load-more state. pageNum is shared between refresh, load-more and retry, so it always names
 * the last page requested.
 */
package com.quavirio.carcenter.ui.news;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.param.WebBean;
import com.quavirio.carcenter.bean.video.LiveBean;
import com.quavirio.carcenter.bean.video.LiveFocusBean;
import com.quavirio.carcenter.bean.video.LiveListBean;
import com.quavirio.carcenter.presenter.LivePresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.statistics.utils.NetUtil;
import com.quavirio.carcenter.ui.base.BaseLazyFragment;
import com.quavirio.carcenter.ui.live.LittleVideoActivity;
import com.quavirio.carcenter.ui.live.LiveReplyAcitvity;
import com.quavirio.carcenter.ui.live.LiveShowAcitvity;
import com.quavirio.carcenter.ui.news.adapters.LiveAdapter;
import com.quavirio.carcenter.utils.HashMapUtil;
import com.quavirio.carcenter.utils.HistoryUtil;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.manager.RouteManager;
import com.quavirio.carcenter.widget.LayoutManagerInter;
import com.quavirio.carcenter.widget.banner.BannerBean;
import com.quavirio.carcenter.widget.banner_mz.MZBannerView;
import com.quavirio.carcenter.widget.banner_mz.holder.BannerViewHolder;
import com.quavirio.carcenter.widget.banner_mz.holder.MZHolderCreator;
import com.quavirio.carcenter.widget.banner_mz.holder.MZViewHolder;
import com.quavirio.carcenter.widget.recyclerviewtool.OnRefreshListener;
import com.quavirio.carcenter.widget.recyclerviewtool.RefreshView;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.widget.XToast;

import java.util.ArrayList;
import java.util.List;

public class LiveFragment extends BaseLazyFragment<LivePresenter> implements LivePresenter.Inter {
    private static final String TAG = LiveFragment.class.getSimpleName().toString();
    /**
     * 1-based page index: reset to 1 on refresh and incremented before each load-more request.
     */
    private int pageNum = 1;
    private int pageSize = 20;
    private int mType = 0;
    private List<LiveListBean> mLiveLists;
    private LiveAdapter mLiveAdapter;
    private MZBannerView live_banner;
    private List<BannerBean> bannerBeans;
    private View headView;
    @BindView(R.id.live_refresh_view)
    RefreshView mRefreshView;
    @BindView(R.id.rv_live)
    RecyclerView mRv;
    /**
     * Creates a fragment for one list type; onPre reads it back from "type", and a value of 2
     * switches the empty text and pause statistics to the short-video variants.
     */
    public static LiveFragment open(int type) {
        LiveFragment liveFragment = new LiveFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        liveFragment.setArguments(bundle);
        return liveFragment;
    }

    @Override
    public LivePresenter getPresenter() {
        return new LivePresenter(this);
    }

    @Override
    public void initViewLazy(View view) {

        initHeadView();
        // The adapter holds the mLiveLists instance built in onPre, so appending to that list and
        // notifying is enough to update the grid.
        mLiveAdapter = new LiveAdapter(mRv, mLiveLists);
        mRv.setLayoutManager(new MyGrideLayoutManager(getContext(), 2));
        mRv.setAdapter(mLiveAdapter);
        // Auto refresh is expected to trigger the refresh listener below, which performs the first
        // load.
        mRefreshView.setAutoRefresh(true);
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                reFreshData();
            }
        });
        mLiveAdapter.setOnRetryClickListener(new XRecyclerViewAdapter.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                reFreshData();
            }
        });
        mLiveAdapter.setOnRetryClickListener(new XRecyclerViewAdapter.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                reFreshData();
            }
        });
        mLiveAdapter.setOnLoadMoreListener(new XRecyclerViewAdapter.OnLoadMoreListener() {
            @Override
            public void onRetry() {
                presenter.getLiveOrVideoList(mType, pageNum, pageSize, getCity().getCityId());
            }

            @Override
            public void onLoadMore() {
                // pageNum is advanced before the request, so after page 1 the next load asks for
                // page 2.
                pageNum++;
                presenter.getLiveOrVideoList(mType, pageNum, pageSize, getCity().getCityId());
            }
        });
        mLiveAdapter.setOnItemClickListener(new XRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                LiveListBean bean = mLiveAdapter.getItem(position);
                if (!Judge.isEmpty(bean)) {
                    // Items are dispatched by their type: 1 opens the live room, 2 a replay and 4
                    // a short video; any other type does nothing.
                    switch (mLiveAdapter.getItem(position).getType()) {
                        case 1:
                            XEvent.onEvent(getContext(), "News_Live_Item_Clicked"
                                    , HashMapUtil.getHashMapStr("Type#Rank", "直播中", "" + (position + 1)));
                            LiveShowAcitvity.openLiveShow(LiveFragment.this, bean.getLiveId(), "直播列表");
                            break;
                        case 2:
                            XEvent.onEvent(getContext(), "News_Live_Item_Clicked"
                                    , HashMapUtil.getHashMapStr("Type#Rank", "回看视频", "" + (position + 1)));
                            // Replays go into history with category 2 and short videos with
                            // category 3, each with the current time.
                            HistoryUtil.saveVideo(bean.getLiveId(), System.currentTimeMillis(), "直播回看", bean.getLiveCover(), bean.getLiveRoomName(),
                                    2);
                            LiveReplyAcitvity.openReply(LiveFragment.this, bean.getLiveId(), "直播列表");
                            break;
                        case 4:
                            XEvent.onEvent(getContext(), "News_Live_Item_Clicked"
                                    , HashMapUtil.getHashMapStr("Type#Rank", "小视频", "" + (position + 1)));
                            HistoryUtil.saveVideo(bean.getVideoId(), System.currentTimeMillis(), "直播短视频", bean.getVideoCoverpic(), bean.getVideoTitle(),
                                    3);
                            LittleVideoActivity.open(getContext(), bean.getVideoId());
                            break;
                    }

                }


            }
        });
    }

    @Override
    public void onResumeLazy() {
        super.onResumeLazy();
        XEvent.getInstance().onResume();
    }

    private void reFreshData() {
        // Without a network the list is left as is and switched to the error state, so stale items
        // stay in memory.
        if (!NetUtil.checkNet()) {
            XToast.warning("无网络连接，请检查你的网络");
            mLiveAdapter.showError();
        } else
        {
            // A refresh restarts at page 1 and clears the old items first, so the reply for page 1
            // is not appended after them.
            pageNum = 1;
            mLiveLists.clear();
            mLiveAdapter.notifyDataSetChanged();
            // The banner is reloaded on every refresh along with the first page of the list.
            presenter.getLiveBanner();
            presenter.getLiveOrVideoList(mType, pageNum, pageSize, getCity().getCityId());
        }



    }

    private void initHeadView() {
        // The header is inflated only once; later calls reuse it and only set the click listener
        // again.
        if (headView == null) {
            headView = View.inflate(getContext(), R.layout.view_live_head, null);
            live_banner = (MZBannerView) headView.findViewById(R.id.live_banner);
            live_banner.setIndicatorRes(R.drawable.img_carousel_2, R.drawable.img_carousel_1);
        }
        live_banner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                // Looks up the banner by the clicked position in bannerBeans, which
                // onLiveBannerSuccess fills before setting the pages.
                RouteManager.getInstance(LiveFragment.this).route(WebBean.getWebPage(bannerBeans.get(position).getUrl()));
            }
        });
    }

    @Override
    protected void onPre() {
        mLiveLists = new ArrayList<>();
        // getInstance does not set "type", so fragments built that way fall back to type 0.
        mType = getArguments().getInt("type",0);
        // getInt returns 0 when the key is missing, as it is for fragments created through open.
        from = getArguments().getInt("from");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_live;
    }

    private int from;
    public final static int FROM_DEALER_ACTIVITY = 1;
    public final static int FROM_OTHER = 2;


    /**
     * Builds a fragment from a caller code (FROM_DEALER_ACTIVITY or FROM_OTHER) and a uid, without
     * a list type.
     */
    public static LiveFragment getInstance(int from, String uid) {

        Bundle args = new Bundle();
        args.putInt("from", from);
        args.putString("uid", uid);
        LiveFragment fragment = new LiveFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onLiveListSuccess(LiveBean liveBean) {
        // Ends the pull-to-refresh animation whatever the outcome.
        mRefreshView.stopRefresh(true);
        if (Judge.isEmpty(liveBean)) {
            mLiveAdapter.showError();
            XToast.warning("加载失败，请稍后再试");
        } else {
            // The new page is appended to what is already shown; refresh is what clears the list.
            mLiveLists.addAll(liveBean.getDataList());
            mLiveAdapter.notifyDataSetChanged();
            // After the append, an empty total with an empty page means nothing exists, so the
            // empty view is shown; type 2 selects the short-video text.
            if (mLiveLists.size() == 0 && liveBean.getDataList().size() == 0) {
                mLiveAdapter.showEmpty(mType == 2 ? "暂无小视频" : "暂无直播");
            } else if (liveBean.getDataList().size() == 0)// 没有更多数据
            {
                mLiveAdapter.isLoadMore(false);
                mLiveAdapter.showContent();
            } else {
                // A non-empty page keeps load-more enabled, so the next scroll to the end requests
                // pageNum + 1.
                mLiveAdapter.isLoadMore(true);
                mLiveAdapter.showContent();
            }
        }

    }

    @Override
    public void onLiveBannerSuccess(List<LiveFocusBean> BnannerBeans) {
        if (!Judge.isEmpty(BnannerBeans)) {
            // The header is added only on the first non-empty banner reply; later refreshes reuse
            // it instead of stacking copies.
            if (mLiveAdapter.getHeaderCount() == 0) {
                mLiveAdapter.addHeaderView(headView);
            }
            // A fresh list is built on each reply, converting each focus item into a banner page
            // with its jump URL, picture and title, not shown as an ad.
            bannerBeans = new ArrayList<>();
            for (int i = 0; i < BnannerBeans.size(); i++) {
                BannerBean bannerBean = new BannerBean();
                bannerBean.setUrl(BnannerBeans.get(i).getJumpUrl());
                bannerBean.setPicUrl(BnannerBeans.get(i).getPicUrl());
                bannerBean.setTitle(BnannerBeans.get(i).getTitle());
                bannerBean.setAdShow(false);
                bannerBeans.add(bannerBean);
            }
            live_banner.setPages(bannerBeans, new MZHolderCreator() {
                @Override
                public MZViewHolder createViewHolder() {
                    return new BannerViewHolder();
                }
            });
        }
    }

    @Override
    public void onLiveFail(String info) {
        mRefreshView.stopRefresh(true);
        // Any list or banner failure shows the error view, whose retry runs a full refresh.
        mLiveAdapter.showError();
    }

    /**
     * Grid layout whose vertical scrolling can be turned off through LayoutManagerInter.
     */
    private class MyGrideLayoutManager extends GridLayoutManager implements LayoutManagerInter {
        private boolean isCanVerScroll = true;

        public MyGrideLayoutManager(Context context, int spanCount) {
            super(context, spanCount);
        }

        @Override
        public void setCanVerScroll(boolean canVerScroll) {
            isCanVerScroll = canVerScroll;
        }

        @Override
        public boolean canScrollVertically() {
            // When disabled, vertical scrolling is refused regardless of what GridLayoutManager
            // would allow.
            if (isCanVerScroll) {
                return super.canScrollVertically();
            } else {
                return false;
            }
        }
    }

    @Override
    public void onPauseLazy() {
        super.onPauseLazy();
        // Short-video lists (type 2) report the pause with different statistics arguments from
        // every other type.
        if (mType == 2) {
            XEvent.getInstance().onPause("68", "tp", "7");
        } else {
            XEvent.getInstance().onPause("59", "", "");
        }

    }
}
