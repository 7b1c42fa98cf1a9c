/*
 * Shows a paged list of headline items in a RecyclerView, requesting each page from the presenter,
 * which reports back through onListSuccess or onListFail. mHeadlinesBeanList is created in onPre
 * and handed to the adapter in initViewLazy, so both this fragment and the adapter use the same
 * list. Refresh and retry reset pageNum to 1 and clear that list, and load-more asks for whatever
 * page pageNum holds. One muted VOD player is shared with the adapter, which plays video at the
 * first fully visible row once scrolling stops. Item clicks route by item type, and player actions
 * arrive in onEvent, where they drive sharing and analytics.
 */
package com.quavirio.carcenter.ui.news;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.carcenter.video.XUserActionDesign;
import com.carcenter.video.XVideoPlayerDesign;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayer;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.HeadlinesBean;
import com.quavirio.carcenter.bean.param.ShareBean;
import com.quavirio.carcenter.bean.param.WebBean;
import com.quavirio.carcenter.presenter.OriginalPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.statistics.utils.NetUtil;
import com.quavirio.carcenter.ui.base.BaseLazyFragment;
import com.quavirio.carcenter.ui.news.adapters.OriginalAdapter;
import com.quavirio.carcenter.utils.DownAPKUtil;
import com.quavirio.carcenter.utils.HashMapUtil;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.manager.RouteManager;
import com.quavirio.carcenter.widget.ShareDialog;
import com.quavirio.carcenter.widget.banner.Banner;
import com.quavirio.carcenter.widget.banner.listener.OnBannerListener;
import com.quavirio.carcenter.widget.recyclerviewtool.OnRefreshListener;
import com.quavirio.carcenter.widget.recyclerviewtool.RefreshView;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.utils.XDividerUtils;
import com.youth.xframe.utils.log.XLog;
import com.youth.xframe.widget.XToast;

import java.util.ArrayList;
import java.util.List;

