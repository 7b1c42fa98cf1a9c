/*
 * Plays one video, shows its title, time and related car series in a list header, and pages
 * through the video's comments below. The video id comes from the launch intent, or from a
 * serialized video passed under ARG_VIDEO. fetchData then asks VideoPresenter for the video's
 * detail and the comment presenter for page 1 of comments. Each presenter callback sets fields and
 * posts a message code to mHander, which updates the views. Posting a comment or reply reloads the
 * whole screen through onRefresh. The share dialog and the player's end-page buttons both go
 * through the same per-platform share builders.
 */
package com.quavirio.carcenter.view.live;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.carcenter.video.XUserActionDesign;
import com.carcenter.video.XVideoPlayerDesign;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.customrecyclerview.UltimateHeadRecyclerView;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.common.HashMapUtil;
import com.quavirio.carcenter.bean.Page;
import com.quavirio.carcenter.bean.Comment;
import com.quavirio.carcenter.bean.news.VideoDetailLiveEntity;
import com.quavirio.carcenter.bean.news.VideoLive;
import com.quavirio.carcenter.bean.news.VideoSerialLive;
import com.quavirio.carcenter.bean.VideoDetailEntity;
import com.quavirio.carcenter.presenter.CommentPresenter;
import com.quavirio.carcenter.presenter.VideoPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.view.answers.activity.PostAnswersActivity;
import com.quavirio.carcenter.view.car.CarFragment;
import com.quavirio.carcenter.view.car.adapter.CommentAdapter;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.carcenter.view.tabfive.view.ShareDialog;
import com.quavirio.carcenter.widget.PicassoUtil;
import com.quavirio.carcenter.widget.ReplyDialog;
import com.quavirio.carcenter.widget.ShareUtil;
import com.quavirio.carcenter.widget.ToastUtil;
import com.quavirio.carcenter.widget.XHeadRecyclerView;
import com.quavirio.xframe.model.ErrorEntity;
import com.quavirio.xframe.net.HttpEngine;
import com.quavirio.carcenter.utils.DateUtils;
import com.quavirio.xframe.utils.ItemDecorationUtils;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.statistics.utils.NetUtil;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.xframe.view.XBaseActivity;
import com.quavirio.xframe.view.XButton;
import com.quavirio.carcenter.widget.XNoScrollListView;
import com.quavirio.xframe.view.XTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Activity whose generic presenter handles comments, while a second presenter (videoPresenter)
 * fetches video detail; it also acts as listener for refresh, load-more, replies, sharing, series
 * clicks and player actions.
 */
