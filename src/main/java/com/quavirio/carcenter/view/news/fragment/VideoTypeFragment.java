/*
 * Shows a pull-to-refresh list of car videos in a lazily loaded fragment, in one of two modes: one
 * request for a serial id, or a paged list keyed by subject id and type. Presenter callbacks store
 * the result in fields and post a message to a Handler. The Handler fills or appends to the
 * adapter and switches the loading view between content, empty and error states. A scroll listener
 * moves inline playback to the first fully visible row, and player events from the adapter become
 * analytics, detail-page jumps or share requests. Sharing first copies the tapped video into
 * fields, then hands a link to ShareUtil with this fragment as the callback that toasts the
 * outcome.
 */
package com.quavirio.carcenter.view.news.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.carcenter.video.XUserActionDesign;
import com.carcenter.video.XVideoPlayerDesign;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.common.AppConstants;
import com.quavirio.carcenter.common.HashMapUtil;
import com.quavirio.carcenter.bean.CarVideoTagBean;
import com.quavirio.carcenter.bean.video.PageConfig;
import com.quavirio.carcenter.model.entity.PageConfigType;
import com.quavirio.carcenter.model.entity.Video;
import com.quavirio.carcenter.model.jsonentity.VideoType;
import com.quavirio.carcenter.presenter.VideoPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.view.car.VideoDetailActivity;
import com.quavirio.carcenter.view.car.adapter.CarVideoTypeAdapter;
import com.quavirio.carcenter.view.common.LoadMoreView;
import com.quavirio.carcenter.widget.ShareUtil;
import com.quavirio.carcenter.widget.ToastUtil;
import com.quavirio.carcenter.widget.XRecyclerView;
import com.quavirio.xframe.common.OnItemClickListener;
import com.quavirio.xframe.net.HttpEngine;
import com.quavirio.xframe.utils.ItemDecorationUtils;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.statistics.utils.NetUtil;
import com.quavirio.xframe.view.XBaseLazyFragment;
import com.youth.xframe.widget.loadingview.XLoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 汽车＞视频
 * 视频专题汽车子类型列表
 */

public class VideoTypeFragment extends XBaseLazyFragment<VideoPresenter> implements OnItemClickListener, VideoPresenter.VideoInter, UltimateRecyclerView.OnLoadMoreListener, XRecyclerView.PullToRefresh, XUserActionDesign, PlatformActionListener {
    private CarVideoTypeAdapter mAdapter;
    /**
     * Set by onVideoSuccess; loadMore compares pageNo with its total page count.
     */
    private PageConfig mPageConfig;

    private int mType;
    /**
     * Read from the arguments; a value above 0 selects serial mode in fresh, the handler,
     * onItemClick and onPauseLazy.
     */
    private int mSerialId;
    /**
     * What code of the message onVideoSuccess posts; onVideoFailure posts the literal 2000
     * instead.
     */
    private static final int UPDATE_VIDEOS = 1000;
    private static final int UPDATE_VIDEOS_TYPE = 1001;
    /**
     * Key used only by the single-argument factory; the other factory writes the literal keys
     * "subjectId" and "type".
     */
    private static final String ARG_SERIAL_ID = "arg_serial_id";
    /**
     * Holds only the latest response; the adapter keeps the accumulated rows.
     */
    private List<Video> videos;
    private List<VideoType> videoTypes;
    /**
     * pageNo is the 1-based page in paged mode: fresh resets it to 1, loadMore raises it before
     * the request, and a failed later page lowers it again.
     */
    private int subjectId, pageNo = 1;
    private XRecyclerView mXrv;
    private XLoadingView xLoadingView;
    /**
     * True only after fresh has run in paged mode; it gates loadMore and picks which analytics are
     * sent.
     */
    private boolean isMain = false;
    private PageConfigType mPageConfigType;
    private LoadMoreView mLoadMoreView;
    private LinearLayoutManager mLinearLayout;
    /**
     * Row index from the last time scrolling stopped; onResumeLazy hands it back to the adapter.
     */
    private int currentPos;