public class OriginalFragment extends BaseLazyFragment<OriginalPresenter> implements OriginalPresenter.Inter,
        OnBannerListener,
        XUserActionDesign {
    private static final String TAG = OriginalFragment.class.getSimpleName().toString();
    @BindView(R.id.rv_head_line)
    RecyclerView mRv;
    @BindView(R.id.refresh_iew)
    RefreshView mRefreshView;
    private OriginalAdapter mAdapter;
    /**
     * Number of the next page to request. It starts at 1, reLoadData sets it back to 1, and
     * onListSuccess raises it only after a non-empty page.
     */
    private int pageNum = 1;
    /**
     * Holds every loaded item. It is cleared or appended here and then followed by
     * notifyDataSetChanged so the adapter stays in step.
     */
    private List<HeadlinesBean> mHeadlinesBeanList;
    private View mHeadView;
    private Banner mBanner;
    private TXVodPlayer mTxlpPlayer;
    /**
     * Adapter position whose video should play. onResume applies it again.
     */
    private int currentPlayPos;
    /**
     * Last position given to the adapter. It starts at 0, so an idle stop with row 0 fully visible
     * does not send the same position again.
     */
    private int oldPos;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Share dialog, rebuilt by onEvent on each call whose bean is not empty.
     */
    private ShareDialog mSd;

    /**
     * Returns a new fragment with an empty argument bundle.
     */
    public static OriginalFragment getInstance() {
        Bundle args = new Bundle();
        OriginalFragment fragment = new OriginalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The presenter gets this fragment as its Inter callback for list results.
     */
    @Override
    public OriginalPresenter getPresenter() {
        return new OriginalPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_head_line;
    }

    @Override
    public void initViewLazy(View view) {
        mAdapter = new OriginalAdapter(mRv, mHeadlinesBeanList);
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        mRv.setLayoutManager(mLinearLayoutManager);
        mRv.addItemDecoration(XDividerUtils.getCommonDivider(0, 0));
        mRv.setAdapter(mAdapter);
        // A single player is created per view and muted from the start. It is passed to the
        // adapter below and stopped in onDestroyView.
        mTxlpPlayer = new TXVodPlayer(getContext());
        mTxlpPlayer.setMute(true);
        // Both callbacks set mute again on every play and network event, so autoplay in the list
        // stays silent.
        mTxlpPlayer.setVodListener(new ITXVodPlayListener() {
            @Override
            public void onPlayEvent(TXVodPlayer txVodPlayer, int i, Bundle bundle) {
                txVodPlayer.setMute(true);
            }

            @Override
            public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {
                txVodPlayer.setMute(true);
            }
        });
        mTxlpPlayer.setRenderMode(0);
        mAdapter.setPlayer(mTxlpPlayer);
        mAdapter.setActionDesign(this);
        mRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only a finished scroll changes the play position. For example, if scrolling
                // stops with row 3 first fully visible and oldPos is 2, rows 3 becomes the play
                // position. The value -1 means no row is fully visible, and then nothing changes.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int visiblePos = mLinearLayoutManager.findFirstCompletelyVisibleItemPosition();
                    Log.d(TAG, "onScrollStateChanged: " + visiblePos);
                    if (oldPos != visiblePos
                            && visiblePos != -1) {
                        currentPlayPos = visiblePos;
                        mAdapter.setPlayPosition(currentPlayPos);
                        oldPos = currentPlayPos;
                    }
                }
            }
        });
        mRefreshView.setAutoRefresh(true);
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                reLoadData();
            }
        });
        mAdapter.setOnRetryClickListener(new XRecyclerViewAdapter.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                reLoadData();
            }
        });
        // Retry and load-more both request pageNum unchanged. pageNum already points at the next
        // page because onListSuccess raised it after the last non-empty page.
        mAdapter.setOnLoadMoreListener(new XRecyclerViewAdapter.OnLoadMoreListener() {
            @Override
            public void onRetry() {
                presenter.getOriginalList(pageNum);
            }

            @Override
            public void onLoadMore() {
                presenter.getOriginalList(pageNum);
            }
        });
        mAdapter.setOnItemClickListener(new XRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Rank is reported 1-based, so position 0 is logged as "1".
                XEvent.onEvent(getContext(), "FrontPage_Original_Item_Clicked", HashMapUtil.getHashMapStr("Rank", (position + 1) + ""));
                HeadlinesBean bean = mAdapter.getItem(position);
                bean.save();
                // A type of -1 routes by imgType. Types 1 to 3 open adUrl. Type 4 opens adUrl when
                // adClk is 3, downloads adDownload when adClk is 2, and does nothing otherwise.
                // Type 1 opens the news detail with the id as a string, type 2 opens the video
                // detail, and any other type is ignored.
                switch (bean.getNewsWrapType()) {
                    case -1:
                        switch (bean.getImgType()) {
                            case 1:
                            case 2:
                            case 3:
                                RouteManager.getInstance(OriginalFragment.this)
                                        .route(WebBean.getWebPage(bean.getAdUrl()));
                                break;
                            case 4:
                                if (bean.getAdClk() == 3) {
                                    RouteManager.getInstance(OriginalFragment.this).route(WebBean.getWebPage(bean.getAdUrl()));
                                } else if (bean.getAdClk() == 2) {
                                    DownAPKUtil dau = new DownAPKUtil(getContext());
                                    dau.downApk(bean.getAdDownload());
                                }
                                break;
                            default:
                                break;
                        }
                        break;
                    case 1:
                        XEvent.onEvent("NewsPage_Viewed", HashMapUtil.getHashMapStr("From", "首页-原创"));
                        NewsDetailActivity.open(getContext(), bean.getNewsId() + "");
                        break;
                    case 2:
                        VideoDetailActivity.open(getContext(), bean.getNewsId());
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onPauseLazy() {
        super.onPauseLazy();
        XEvent.getInstance().onPause("100", "", "");
    }

    /**
     * Empties the list and redraws before the request is made, so old rows are not shown while
     * page 1 loads.
     */
    private void reLoadData() {
        pageNum = 1;
        mHeadlinesBeanList.clear();
        mHeadlinesBeanList.clear();
        mAdapter.notifyDataSetChanged();
        presenter.getOriginalList(pageNum);
    }

    /**
     * A null result shows the error state only when nothing is loaded yet, and otherwise keeps the
     * current rows. A non-null page is appended. If both the page and the list are empty, the
     * empty state is shown. An empty page after earlier data turns off load-more. A non-empty page
     * advances pageNum. For example, page 1 with 10 items gives 10 rows and pageNum 2, and then an
     * empty page 2 leaves 10 rows and stops load-more.
     */
    @Override
    public void onListSuccess(List<HeadlinesBean> headlinesList) {
        Log.d(TAG, "onListSuccess: ");
        mRefreshView.stopRefresh(true);
        if (headlinesList == null) {
            XLog.e(TAG, "onListSuccess: headlinesList == null");
            if ( mHeadlinesBeanList.size() == 0) {
                mAdapter.showError();
            } else {
                mAdapter.showContent();
            }
        } else {
            mHeadlinesBeanList.addAll(headlinesList);
            mAdapter.notifyDataSetChanged();
            if (headlinesList.size() == 0 && mHeadlinesBeanList.size() == 0) {
                mAdapter.showEmpty();
            } else {
                if (Judge.isEmpty(headlinesList)) {
                    mAdapter.isLoadMore(false);
                    mAdapter.showLoadComplete();
                } else {
                    pageNum++;
                    mAdapter.isLoadMore(true);
                }
                mAdapter.showContent();
            }
        }
    }

    /**
     * Shows the error state even when rows from earlier pages are already loaded.
     */
    @Override
    public void onListFail(String message) {
        Log.d(TAG, "onListFail: ");
        mRefreshView.stopRefresh(true);
        mAdapter.showError();
    }

    /**
     * Creates the shared list that initViewLazy passes to the adapter.
     */
    @Override
    protected void onPre() {
        mHeadlinesBeanList = new ArrayList<>();
    }

    @Override
    public void OnBannerClick(int position) {
        XToast.normal("点击了Banner：" + position);
    }


    /**
     * mAdapter is null until initViewLazy has run, so the stored play position is applied only
     * once the list exists.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mAdapter != null) {
            mAdapter.setPlayPosition(currentPlayPos);
        }
    }

    @Override
    public void onResumeLazy() {
        super.onResumeLazy();
        XEvent.getInstance().onResume();
        XEvent.onEvent(getContext(), "News_Segment_Viewed", HashMapUtil.getHashMapStr("Segment", "原创"));
    }

    /**
     * Stops playback and drops the listener before the base class tears down the view.
     */
    @Override
    public void onDestroyView() {
        if (mTxlpPlayer != null) {
            mTxlpPlayer.stopPlay(true);
            mTxlpPlayer.setVodListener(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        XVideoPlayerDesign.releaseAllVideosAndHistory(getContext());
    }

    /**
     * objects[0] must be a HeadlinesBean. When it is not empty, a share dialog is built with a
     * link based on its newsId, and the Weibo text embeds the url argument. The type then selects
     * the action. Types 0 and 101 log play counts. Types 3 and 4 log the play-button event with
     * different action labels. Types 7 and 8 log fullscreen. Types 103 to 106 share through
     * WeChat, Moments, QQ or Weibo if the network check passes, and show an error toast if it
     * fails. Type 107 calls finish. Other types do nothing.
     */
    @Override
    public void onEvent(int type, Object url, int screen, Object... objects) {
        HeadlinesBean recommend = (HeadlinesBean) objects[0];
        if (!Judge.isEmpty(recommend)) {
            String shareurl = "https://h5.autoapp.example/video/detail?videoId=" + recommend.getNewsId()
                    + "&channel=appshare&sub=android";
            String weibo = "[视频]" + recommend.getShortTitle() + "分享至@示例车讯App[" + url + "]";
            mSd = new ShareDialog(getContext(),
                    new ShareBean("[视频]" + recommend.getShortTitle(), "更多精彩尽在示例车讯", shareurl, recommend.getPiccover(), weibo), true, null);
        }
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
            case 103:
                if (NetUtil.checkNet()) {
                    mSd.doShare(Wechat.NAME);
                    XEvent.onEvent(getContext(), "Video_EndPage_ShareButton_Clicked", HashMapUtil.getHashMapStr("Channel#Type", "微信", "视频"));
                } else {
                    XToast.error("网络加载失败");
                }
                break;
            case 104:
                if (NetUtil.checkNet()) {
                    mSd.doShare(WechatMoments.NAME);
                    XEvent.onEvent(getContext(), "Video_EndPage_ShareButton_Clicked", HashMapUtil.getHashMapStr("Channel#Type", "朋友圈", "视频"));
                } else {
                    XToast.error("网络加载失败");
                }
                break;
            case 105:
                if (NetUtil.checkNet()) {
                    mSd.doShare(QQ.NAME);
                    XEvent.onEvent(getContext(), "Video_EndPage_ShareButton_Clicked", HashMapUtil.getHashMapStr("Channel#Type", "QQ", "视频"));
                } else {
                    XToast.error("网络加载失败");
                }
                break;
            case 106:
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
            default:
                break;
        }
    }
}
