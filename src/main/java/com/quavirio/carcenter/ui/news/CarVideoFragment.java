/*
 * Shows a paged, pull-to-refresh list of car videos with a horizontal row of video tags as its
 * header, plays the video that settles into view, and sends taps to detail pages, web pages or APK
 * downloads. A refresh resets to page 1, clears the list and asks the presenter for videos. When
 * the network check passes, it also loads tags, either from a cached JSON string or from the
 * presenter. The presenter answers through onVideoSuccess, onVideoFailure and onTagsSuccess. One
 * muted TXVodPlayer is shared with the video adapter, whose play position follows scrolling and is
 * reapplied on resume. Player actions come back through onEvent, which logs analytics and runs
 * share actions.
 */
package com.quavirio.carcenter.ui.news;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.fastjson.JSON;
import com.carcenter.video.XUserActionDesign;
import com.carcenter.video.XVideoPlayerDesign;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayer;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.CarVideoTagBean;
import com.quavirio.carcenter.bean.HeadlinesBean;
import com.quavirio.carcenter.bean.param.ShareBean;
import com.quavirio.carcenter.bean.param.WebBean;
import com.quavirio.carcenter.presenter.CarVideoPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.statistics.utils.NetUtil;
import com.quavirio.carcenter.ui.base.BaseLazyFragment;
import com.quavirio.carcenter.ui.news.adapters.CarVideoAdapter;
import com.quavirio.carcenter.ui.news.adapters.CarVideoTagAdapter;
import com.quavirio.carcenter.ui.news.adapters.VideoTagFragment;
import com.quavirio.carcenter.utils.DownAPKUtil;
import com.quavirio.carcenter.utils.HashMapUtil;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.SPUtils;
import com.quavirio.carcenter.utils.manager.RouteManager;
import com.quavirio.carcenter.widget.ShareDialog;
import com.quavirio.carcenter.widget.recyclerviewtool.OnRefreshListener;
import com.quavirio.carcenter.widget.recyclerviewtool.RefreshView;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.utils.XDividerUtils;
import com.youth.xframe.widget.XToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the presenter's callback (Inter) and as the player action listener handed to the video
 * adapter through setActionDesign.
 */
public class CarVideoFragment extends BaseLazyFragment<CarVideoPresenter> implements CarVideoPresenter.Inter, XUserActionDesign {

    private static final String TAG = CarVideoFragment.class.getSimpleName().toString();

    @BindView(R.id.rv_car_video)
    RecyclerView mRv;
    @BindView(R.id.video_refresh_view)
    RefreshView mRefreshView;

    /**
     * Tag list inside the inflated header view; it is looked up by hand in initHeadView because
     * the header is not part of the fragment layout bound by ButterKnife.
     */
    RecyclerView mHeadTagsRv;

    private CarVideoTagAdapter mTagAdapter;
    private CarVideoAdapter mVideoAdapter;
    /**
     * Created once in onPre and afterwards only cleared or appended, so the adapters constructed
     * with these lists keep getting the same objects.
     */
    private List<CarVideoTagBean> mTagList;
    private List<HeadlinesBean> mVideoList;
    /**
     * Next page to request; starts at 1, is reset to 1 by reRefreshData and is incremented by
     * onLoadMore.
     */
    private int pageNum = 1;
    private View headView;

    /**
     * Data position last given to the adapter as play position; starts at 0, which is what
     * onResume reapplies before any scroll has settled.
     */
    private int oldPos;
    /**
     * Data position computed when scrolling stops; copied to oldPos only when it differs and is
     * not -1.
     */
    private int currentPlayPos;
    private LinearLayoutManager mLinearLayoutManager;
    private TXVodPlayer mTxlpPlayer;
    /**
     * Share dialog rebuilt by onEvent for each matching event that carries a non-empty video bean;
     * the share cases use whichever dialog was built last.
     */
    private ShareDialog mSd;

    public static CarVideoFragment open() {
        return new CarVideoFragment();
    }

    @Override
    public CarVideoPresenter getPresenter() {
        return new CarVideoPresenter(this);
    }