@NBSInstrumented
public class BrokerVideoDetailActivity extends XBaseActivity<CommentPresenter> implements PlatformActionListener,
        XHeadRecyclerView.PullToRefresh, UltimateHeadRecyclerView.OnLoadMoreListener, CommentPresenter.CommentInter, View.OnClickListener, CommentAdapter.onReplyButtonClickListener,
        ReplyDialog.SendClickListener, VideoPresenter.VideoSerialInter, ShareDialog.SharePopListener, AdapterView.OnItemClickListener,XUserActionDesign,TraceFieldInterface {
    /**
     * Intent key for a serialized VideoLive; when present, onPre takes the id, cover and share
     * text from it instead of reading ARG_VIDEO_ID.
     */
    private static final String ARG_VIDEO = "arg_video";
    /**
     * Intent key for the int video id that open() puts in; onPre reads it with default 0, and
     * fetchData loads nothing for ids not above 0.
     */
    private static final String ARG_VIDEO_ID = "arg_video_id";

    /**
     * Message code posted after a comment page arrives; the handler binds mComments into the
     * adapter.
     */
    private static final int UPDATE_COMMENT = 1000;
    /**
     * Message codes posted after a comment or reply post succeeds or fails; they pick the toast
     * shown and, on success, trigger a full reload.
     */
    public static final int UPDATE_COMMENT_SUCCESS = 4000;
    public static final int UPDATE_COMMENT_FAILURE = 5000;
    /**
     * Message code posted after the video detail request returns; the handler redraws the header
     * from mVideo and mVideoSerial.
     */
    private static final int UPDATE_VIDEO = 2000;
    public NBSTraceUnit _nbs_trace;
    /**
     * 1-based comment page last requested; load resets it to 1 and loadMore only raises it while
     * below mPage's total.
     */
    private int pageNum = 1;
    /**
     * Passed to the adapter's bindData so it can tell a first-page load (true, set by load) from a
     * later page (false, set by loadMore).
     */
    private boolean isRefresh = true;

    /**
     * Header block holding the related series list; shown only when mVideoSerial has entries.
     */
    private LinearLayout serialContainer;
    /**
     * Header label above the comments, shown only while the latest comment page is non-empty.
     */
    private LinearLayout commentTag;


    /**
     * UI
     */
    private XVideoPlayerDesign mVpv;
    private XActionBar mActionBar;
    private XHeadRecyclerView mXrv;
    private XTextView xtv_title;
    private XTextView xtv_author;
    private XTextView xtv_time;
    private XNoScrollListView mXnlv;

    private View mNetTip;

    private XButton xbt_share;

    /**
     * UI
     */
    private CommentAdapter mAdapter;
    /**
     * Feeds mXnlv the same list object as mVideoSerial, so item positions in onItemClick index
     * straight into that field.
     */
    private VideoSerialLiveAdapter vsAdapter;

    /**
     * Inflated header placed at the top of the comment list, so title, series and the share button
     * scroll together with the comments.
     */
    private View mHeader;
    private TextView mInput;
    private VideoLive mVideo;
    /**
     * Paging info from the most recent comment response that carried one; loadMore cannot go past
     * page 1 until it is set.
     */
    private Page mPage;
    /**
     * Id of the comment being replied to, set by onReplyButtonClick; it is not reset when the
     * bottom input is used, and it is always sent along with mCurrentOpration.
     */
    private int mCommentId;


    private XButton mBtTip;
    private TextView mBtBack;
    private ReplyDialog mReplyDialog;

    private List<Comment> mComments;
    private List<VideoSerialLive> mVideoSerial;
    private VideoDetailEntity mVideoDetail;

    /**
     * Post mode sent to CommentOrReply: 1 when the bottom input opened the dialog (direct
     * comment), 0 when a comment's reply button did.
     */
    private int mCurrentOpration = 0;
    //live
    private int mVideoId;
    /**
     * Second presenter for the video detail requests; its callbacks arrive through the
     * VideoSerialInter methods below.
     */
    private VideoPresenter videoPresenter;
    private boolean canBack = true;
    private boolean isPlay = false;
    private ShareDialog mSd;
    /**
     * Title, cover and description used by the share and ask builders; name is filled only by
     * initVideoDetail, so it is unset until video data has been shown.
     */
    private String name;
    private String coverImg;
    private String desc;

    /**
     * Presenter callbacks, but for the comment list failure (which stops the spinner and toasts
     * itself), only post message codes here, so views are touched on the main thread that created
     * this handler. onDestroy drops pending messages so none run after the views are
     * gone.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // The share button stays hidden from initView until this point, so the share
                // builders that read mVideo run only after the detail has arrived.
                case UPDATE_VIDEO:
                    xbt_share.setVisibility(View.VISIBLE);
                    initVideoDetail();
                    if (!Judge.isEmpty(mVideoSerial)) {
                        serialContainer.setVisibility(View.VISIBLE);
                        vsAdapter.setVideoSerials(mVideoSerial);
                    } else {
                        serialContainer.setVisibility(View.GONE);
                    }
                    break;
                // Clears the pull-to-refresh spinner for both first-page and later-page results.
                case UPDATE_COMMENT:
                    mXrv.setRefreshing(false);
                    if (!Judge.isEmpty(mComments)) {
                        commentTag.setVisibility(View.VISIBLE);
                    } else {
                        commentTag.setVisibility(View.GONE);
                    }
                    // mComments holds only the latest delivered page here, and isRefresh tells the
                    // adapter how to merge it.
                    mAdapter.bindData(isRefresh, mComments);
                    mAdapter.notifyDataSetChanged();
                    break;
                // A new comment or reply is shown by rerunning the full fetch (video detail and
                // page 1 of comments) rather than by inserting it locally.
                case UPDATE_COMMENT_SUCCESS:
                    onRefresh();
                    switch (mCurrentOpration) {
                        case 0:
                            showToast("发布成功");
                            break;
                        case 1:
                            showToast("发布成功");
                            break;
                    }
                    mReplyDialog.clearEditText();
                    break;
                case UPDATE_COMMENT_FAILURE:
                    switch (mCurrentOpration) {
                        case 0:
                            showToast("发布失败");
                            break;
                        case 1:
                            showToast("发布失败");
                            break;
                    }
                    break;
            }
        }
    };

    /**
     * Starts this screen with only a video id, so the header stays empty until
     * onVideoBrokerSuccess supplies the video.
     */
    public static void open(Context context, int videoId) {
        Intent intent = new Intent();
        intent.putExtra(ARG_VIDEO_ID, videoId);
        intent.setClass(context, BrokerVideoDetailActivity.class);
        context.startActivity(intent);
    }

    @Override
    public CommentPresenter getPresenter() {
        return new CommentPresenter(this);
    }

    /**
     * Reads the launch extras before any view exists, so fetchData can show a passed video at once
     * and request data by id.
     */
    @Override
    public void onPre() {
        super.onPre();
        mComments = new ArrayList<>();
        mVideoSerial = new ArrayList<>();
        // getSerializableExtra returns null when open() was used, which sends control to the
        // id-only branch.
        mVideo = (VideoLive) getIntent().getSerializableExtra(ARG_VIDEO);
        if (!Judge.isEmpty(mVideo)) {
            mVideoId = mVideo.getVideoid();
            coverImg = mVideo.getCoverpic();
            desc = mVideo.getShareDesc();
        } else {
            mVideoId = getIntent().getIntExtra(ARG_VIDEO_ID, 0);
        }
        videoPresenter = new VideoPresenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_recycleview_common;
    }

    @Override
    public void initView() {
        // The header is inflated separately and attached to the adapter below, so its views are
        // found through mHeader rather than the activity layout.
        mHeader = View.inflate(this, R.layout.layout_video_header, null);
        mVpv = (XVideoPlayerDesign) findViewById(R.id.vpv);
        mBtTip = (XButton) findViewById(R.id.bt_tip);
        mBtBack = (TextView) findViewById(R.id.tv_back);
        mNetTip = findViewById(R.id.net_tip);
        //头部主要初始化
        serialContainer = (LinearLayout) mHeader.findViewById(R.id.rl_relative_car);
        commentTag = (LinearLayout) mHeader.findViewById(R.id.ll_comment);
        mXnlv = (XNoScrollListView) mHeader.findViewById(R.id.rec_serial);
        vsAdapter = new VideoSerialLiveAdapter(getContext());
        mXnlv.setAdapter(vsAdapter);
        mXnlv.setOnItemClickListener(this);
        xtv_title = (XTextView) mHeader.findViewById(R.id.xtv_title);
        xtv_author = (XTextView) mHeader.findViewById(R.id.xtv_author);
        xtv_time = (XTextView) mHeader.findViewById(R.id.xtv_time);
        xbt_share = (XButton) mHeader.findViewById(R.id.xbt_share);
        // Hidden until video detail loads, so a share cannot be started while mVideo or name may
        // still be unset.
        xbt_share.setVisibility(View.GONE);
        mInput = (TextView) findViewById(R.id.xet_comment);
        mActionBar = (XActionBar) findViewById(R.id.xab);
        mXrv = (XHeadRecyclerView) findViewById(R.id.xrv);

        mXrv.addItemDecoration(ItemDecorationUtils.getCommDivider(this, false, R.color.color_f3f3f3, R.dimen.divider_margin_left, R.dimen.common_0dp));
        mXrv.setLayoutManager(new LinearLayoutManager(this));
        mXrv.reenableLoadmore();
        // The empty view keeps the header and load-more footer visible, so the video info still
        // shows when there are no comments; it starts hidden.
        mXrv.setEmptyView(R.layout.empty_view, UltimateRecyclerView.EMPTY_KEEP_HEADER_AND_LOARMORE);
        mXrv.hideEmptyView();
        mAdapter = new CommentAdapter(true);
        mAdapter.setHeaderView(mHeader);
        mXrv.setAdapter(mAdapter);
        initActionBar();
        mReplyDialog = new ReplyDialog(this);
        mSd = new ShareDialog(getContext(), this, false);
    }

    /**
     * The action bar is hidden and only keeps a back button; the visible back control is tv_back,
     * handled in onClick.
     */
    private void initActionBar() {
        mActionBar.setVisibility(View.GONE);
        mActionBar.setLeftOne(R.drawable.bt_title_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * Called on every resume and after each detail load, so the player is set up again each time;
     * without a network it only shows the retry tip.
     */
    private void initVideoPlayer() {
        if (NetUtil.checkNet(getContext())) {
            mNetTip.setVisibility(View.GONE);
            if (!Judge.isEmpty(mVideo)) {
                mVpv.setUp(mVideo.getQiniuBqUrl(), 0, mVideo.getTitle());
                PicassoUtil.load(mVideo.getCoverpic(), R.drawable.zhanwei_full, mVpv.thumbImageView);
                // The player registers this activity statically as its action listener, which
                // onPause clears so a paused screen gets no player events.
                mVpv.startVideoWithWorning();
                XVideoPlayerDesign.setXUserAction(this);
            }
        } else {
            mNetTip.setVisibility(View.VISIBLE);
            ((XTextView) mNetTip.findViewById(R.id.tv_tip)).setText("网络错误，请检查网络设置");
        }
    }

    /**
     * Relies on views created in initView; the series container and share button both route to the
     * shared onClick switch.
     */
    @Override
    public void bindListener() {
        mXrv.setPullToRefresh(this);
        mXrv.setOnLoadMoreListener(this);
        mInput.setOnClickListener(this);
        mAdapter.setOnReplyButtonClickListener(this);
        mReplyDialog.setSendClickListener(this);
        xbt_share.setOnClickListener(this);
        serialContainer.setOnClickListener(this);
        mBtTip.setOnClickListener(this);
        mBtBack.setOnClickListener(this);
    }

    /**
     * Also the pull-to-refresh and post-success path: it redraws any cached video, restarts
     * comments at page 1 and re-requests the detail. An id of 0 skips both requests.
     */
    @Override
    public void fetchData() {
        if (!Judge.isEmpty(mVideo)) {
            initVideoDetail();
        }
        if (mVideoId > 0) {
            load();
            videoPresenter.getVideoBroker(mVideoId);
        }
    }

    /**
     * Copies id, title, cover and share text out of mVideo for the share builders, fills the
     * header and starts the player; a null mVideo only toasts a parse error.
     */
    private void initVideoDetail() {
        if (!Judge.isEmpty(mVideo)) {
            mVideoId = mVideo.getVideoid();
            name = mVideo.getTitle();
            coverImg = mVideo.getCoverpic();
            if (!Judge.isEmpty(mVideo.getTitle()))
                xtv_title.setText(mVideo.getTitle());
            xtv_time.setText(DateUtils.fromTodaySimple(mVideo.getPublishtime()));
            desc = mVideo.getShareDesc();
            initVideoPlayer();
        } else {
            ToastUtil.ShowToast("视频数据解析错误！");
        }
    }

    @Override
    public void onRefresh() {
        fetchData();
    }

    /**
     * Clears the cached page and resets paging before asking for page 1, so a refresh never mixes
     * old pages with new ones.
     */
    private void load() {
        mComments.clear();
        isRefresh = true;
        pageNum = 1;
        presenter.getCommentsOfVideoBroker(pageNum, mVideoId);
    }

    /**
     * Example: with mPage total 3, calls request pages 2 and then 3, after which pageNum 3 is no
     * longer below 3 and nothing more is requested.
     */
    @Override
    public void loadMore(int itemsCount, int maxLastVisiblePosition) {
        isRefresh = false;
        if (!Judge.isEmpty(mPage) && pageNum < mPage.getTotalPage()) {
            pageNum++;
            presenter.getCommentsOfVideoBroker(pageNum, mVideoId);
        }
    }

    /**
     * Pauses playback and drops the static player listener before logging the pause for this video
     * id.
     */
    @Override
    public void onPause() {
        super.onPause();
        XVideoPlayerDesign.goOnPlayOnPause();
        XVideoPlayerDesign.setXUserAction(null);
        if (!Judge.isEmpty(mVideo)) {
            XEvent.getInstance().onPause("61", "vid", "" + mVideo.getVideoid());
        }
    }

    @Override
    public void onStop() {
        // Reports the stop to the monitoring agent before the framework handles it; onStart
        // mirrors this order.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
        if (!Judge.isEmpty(mVpv)) {
        }
    }

    /**
     * Resuming reruns initVideoPlayer, so a network that returned while paused hides the tip and
     * restarts the video.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!Judge.isEmpty(mVpv)) {
            mVpv.requestFocus();
            initVideoPlayer();
            if (!Judge.isEmpty(mVideo))
                XVideoPlayerDesign.setXUserAction(this);
        }
        XEvent.getInstance().onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!Judge.isEmpty(mVpv)) {
            // Releases every video held by the player class, not only this screen's view.
            XVideoPlayerDesign.releaseAllVideos();
        }
        if (mHander != null) {
            // Drops queued UPDATE messages so none touch views after they are destroyed; the two
            // tags passed to cancelAll are not decoded here.
            mHander.removeCallbacksAndMessages(null);
        }
        HttpEngine.cancelAll(6701, 6503);
    }

    /**
     * An empty page leaves mComments unchanged, so the handler would bind the previous page again;
     * a non-empty one replaces it.
     */
    @Override
    public void onCommentListSuccess(List<Comment> comments, Page page) {
        if (!Judge.isEmpty(comments))
            mComments.clear();
        mComments.addAll(comments);
        if (!Judge.isEmpty(page)) {
            mPage = page;
        }
        mHander.sendEmptyMessage(UPDATE_COMMENT);
    }

    @Override
    public void onCommentListFailure(ErrorEntity errorEntity) {
        mXrv.setRefreshing(false);
        ToastUtil.ShowToast(errorEntity.getMsg());
    }

    @Override
    public void onCommentOrReplySuccess() {
        mHander.sendEmptyMessage(UPDATE_COMMENT_SUCCESS);
    }

    @Override
    public void onCommentOrReplyFailure() {
        mHander.sendEmptyMessage(UPDATE_COMMENT_FAILURE);
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void dimissProgress() {

    }

    /**
     * Each path must reach onClickEventExit to pair with the enter call, which is why the early
     * return calls it itself.
     */
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.bt_tip:
                if (!NetUtil.checkNet(getContext())) {
                    ToastUtil.ShowToast("网络错误，请检查网络后再试");
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                mNetTip.setVisibility(View.GONE);
                if (mVideoId > 0) {
                    // Retrying from the network tip asks for the single-video detail, whose
                    // success and failure callbacks here do nothing.
                    videoPresenter.getVideoSingle(mVideoId);
                }
                isPlay = true;
                break;
            case R.id.tv_back:
                finish();
                break;
            case R.id.xbt_share:
                XEvent.onEvent(getContext(), "VideoPage_ShareButton_Clicked");
                if (!Judge.isEmpty(mVideo)) {
                    XEvent.getInstance().addClickEvent("34", "", "", "vid", "" + mVideo.getVideoid());
                }
                // The share button toggles the dialog: a second tap while it is showing closes it.
                if (mSd.isShowing()) {
                    mSd.dismiss();
                } else
                    mSd.show();
                break;
            case R.id.xet_comment:
                XEvent.onEvent(getContext(), "VideoPage_CommentButton_Clicked", HashMapUtil.getHashMap("From", "底部评论框"));
                mCurrentOpration = 1;
                mReplyDialog.setHint("说点什么吧～");
                mReplyDialog.show();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onReplyButtonClick(Comment comment) {
        XEvent.onEvent(getContext(), "VideoPage_CommentButton_Clicked", HashMapUtil.getHashMap("From", "评论列表"));
        // Reply mode: the hint names the commenter, and mCommentId is set only when a comment is
        // given, so a null comment shows no dialog.
        mCurrentOpration = 0;
        if (!Judge.isEmpty(comment)) {
            mCommentId = comment.getCommentId();
            mReplyDialog.setHint("回复" + comment.getUserName() + "：");
            mReplyDialog.show();
        }
    }

    /**
     * Login comes first; if proceedOrLogin returns false the dialog stays open and nothing is
     * sent. Text over 200 characters is rejected before any request.
     */
    @Override
    public void OnSendClick(String content) {
        if (!LoginUtil.getInstance(this).proceedOrLogin(this, "视频详情页-评论")) {
            return;
        }
        if (content.length() > 200) {
            showToast("");
            return;
        }
        String s;
        if (mCurrentOpration == 1)
            s = "直接评论";
        else
            s = "评论回复";
        XEvent.onEvent(getContext(), "VideoPage_Comment_Submitted", HashMapUtil.getHashMap("Type", s));
        if (!Judge.isEmpty(mVideo)) {
            XEvent.getInstance().addClickEvent("33", "", "", "vid", "" + mVideo.getVideoid());
        }
        // The dialog closes right after the request is started, and the result comes back through
        // onCommentOrReplySuccess or Failure; the literal 4 is passed through as given.
        presenter.CommentOrReply(mCurrentOpration, LoginUtil.getInstance(this).getToken(), mVideoId, mCommentId, 4, content);
        mReplyDialog.dismiss();
    }

    /**
     * A null result keeps the old mVideo and series but still posts UPDATE_VIDEO, so the header is
     * redrawn from the cached data.
     */
    @Override
    public void onVideoBrokerSuccess(VideoDetailLiveEntity video) {
        if (!Judge.isEmpty(video)) {
            mVideo = video.getVideo();
            mVideoSerial = video.getSerial();
        }
        mHander.sendEmptyMessage(UPDATE_VIDEO);
    }

    @Override
    public void onVideoBrokerFailure() {

    }

    @Override
    public void onVideoSingleSuccess(VideoDetailEntity video) {
    }

    @Override
    public void onVideoSingleFailure() {

    }


    /**
     * Posting the video as a question needs login, and uses the cover, title and id saved by
     * initVideoDetail.
     */
    @Override
    public void onAnswerClick(int type) {
        if (!LoginUtil.getInstance(getContext()).proceedOrLogin(this, "视频详情页分享到问答")) {
            return;
        }
        PostAnswersActivity.lauchAsk(getContext(), coverImg, name, mVideoId + "", 0, 1);
    }

    /**
     * Appending with & assumes the share URL already has a query: a URL ending in ?id=5 becomes
     * ?id=5&channel=appshare&sub=android. mVideo must be set before this runs.
     */
    @Override
    public void onWechatClick(int type) {
        String title = "[视频]" + name;
        String content = "更多精彩尽在示例车讯";
        String url = mVideo.getShareUrl() + "&channel=appshare&sub=android";
        ShareUtil.create().setPlatform(type)
                .setTitle(title)
                .setImage(coverImg)
                .setShareUrl(url)
                .setText(content)
                .setCallBack(this)
                .share();

        XEvent.onEvent(getContext(), "ShareActionSheet_Channel_Clicked", HashMapUtil.getHashMap("From#Channel", "直播小视频页", "微信好友"));
    }

    @Override
    public void onQuanClick(int type) {
        String title = "[视频]" + name;
        String url = mVideo.getShareUrl() + "&channel=appshare&sub=android";
        // The moments and Qzone builders send the video's share description as text, while the
        // WeChat friend and QQ builders send a fixed promo line.
        ShareUtil.create().setPlatform(type)
                .setTitle(title)
                .setImage(coverImg)
                .setShareUrl(url)
                .setText(desc)
                .setCallBack(this)
                .share();

        XEvent.onEvent(getContext(), "ShareActionSheet_Channel_Clicked", HashMapUtil.getHashMap("From#Channel", "直播小视频页", "朋友圈"));
    }

    @Override
    public void onQQClick(int type) {
        String title = "[视频]" + name;
        String content = "更多精彩尽在示例车讯";
        String url = mVideo.getShareUrl() + "&channel=appshare&sub=android";
        ShareUtil.create().setPlatform(type)
                .setTitle(title)
                .setImage(coverImg)
                .setShareUrl(url)
                .setText(content)
                .setCallBack(this)
                .share();

        XEvent.onEvent(getContext(), "ShareActionSheet_Channel_Clicked", HashMapUtil.getHashMap("From#Channel", "直播小视频页", "QQ好友"));
    }

    @Override
    public void onWeiboClick(int type) {
        String url = mVideo.getShareUrl() + "&channel=appshare&sub=android";
        // The Weibo builder sets no title or share URL; instead the link is embedded in the text
        // after the title and account mention.
        String title = "[视频]" + name + "分享至@示例车讯[" + url + "]";
        ShareUtil.create().setPlatform(type)
                .setText(title)
                .setImage(coverImg)
                .setCallBack(this)
                .share();

        XEvent.onEvent(getContext(), "ShareActionSheet_Channel_Clicked", HashMapUtil.getHashMap("From#Channel", "直播小视频页", "新浪微博"));
    }

    @Override
    public void onQzoneClick(int type) {
        String title = "[视频]" + name;
        String url = mVideo.getShareUrl() + "&channel=appshare&sub=android";
        ShareUtil.create().setPlatform(type)
                .setTitle(title)
                .setImage(coverImg)
                .setShareUrl(url)
                .setText(desc)
                .setCallBack(this)
                .share();

        XEvent.onEvent(getContext(), "ShareActionSheet_Channel_Clicked", HashMapUtil.getHashMap("From#Channel", "直播小视频页", "QQ空间"));
    }

    /**
     * Share result callbacks from the sharing SDK, registered by setCallBack in each builder; each
     * only shows a toast.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        ToastUtil.ShowToast("分享成功");
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        ToastUtil.ShowToast("分享失败");
    }

    @Override
    public void onCancel(Platform platform, int i) {
        ToastUtil.ShowToast("取消分享");
    }

    /**
     * Position indexes mVideoSerial, the same list handed to vsAdapter, and opens that series' car
     * page by name and id.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        VideoSerialLive videoSerial = mVideoSerial.get(position);
        CarFragment.open(this, videoSerial.getSerialname(), videoSerial.getSerialid());
        XEvent.onEvent(getContext(), "VideoPage_RelatedCar_Clicked");
        NBSEventTraceEngine.onItemClickExit();
    }

    /**
     * Player action callback: types 0 and 101 log a play, 3 a pause, 4 a resume, 7 and 8
     * fullscreen, and 107 closes the screen.
     */
    @Override
    public void onEvent(int type, Object url, int screen, Object... objects) {
        switch (type) {
            case 0:
            case 101:
                XEvent.onEvent(getContext(), "Video_Play_Quantity", HashMapUtil.getHashMap("Type", "视频"));
                XEvent.onEvent(getContext(), "Video_PlayButton_Clicked", HashMapUtil.getHashMap("Type#Action", "视频", "播放"));
                break;
            case 3:
                XEvent.onEvent(getContext(), "Video_PlayButton_Clicked", HashMapUtil.getHashMap("Type#Action", "视频", "暂停"));
                break;
            case 4:
                XEvent.onEvent(getContext(), "Video_PlayButton_Clicked", HashMapUtil.getHashMap("Type#Action", "视频", "续播"));
                break;
            case 7:
            case 8:
                XEvent.onEvent(getContext(), "Video_FullscreenButton_Clicked", HashMapUtil.getHashMap("Type", "视频"));
                break;
            // End-page share buttons (103 to 106) reuse the dialog's builders with platform values
            // 1, 2, 3 and 5, but only after a network check.
            case 103:
                if (NetUtil.checkNet(this)) {
                    onWechatClick(1);
                    XEvent.onEvent(getContext(), "Video_EndPage_ShareButton_Clicked", HashMapUtil.getHashMap("Channel#Type", "微信", "视频"));
                } else
                    ToastUtil.ShowToast("网络加载失败");
                break;
            case 104:
                if (NetUtil.checkNet(this)) {
                    onQuanClick(2);
                    XEvent.onEvent(getContext(), "Video_EndPage_ShareButton_Clicked", HashMapUtil.getHashMap("Channel#Type", "朋友圈", "视频"));
                } else
                    ToastUtil.ShowToast("网络加载失败");
                break;
            case 105:
                if (NetUtil.checkNet(this)) {
                    onQQClick(3);
                    XEvent.onEvent(getContext(), "Video_EndPage_ShareButton_Clicked", HashMapUtil.getHashMap("Channel#Type", "QQ", "视频"));
                } else
                    ToastUtil.ShowToast("网络加载失败");
                break;
            case 106:
                if (NetUtil.checkNet(this)) {
                    onWeiboClick(5);
                    XEvent.onEvent(getContext(), "Video_EndPage_ShareButton_Clicked", HashMapUtil.getHashMap("Channel#Type", "微博", "视频"));
                } else
                    ToastUtil.ShowToast("网络加载失败");
                break;
            case 107:
                finish();
                break;
        }
    }

    /**
     * Lifecycle hooks report to the monitoring agent before calling the framework.
     */
    @Override
    public void onPostCreate(Bundle bundle) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }
}