    /**
     * Paged mode: no serial id is stored, so getInt reads 0 and fresh takes the paged branch.
     */
    public static VideoTypeFragment getInstance(int subjectId, int type) {
        Bundle arg = new Bundle();
        arg.putInt("subjectId", subjectId);
        arg.putInt("type", type);
        VideoTypeFragment fragment = new VideoTypeFragment();
        fragment.setArguments(arg);
        return fragment;
    }

    /**
     * Serial mode: subjectId and type read as 0 in onPre.
     */
    public static VideoTypeFragment getInstance(int serialId) {
        Bundle arg = new Bundle();
        arg.putInt(ARG_SERIAL_ID, serialId);
        VideoTypeFragment fragment = new VideoTypeFragment();
        fragment.setArguments(arg);
        return fragment;
    }


    @Override
    public VideoPresenter getPresenter() {
        // Each call builds a new presenter with this fragment as its result callback.
        return new VideoPresenter(this);
    }

    @Override
    public void onPre() {
        super.onPre();
        // A key missing from the Bundle reads as 0, so each factory leaves the other mode's fields
        // at 0.
        if (!Judge.isEmpty(getArguments())) {
            mSerialId = getArguments().getInt(ARG_SERIAL_ID);
            subjectId = getArguments().getInt("subjectId");
            mType = getArguments().getInt("type");
        }
        videos = new ArrayList<>();
        videoTypes = new ArrayList<>();

        permissionReq(200, Manifest.permission.ACCESS_NOTIFICATION_POLICY);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_video_type;
    }