    @Override
    public void initViewLazy(View view) {
        // Must run first: it creates mTagAdapter, which gets its click listener further down in
        // this method.
        initHeadView();
        mVideoAdapter = new CarVideoAdapter(mRv, mVideoList);
        mRv.addItemDecoration(XDividerUtils.getCommonDivider(0, 0));
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        mRv.setLayoutManager(mLinearLayoutManager);
        mRv.setAdapter(mVideoAdapter);
        mRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Recomputed only once scrolling settles, not on every scroll frame. Example: with
                // the tag header present (header count 1) and layout position 3 first completely
                // visible, the data position is 2.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 布局位置包含头部，减去头部数得到数据位置
                    currentPlayPos = mLinearLayoutManager.findFirstCompletelyVisibleItemPosition() - mVideoAdapter.getHeaderCount();

                    Log.d(TAG, "onScrollStateChanged: " + currentPlayPos);
                    // setPlayPosition is called only on a real change, so an idle state at the
                    // same spot leaves playback alone.
                    if (!(oldPos == currentPlayPos) && !(currentPlayPos == -1)) {
                        mVideoAdapter.setPlayPosition(currentPlayPos);
                        oldPos = currentPlayPos;
                    }
                }
            }
        });

        //创建player对象
        mTxlpPlayer = new TXVodPlayer(getContext());
        // Muted at creation and muted again on every play and network-status callback, so list
        // playback stays silent.
        mTxlpPlayer.setMute(true);
        mTxlpPlayer.setVodListener(new ITXVodPlayListener() {
            @Override
            public void onPlayEvent(TXVodPlayer txVodPlayer, int i, Bundle bundle) {
                //关闭声音
                txVodPlayer.setMute(true);
            }

            @Override
            public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {
                //关闭声音
                txVodPlayer.setMute(true);
            }
        });
        // The adapter gets this same player instance; it is stopped and its listener removed in
        // onDestroyView.
        mVideoAdapter.setPlayer(mTxlpPlayer);
        mVideoAdapter.setActionDesign(this);
        //初始化刷新
        mRefreshView.setAutoRefresh(true);
        // Pull-to-refresh goes to reRefreshData, which restarts from page 1 and reloads the tags.
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                reRefreshData();
            }
        });
        //重试与加载更多
        mVideoAdapter.setOnRetryClickListener(new XRecyclerViewAdapter.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // A retry after an error is a full refresh from page 1, unlike onRetry below,
                // which re-requests only the current page.
                reRefreshData();
            }
        });
        // Load more advances pageNum before requesting, so it asks for the page after the current
        // value. Retry asks for the current page again.
        mVideoAdapter.setOnLoadMoreListener(new XRecyclerViewAdapter.OnLoadMoreListener() {
            @Override
            public void onRetry() {
                presenter.getVideoMain(pageNum);
            }

            @Override
            public void onLoadMore() {
                pageNum++;
                presenter.getVideoMain(pageNum);
            }
        });
        //item点击事件
        mVideoAdapter.setOnItemClickListener(new XRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Rank is sent 1-based: position 0 is logged as "1".
                XEvent.onEvent(getContext(), "FrontPage_Video_Item_Clicked", HashMapUtil.getHashMapStr("Rank",  "" + (position + 1)));
                // This position is used directly as a data index, with no header subtraction, and
                // is bounds-checked against the data count before getItem.
                if (mVideoAdapter.getDataCount() > 0) {
                    if (position < mVideoAdapter.getDataCount()) {
                        HeadlinesBean bean = mVideoAdapter.getItem(position);
                        // Wrap type -1 is routed by image type using the ad fields, type 2 opens
                        // the video detail by video id, and any other type does nothing.
                        switch (bean.getNewsWrapType()) {
                            case -1:
                                // Image types 1 to 3 always open the ad URL as a web page. Type 4
                                // checks the click mode: 3 opens the web page, 2 downloads the APK
                                // from the download URL, and any other value does nothing.
                                switch (bean.getImgType()) {
                                    case 1:
                                    case 2:
                                    case 3:
                                        RouteManager.getInstance(CarVideoFragment.this).route(WebBean.getWebPage(bean.getAdUrl()));
                                        break;
                                    case 4:
                                        if (bean.getAdClk() == 3) {
                                            RouteManager.getInstance(CarVideoFragment.this).route(WebBean.getWebPage(bean.getAdUrl()));
                                        } else if (bean.getAdClk() == 2) {
                                            DownAPKUtil dau = new DownAPKUtil(getContext());
                                            dau.downApk(bean.getAdDownload());
                                        }
                                        break;
                                }
                                break;
                            case 2:
                                bean.save();
                                VideoDetailActivity.open(getContext(), bean.getVideoId());
                                break;
                        }
                    }
                }
            }
        });
        mTagAdapter.setOnItemClickListener(new XRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The tag row has no header, so position indexes mTagList directly; the whole list
                // and the tapped index are passed on.
                XEvent.onEvent(getContext(), "FrontPage_Video_Column_Clicked", HashMapUtil.getHashMapStr("Type", mTagList.get(position).getSubjectName()));
                VideoTagFragment.open(CarVideoFragment.this, mTagList, position);
            }
        });
        mVideoAdapter.setOnItemChildClickListener(new XRecyclerViewAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(XViewHolder holder, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_start_video:
                        // Unlike the item click, this position still counts the header row, so the
                        // header count is subtracted to index the data.
                        VideoDetailActivity.open(getContext(), mVideoAdapter.getItem(position - mVideoAdapter.getHeaderCount()).getVideoId());
                        break;
                }
            }
        });
    }

    @Override
    public void onPauseLazy() {
        super.onPauseLazy();
        // Reports the pause to analytics; onResumeLazy reports the matching resume.
        XEvent.getInstance().onPause("101", "", "");
    }

    private void initHeadView() {
        // Inflated without a parent; onVideoSuccess attaches it as the video adapter's header once
        // tags exist.
        headView = LayoutInflater.from(getContext()).inflate(R.layout.layout_video_tags, null);
        mHeadTagsRv = (RecyclerView) headView.findViewById(R.id.rv_tags);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mHeadTagsRv.setLayoutManager(linearLayoutManager);
        // The tag adapter gets mTagList, which onTagsSuccess refills in place.
        mTagAdapter = new CarVideoTagAdapter(mHeadTagsRv, mTagList);
        mHeadTagsRv.setAdapter(mTagAdapter);
    }

    @Override
    protected void onPre() {
        // Both lists have to exist before initViewLazy and initHeadView run, since the adapters
        // are constructed with them.
        mTagList = new ArrayList<>();
        mVideoList = new ArrayList<>();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_car_video_news;
    }


    /**
     * 视频list回调方法
     */
    @Override
    public void onVideoSuccess(List<HeadlinesBean> videoEntities) {
        // The refresh indicator is stopped first, so it ends on every successful response,
        // including an empty page.
        mRefreshView.stopRefresh(true);
        if (mVideoList == null) {
            if (videoEntities.size() == 0) {
                mVideoAdapter.showError();
            } else {
                mVideoAdapter.showContent();
            }
        } else {//否则追加数据
            // Appends; reRefreshData has already cleared the list, so page 1 fills an empty list
            // and later pages add to its end.
            mVideoList.addAll(videoEntities);
            mVideoAdapter.notifyDataSetChanged();
            // The tag header is added once, and only after tags have loaded; if tags arrive after
            // a page, the header appears with the next successful page.
            if (mTagAdapter.getDataCount() != 0 && mVideoAdapter.getHeaderCount() == 0) {
                mVideoAdapter.addHeaderView(headView);
            }
            // Example: a refresh returning 0 items leaves both sizes at 0 and shows the empty
            // state. A later page returning 0 items, with 20 rows already shown, turns off load
            // more and shows the load-complete footer.
            if (videoEntities.size() == 0 && mVideoList.size() == 0) {//首页一条数据都没有
                mVideoAdapter.showEmpty();
            } else {
                if (Judge.isEmpty(videoEntities)) {//没有数据了
                    mVideoAdapter.isLoadMore(false);
                    mVideoAdapter.showLoadComplete();
                } else {
                    mVideoAdapter.isLoadMore(true);
                }
                mVideoAdapter.showContent();
            }
        }
    }

    @Override
    public void onVideoFailure(String msg) {
        // Any failure, first page or later, switches the adapter to its error state; its
        // retry-click listener restarts from page 1.
        mRefreshView.stopRefresh(true);
        mVideoAdapter.showError();
    }

    @Override
    public void onTagsSuccess(List<CarVideoTagBean> tagsList) {
        // Cleared and refilled instead of reassigned, because mTagList is the object given to the
        // tag adapter and to VideoTagFragment.open.
        mTagList.clear();
        mTagList.addAll(tagsList);
        mTagAdapter.notifyDataSetChanged();
    }

    @Override
    public void onTagsFailed(String msg) {

    }

    private void reRefreshData() {
        // The page counter and list are reset, and the adapter notified, before page 1 is
        // requested, so the response is appended to an empty list.
        pageNum = 1;
        mVideoList.clear();
        mVideoAdapter.notifyDataSetChanged();
        presenter.getVideoMain(pageNum);
        // Tags load only when the network check passes. A cached JSON array under
        // app_video_category is parsed and applied directly, and the presenter is asked only when
        // that cache is empty.
        if (NetUtil.checkNet()) {
            String tagJson = SPUtils.get("app_video_category");
            if (!Judge.isEmpty(tagJson)) {
                onTagsSuccess(JSON.parseArray(tagJson, CarVideoTagBean.class));
            } else {
                presenter.getTags();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is null until initViewLazy runs; once it exists, the last settled play
        // position is reapplied.
        if (mVideoAdapter != null) {
            mVideoAdapter.setPlayPosition(oldPos);
        }
    }

    @Override
    public void onResumeLazy() {
        super.onResumeLazy();
        XEvent.getInstance().onResume();
        XEvent.onEvent(getContext(), "News_Segment_Viewed", HashMapUtil.getHashMapStr("Segment", "视频"));
    }

    @Override
    public void onDestroyView() {
        // Stops playback and removes the muting listener before the view hierarchy is torn down.
        if (mTxlpPlayer != null) {
            mTxlpPlayer.stopPlay(true);
            mTxlpPlayer.setVodListener(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy() and asks XVideoPlayerDesign to release all videos and their
        // history, on top of the single player stopped in onDestroyView.
        XVideoPlayerDesign.releaseAllVideosAndHistory(getContext());
    }

    @Override
    public void onEvent(int type, Object url, int screen, Object... objects) {
        // Only events whose third extra argument is "car_video" are handled; the first extra
        // argument is cast to the video bean used for sharing.
        if (((String) objects[2]).equals("car_video")) {
            HeadlinesBean recommend = (HeadlinesBean) objects[0];
            if (!Judge.isEmpty(recommend)) {
                // The share link, the title, the cover and a separate Weibo text are all built
                // from the bean, so the share cases below share the video that raised this event.
                String shareurl = "https://h5.sample-app.example/video/detail?videoId=" + recommend.getVideoId() + "&channel=appshare&sub=android";
                String weibo = "[视频]" + recommend.getShortTitle() + "分享至@示例应用[" + url + "]";
                mSd = new ShareDialog(getContext(), new ShareBean("[视频]" + recommend.getShortTitle(),
                        "更多精彩尽在示例应用", shareurl, recommend.getCoverpic(), weibo), true, null);
            }
            // Types 0, 101, 3, 4, 7 and 8 only log analytics. Types 103 to 106 share to WeChat,
            // Moments, QQ and Weibo when the network check passes, and otherwise show an error
            // toast. Type 107 calls finish().
            switch (type) {
                case 0:
                case 101:
                    XEvent.onEvent(getContext(), "Video_Play_Quantity", HashMapUtil.getHashMapStr("Type", "视频"));
                    XEvent.onEvent(getContext(), "Video_PlayButton_Clicked", HashMapUtil.getHashMapStr("Type#Action", "视频", "播放"));
                    break;
                case 3:
                    XEvent.onEvent(getContext(), "Video_PlayButton_Clicked", HashMapUtil.getHashMapStr("Type#Action", "视频", "暂停"));
                    break;
                case 4:
                    XEvent.onEvent(getContext(), "Video_PlayButton_Clicked", HashMapUtil.getHashMapStr("Type#Action", "视频", "续播"));
                    break;
                case 7:
                case 8:
                    XEvent.onEvent(getContext(), "Video_FullscreenButton_Clicked", HashMapUtil.getHashMapStr("Type", "视频"));
                    break;
                case 103:        //微信
                    if (NetUtil.checkNet()) {
                        mSd.doShare(Wechat.NAME);
                        XEvent.onEvent(getContext(), "Video_EndPage_ShareButton_Clicked", HashMapUtil.getHashMapStr("Channel#Type", "微信", "视频"));
                    } else {
                        XToast.error("网络加载失败");
                    }
                    break;
                case 104:        //朋友圈
                    if (NetUtil.checkNet()) {
                        mSd.doShare(WechatMoments.NAME);
                        XEvent.onEvent(getContext(), "Video_EndPage_ShareButton_Clicked", HashMapUtil.getHashMapStr("Channel#Type", "朋友圈", "视频"));
                    } else {
                        XToast.error("网络加载失败");
                    }
                    break;
                case 105:            //QQ
                    if (NetUtil.checkNet()) {
                        mSd.doShare(QQ.NAME);
                        XEvent.onEvent(getContext(), "Video_EndPage_ShareButton_Clicked", HashMapUtil.getHashMapStr("Channel#Type", "QQ", "视频"));
                    } else {
                        XToast.error("网络加载失败");
                    }
                    break;
                case 106:          //微博
                    if (NetUtil.checkNet()) {
                        mSd.doShare(SinaWeibo.NAME);
                        XEvent.onEvent(getContext(), "Video_EndPage_ShareButton_Clicked", HashMapUtil.getHashMapStr("Channel#Type", "微博", "视频"));
                    } else {
                        XToast.error("网络加载失败");
                    }
                    break;
                case 107:
                    finish();
                    break;

            }
        }
    }
}