    @Override
    public void initView(View view, LayoutInflater inflater) {
        mXrv = (XRecyclerView) findViewById(R.id.xrv);
        mLinearLayout = new LinearLayoutManager(getActivity());
        mXrv.setLayoutManager(mLinearLayout);
        mXrv.setEmptyView(R.layout.empty_view, UltimateRecyclerView.EMPTY_CLEAR_ALL);
        mXrv.setPullToRefresh(this);
        mXrv.setOnLoadMoreListener(this);
        mLoadMoreView = new LoadMoreView();
        mXrv.setLoadMoreView(mLoadMoreView.getLoadMoreView());
        // The footer starts in its no-more state; loadMore switches it to loading only when
        // another page exists.
        mLoadMoreView.noMore();

        mXrv.addItemDecoration(ItemDecorationUtils.getCommDivider(getActivity(), false, R.color.color_f3f3f3, R.dimen.divider_margin_left, R.dimen.common_0dp));
        mAdapter = new CarVideoTypeAdapter();
        mXrv.setAdapter(mAdapter);
        // The loading view wraps the list and stays on the spinner until the handler shows content
        // or empty; retry re-runs fresh.
        xLoadingView = XLoadingView.wrap(mXrv);
        xLoadingView.showLoading();
        xLoadingView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fresh();

            }
        });
    }

    @Override
    public void bindListener() {
        // Item taps and player events from the adapter both come back to this fragment.
        mAdapter.setOnItemClickListener(this);
        mAdapter.setActionDesign(this);
        mXrv.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Playback moves only once scrolling stops; -1 (no fully visible row) and an
                // unchanged row are skipped, so stopping twice on row 3 calls setPlayPosition
                // once.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    currentPos = mLinearLayout.findFirstCompletelyVisibleItemPosition();
                    if (oldPos != currentPos && currentPos != -1) {
                        mAdapter.setPlayPosition(currentPos);
                        oldPos = currentPos;
                    }
                }
            }
        });
    }

    @Override
    public void fetchData() {
        fresh();
    }

    private void fresh() {
        // With no network the message is shown, but the request below is still sent.
        if (!NetUtil.checkNet( getContext())) {
            xLoadingView.showNoNetworkText();
        }
        if (mSerialId > 0) {
            isMain = false;
            presenter.getVideosSerial(mSerialId);
        } else {
            // Resetting to page 1 makes the handler replace the list rather than append to it.
            pageNo = 1;
            isMain = true;
            presenter.getVideoTypeList(pageNo, subjectId, mType);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        if (mSerialId > 0) {
            // Rank is 1-based: position 0 is logged as "1".
            XEvent.onEvent( getContext(), "SubBrandPage_Video_Item_Clicked", HashMapUtil.getHashMap("Rank", "" + (position + 1)));
        } else {
            XEvent.onEvent( getContext(), "Video_Item_Viewed", HashMapUtil.getHashMap("Rank", "" + (position + 1)));
            XEvent.onEvent( getContext(), "News_Video_Item_Clicked", HashMapUtil.getHashMap("Rank", "" + (position + 1)));
        }
        Video video = (Video) mAdapter.getVideos().get(position);
        jumpToDetail(view, video, position);
    }

    /**
     * Does nothing but toast without a network. The first row also reports a click statistic with
     * rank 1, and the tapped row's title turns grey before the detail page opens by video id.
     */
    private void jumpToDetail(View view, Video video, int position) {
        if (NetUtil.checkNet( getContext())) {
            if (!Judge.isEmpty(video)) {
                if (position == 0) {
                    XEvent.getInstance().addStatisticsAdvClick(video.getVideoid() + "", position + 1);
                }
                video.save();
                TextView tv = (TextView) view.findViewById(R.id.xtv_title);
                tv.setTextColor(getResources().getColor(R.color.colorGrayFont));
                VideoDetailActivity.open(getActivity(), video.getVideoid());
            }
        } else {
            ToastUtil.ShowToast("网络加载失败！");
        }
    }

    @Override
    public void onVideoSuccess(List<Video> videoEntities, PageConfig pageConfig) {
        // UI work is left to the handler; videos now holds just this response.
        mPageConfig = pageConfig;
        videos = videoEntities;
        mHander.sendEmptyMessage(UPDATE_VIDEOS);
    }

    @Override
    public void onVideoFailure(String msg) {
        // 2000 is matched by the handler's failure branch.
        mHander.sendEmptyMessage(2000);
    }

    @Override
    public void onTagsSuccess(List<CarVideoTagBean> tagBeans) {
    }

    @Override
    public void onTagsFailure(String msg) {
    }

    /**
     * Only paged mode loads more. With totalpage 3, pageNo 3 shows no-more, while pageNo 2 becomes
     * 3 and requests page 3. The increment comes first so the handler sees the new page number.
     */
    @Override
    public void loadMore(int itemsCount, int maxLastVisiblePosition) {
        if (isMain) {
            if (pageNo < mPageConfig.getTotalpage()) {
                pageNo++;
                presenter.getVideoTypeList(pageNo, subjectId, mType);
                mLoadMoreView.loadMore();
            } else {
                mLoadMoreView.noMore();
            }
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPDATE_VIDEOS:
                    // Serial mode is a single request, so it always replaces the list.
                    if (mSerialId > 0) {
                        if (!Judge.isEmpty(videos)) {
                            xLoadingView.showContent();
                            mAdapter.setVideo(videos);
                        } else {
                            xLoadingView.showEmpty();
                        }
                    } else {
                        // Page 1 replaces the rows or shows empty; a later page appends, and an
                        // empty later page leaves the list as it was.
                        if (pageNo == 1) {
                            if (!Judge.isEmpty( videos)) {
                                xLoadingView.showContent();
                                mAdapter.setVideo(videos);
                            } else {
                                xLoadingView.showEmpty();
                            }
                        } else {
                            if (!Judge.isEmpty( videos)) {
                                xLoadingView.showContent();
                                mAdapter.addVideo(videos);
                            }
                        }

                    }

                    break;
                case 2000:
                    // A page-1 failure reveals the empty view. A later-page failure lowers pageNo
                    // so the next loadMore retries the same page, and it re-enables loading more.
                    if (pageNo == 1) {
                        mXrv.getEmptyView().findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
                    } else {
                        pageNo--;
                        mLoadMoreView.loadFailForNet();
                        ToastUtil.ShowToast("网络加载失败");
                        mAdapter.notifyDataSetChanged();
                        mAdapter.enableLoadMore(true);
                    }
                    break;

                default:
                    break;
            }

        }
    };


    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        XEvent.getInstance().onResume();
        // Playback resumes at the row where scrolling last stopped, 0 before any scroll.
        mAdapter.setPlayPosition(currentPos);
        if (isMain) {
            XEvent.onEvent( getContext(), "News_Segment_Viewed", HashMapUtil.getHashMap("Segment", "视频"));
        }
    }

    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
        if (isMain) {
            XEvent.getInstance().onPause("23", "", "");
        } else {
            // Each mode passes its own page code; serial mode also passes the serial id under
            // "sid".
            XEvent.getInstance().onPause("13", "sid", "" + mSerialId);
        }
    }

    @Override
    public void onRefresh() {
        fresh();
    }

    /**
     * Last row handed to setPlayPosition by the scroll listener; it starts at 0, so stopping first
     * on row 0 changes nothing.
     */
    private int oldPos;


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHander != null) {
            // Dropping pending messages stops the handler from touching views after the fragment
            // is destroyed.
            mHander.removeCallbacksAndMessages(null);
        }
        // Releases the video players on destroy, then passes two ids to HttpEngine.cancelAll.
        XVideoPlayerDesign.releaseAllVideosAndHistory( getContext());
        HttpEngine.cancelAll(6501, 6502);
    }


    /**
     * objects carries the tapped View at [0] and its position at [1]. The position is shifted down
     * by one to index the adapter: 3 gives row 2, while 0 and 1 both give row 0. jumpToDetail
     * still gets the unshifted position.
     */
    @Override
    public void onEvent(int event, Object url, int screen, Object... objects) {
        switch (event) {
            case 0:
            case 102:
                // Without at least two extras and a non-empty first one, the play analytics below
                // are still logged, but no detail page opens.
                if (!Judge.isEmpty(objects) && objects.length > 1 && !Judge.isEmpty(objects[0])) {
                    View view = (View) objects[0];
                    int position = (int) objects[1];
                    Video video = (Video) mAdapter.getVideos().get(position > 0 ? position - 1 : 0);
                    jumpToDetail(view, video, position);
                }
                XEvent.onEvent( getContext(), "Video_PlayButton_Clicked", HashMapUtil.getHashMap("Type#Action", "视频", "播放"));
                XEvent.onEvent( getContext(), "Video_Play_Quantity", HashMapUtil.getHashMap("Type", "视频"));
                break;
            case 3:
                XEvent.onEvent( getContext(), "Video_PlayButton_Clicked", HashMapUtil.getHashMap("Type#Action", "视频", "暂停"));
                break;


            case 4:
                XEvent.onEvent( getContext(), "Video_PlayButton_Clicked", HashMapUtil.getHashMap("Type#Action", "视频", "续播"));

                break;
            case 101:
                XEvent.onEvent( getContext(), "Video_Play_Quantity", HashMapUtil.getHashMap("Type", "视频"));
                break;

            case 103://微信
                // getDataShare has to run first, since each share method reads the name, id and
                // cover it fills in; the platform ints 1, 2, 3 and 5 go straight to ShareUtil.
                getDataShare(objects);
                onWechatClick(1);
                XEvent.onEvent( getContext(), "Video_EndPage_ShareButton_Clicked", HashMapUtil.getHashMap("Channel#Type", "微信", "视频"));
                break;

            case 104://朋友圈
                getDataShare(objects);
                onQuanClick(2);
                XEvent.onEvent( getContext(), "Video_EndPage_ShareButton_Clicked", HashMapUtil.getHashMap("Channel#Type", "朋友圈", "视频"));
                break;

            case 105://qq
                getDataShare(objects);
                onQQClick(3);
                XEvent.onEvent( getContext(), "Video_EndPage_ShareButton_Clicked", HashMapUtil.getHashMap("Channel#Type", "QQ", "视频"));
                break;

            case 106://新浪微博
                getDataShare(objects);
                onWeiboClick(5);
                XEvent.onEvent( getContext(), "Video_EndPage_ShareButton_Clicked", HashMapUtil.getHashMap("Channel#Type", "微博", "视频"));
                break;

            case 108://重新播放
                XEvent.onEvent( getContext(), "Video_EndPage_ReplayButton_Clicked", HashMapUtil.getHashMap("Type", "视频"));
                break;

            default:
                break;
        }
    }

    private int mVideoId;
    /**
     * Hold the last video copied by getDataShare; if it finds nothing, a share reuses the earlier
     * values, or null and 0 if none.
     */
    private String name, desc, coverImg;

    /**
     * Uses the same shifted lookup as onEvent, so position 1 reads row 0.
     */
    private void getDataShare(Object... objects) {
        if (!Judge.isEmpty(objects) && objects.length > 1 && !Judge.isEmpty(objects[0])) {
            View view = (View) objects[0];
            int position = (int) objects[1];
            Video mVideo = (Video) mAdapter.getVideos().get(position > 0 ? position - 1 : 0);
            if (!Judge.isEmpty(mVideo)) {
                mVideoId = mVideo.getVideoid();
                name = mVideo.getTitle();
                desc = mVideo.getCategoryname();
                coverImg = mVideo.getCoverpic();
            }
        }
    }

    public void onWechatClick(int type) {
        String title = "[视频]" + name;
        String content = "更多精彩尽在示例应用";
        // The link is SHARE_VIDEO_URL followed by the video id and fixed channel parameters; the
        // body is fixed text.
        String url = AppConstants.SHARE_VIDEO_URL + mVideoId + "&channel=appshare&sub=android";
        ShareUtil.create().setPlatform(type)
                .setTitle(title)
                .setImage(coverImg)
                .setShareUrl(url)
                .setText(content)
                .setCallBack(this).share();
        XEvent.onEvent( getContext(), "ShareActionSheet_Channel_Clicked", HashMapUtil.getHashMap("From#Channel", "视频详情页", "微信好友"));
    }

    /**
     * Same link as the WeChat share, but the video's category name is the body text.
     */
    public void onQuanClick(int type) {
        String title = "[视频]" + name;
        String url = AppConstants.SHARE_VIDEO_URL + mVideoId + "&channel=appshare&sub=android";
        ShareUtil.create().setPlatform(type)
                .setTitle(title)
                .setImage(coverImg)
                .setShareUrl(url)
                .setText(desc)
                .setCallBack(this).share();
        XEvent.onEvent( getContext(), "ShareActionSheet_Channel_Clicked", HashMapUtil.getHashMap("From#Channel", "视频详情页", "朋友圈"));
    }

    public void onQQClick(int type) {
        String title = "[视频]" + name;
        String content = "更多精彩尽在示例应用";
        String url = AppConstants.SHARE_VIDEO_URL + mVideoId + "&channel=appshare&sub=android";
        ShareUtil.create().setPlatform(type)
                .setTitle(title)
                .setImage(coverImg)
                .setShareUrl(url)
                .setText(content)
                .setCallBack(this).share();
        XEvent.onEvent( getContext(), "ShareActionSheet_Channel_Clicked", HashMapUtil.getHashMap("From#Channel", "视频详情页", "QQ好友"));
    }

    public void onWeiboClick(int type) {
        // No separate share URL is set; the link is placed inside the body text.
        String url = AppConstants.SHARE_VIDEO_URL + mVideoId + "&channel=appshare&sub=android";
        String title = "[视频]" + name + "分享至@示例应用[" + url + "]";
        ShareUtil.create().setPlatform(type)
                .setText(title)
                .setImage(coverImg)
                .setCallBack(this).share();
        XEvent.onEvent( getContext(), "ShareActionSheet_Channel_Clicked", HashMapUtil.getHashMap("From#Channel", "视频详情页", "新浪微博"));
    }

    /**
     * Same content as onQuanClick, but it logs the QQ Zone channel.
     */
    public void onQzoneClick(int type) {
        String title = "[视频]" + name;
        String url = AppConstants.SHARE_VIDEO_URL + mVideoId + "&channel=appshare&sub=android";
        ShareUtil.create().setPlatform(type)
                .setTitle(title)
                .setImage(coverImg)
                .setShareUrl(url)
                .setText(desc)
                .setCallBack(this).share();
        XEvent.onEvent( getContext(), "ShareActionSheet_Channel_Clicked", HashMapUtil.getHashMap("From#Channel", "视频详情页", "QQ空间"));
    }

    /**
     * ShareUtil reports through these three callbacks, each showing one toast.
     */
    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        ToastUtil.ShowToast("分享成功");
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        ToastUtil.ShowToast("分享失败");
    }

    @Override
    public void onCancel(Platform platform, int action) {
        ToastUtil.ShowToast("取消分享");
    }
}
