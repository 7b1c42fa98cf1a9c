/*
 * Shows one video's detail screen: a player at the top, a header with title, source, time, a share
 * button and a related-series list, and a paged comment list with a reply dialog. The video
 * arrives either as a serialized Video extra or as a bare id; onPre reads it, fetchData fills the
 * header from any Video already in hand, and then, for a positive id, requests comment page 1 and
 * the full video record. Presenter callbacks store results in fields and post a code to mHander,
 * which then updates the header and list. mCurrentOpration, set by whichever entry point opened
 * the reply dialog, decides whether a send is a direct comment or a reply to mCommentId. The
 * share-channel callbacks build their link from mVideoId and the name, desc and coverImg fields
 * that initVideoDetail fills.
 */
package com.quavirio.carcenter.view.car;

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
import com.quavirio.carcenter.common.AppConstants;
import com.quavirio.carcenter.common.HashMapUtil;
import com.quavirio.carcenter.bean.Page;
import com.quavirio.carcenter.bean.Comment;
import com.quavirio.carcenter.bean.video.Video;
import com.quavirio.carcenter.bean.VideoSerial;
import com.quavirio.carcenter.bean.news.VideoDetailLiveEntity;
import com.quavirio.carcenter.bean.VideoDetailEntity;
import com.quavirio.carcenter.presenter.CommentPresenter;
import com.quavirio.carcenter.presenter.VideoPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.view.answers.activity.PostAnswersActivity;
import com.quavirio.carcenter.view.car.adapter.CommentAdapter;
import com.quavirio.carcenter.view.car.adapter.VideoSerialAdapter;
import com.quavirio.carcenter.view.tabfive.utils.LoginUtil;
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
 * Serves as the callback target for every listener interface it implements. getPresenter supplies
 * the comment presenter, while the video presenter is built separately in onPre.
 */
@NBSInstrumented
public class VideoDetailActivity extends XBaseActivity<CommentPresenter> implements PlatformActionListener,
        XHeadRecyclerView.PullToRefresh, UltimateHeadRecyclerView.OnLoadMoreListener,
        CommentPresenter.CommentInter, View.OnClickListener, CommentAdapter.onReplyButtonClickListener, ReplyDialog.SendClickListener,
        VideoPresenter.VideoSerialInter, ShareDialog.SharePopListener, AdapterView.OnItemClickListener, XUserActionDesign,
        TraceFieldInterface {

    /**
     * Intent extra keys. open() only sets ARG_VIDEO_ID, so ARG_VIDEO is present only when some
     * other caller puts a Video in the intent.
     */
    private static final String ARG_VIDEO = "arg_video";
    private static final String ARG_VIDEO_ID = "arg_video_id";
    /**
     * Starts as the intent's Video, which may be absent, and is replaced by onVideoSingleSuccess.
     * The header, the player and the tracking events all read it.
     */
    private Video mVideo;
    /**
     * Becomes 0 when no id extra is given, and fetchData skips all network loading unless it is
     * above 0.
     */
    private int mVideoId;
    private View mNetTip;
    /**
     * Share fields. desc first holds the intent video's summary, then initVideoDetail overwrites
     * it with the category name; name is set only in initVideoDetail.
     */
    private String name, desc, coverImg;
    private XButton mBtTip;
    private TextView mBtBack; //返回按钮
    private List<Comment> mComments;
    /**
     * Message codes for mHander. The 4000 and 5000 codes carry the result of posting a comment,
     * and the 1000 and 2000 codes carry a comment page and the video record.
     */
    public static final int UPDATE_COMMENT_SUCCESS = 4000;
    public static final int UPDATE_COMMENT_FAILURE = 5000;
    private static final int UPDATE_COMMENT = 1000;
    private static final int UPDATE_VIDEO = 2000;
    private View mHeader;
    private LinearLayout serialContainer, commentTag;
    private XNoScrollListView mXnlv;
    private VideoSerialAdapter vsAdapter;
    private XTextView xtv_title, xtv_author, xtv_time;
    private XButton xbt_share;
    private TextView mInput;
    private XActionBar mActionBar;
    private XHeadRecyclerView mXrv;

    private CommentAdapter mAdapter;
    /**
     * pageNum is the 1-based comment page last requested; mCommentId is the comment a reply
     * targets.
     */
    private int pageNum = 1, mCommentId;
    /**
     * Holds the last non-null page info from the server; until it is set, loadMore requests
     * nothing.
     */
    private Page mPage;
    private ShareDialog mSd;
    /**
     * True for page-1 loads and false for load-more, and it is handed to the adapter's bindData
     * together with the list.
     */
    private boolean isRefresh = true;
    private VideoPresenter videoPresenter;
    private XVideoPlayerDesign mVpv;
    private VideoDetailEntity mVideoDetail;
    private List<VideoSerial> mVideoSerial;
    /**
     * Set to 1 when the dialog is opened from the bottom input and to 0 from a comment's reply
     * button. It is passed as the first argument of CommentOrReply and also picks the tracked
     * comment type.
     */
    private int mCurrentOpration = 0;
    private boolean canBack = true;
    private ReplyDialog mReplyDialog;
    private boolean isPlay = false;

    /**
     * Presenter callbacks, but for the comment list failure (which stops the spinner and toasts
     * itself), post here instead of touching views, so view updates run on the looper of the
     * thread that built the activity.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPDATE_COMMENT:
                    // Stops the pull-to-refresh spinner for both refreshes and load-more results.
                    mXrv.setRefreshing(false);
                    // mComments holds what onCommentListSuccess stored: the newest non-empty page,
                    // or, after load() cleared it and an empty page came back, nothing. The
                    // comment heading hides in that second case.
                    if (!Judge.isEmpty(mComments)) {
                        commentTag.setVisibility(View.VISIBLE);
                    } else {
                        commentTag.setVisibility(View.GONE);
                    }
                    mAdapter.bindData(isRefresh, mComments);
                    mAdapter.notifyDataSetChanged();
                    break;
                case UPDATE_VIDEO:
                    // initView hides the share button, and it stays hidden until a server record
                    // has arrived.
                    xbt_share.setVisibility(View.VISIBLE);
                    // Rebinds the header from the server's video, and through initVideoPlayer it
                    // also sets up the player again.
                    initVideoDetail();
                    if (!Judge.isEmpty(mVideoSerial)) {
                        serialContainer.setVisibility(View.VISIBLE);
                        vsAdapter.setVideoSerials(mVideoSerial);
                    } else {
                        serialContainer.setVisibility(View.GONE);
                    }
                    break;
                case UPDATE_COMMENT_SUCCESS:
                    // onRefresh goes through fetchData, so after a successful post both comment
                    // page 1 and the video record are requested again.
                    onRefresh();
                    // 0: 回复评论, 1: 直接评论
                    if (mCurrentOpration == 0 || mCurrentOpration == 1) {
                        showToast("发布成功");
                    }
                    // The dialog's text is cleared only on success, so after a failed send it
                    // keeps what was typed.
                    mReplyDialog.clearEditText();
                    break;
                case UPDATE_COMMENT_FAILURE:
                    if (mCurrentOpration == 0 || mCurrentOpration == 1) {
                        showToast("发布失败");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Passes only the id, so onPre takes its id-extra branch and the header stays empty until the
     * video record loads.
     */
    public static void open(Context context, int videoId) {
        Intent intent = new Intent();
        intent.putExtra(ARG_VIDEO_ID, videoId);
        intent.setClass(context, VideoDetailActivity.class);
        context.startActivity(intent);
    }

    @Override
    public CommentPresenter getPresenter() {
        return new CommentPresenter(this);
    }

    @Override
    public void onPre() {
        // The lists are created here, before any presenter callback can add to them.
        super.onPre();
        mComments = new ArrayList<>();
        mVideoSerial = new ArrayList<>();
        mVideo = (Video) getIntent().getSerializableExtra(ARG_VIDEO);
        // When a Video extra exists, its id takes precedence over ARG_VIDEO_ID.
        if (!Judge.isEmpty(mVideo)) {
            mVideoId = mVideo.getVideoid();
            coverImg = mVideo.getCoverpic();
            desc = mVideo.getSummary();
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
        // The header is inflated without a parent and later attached through
        // mAdapter.setHeaderView, so its child views are found through mHeader rather than through
        // the activity.
        mHeader = View.inflate(this, R.layout.layout_video_header, null);
        mVpv = (XVideoPlayerDesign) findViewById(R.id.vpv);
        mBtTip = (XButton) findViewById(R.id.bt_tip);
        mBtBack = (TextView) findViewById(R.id.tv_back);
        mNetTip = findViewById(R.id.net_tip);
        serialContainer = (LinearLayout) mHeader.findViewById(R.id.rl_relative_car);
        commentTag = (LinearLayout) mHeader.findViewById(R.id.ll_comment);
        mXnlv = (XNoScrollListView) mHeader.findViewById(R.id.rec_serial);
        vsAdapter = new VideoSerialAdapter(getContext());
        mXnlv.setAdapter(vsAdapter);
        mXnlv.setOnItemClickListener(this);
        xtv_title = (XTextView) mHeader.findViewById(R.id.xtv_title);
        xtv_author = (XTextView) mHeader.findViewById(R.id.xtv_author);
        xtv_time = (XTextView) mHeader.findViewById(R.id.xtv_time);
        xbt_share = (XButton) mHeader.findViewById(R.id.xbt_share);
        xbt_share.setVisibility(View.GONE);
        mInput = (TextView) findViewById(R.id.xet_comment);
        mActionBar = (XActionBar) findViewById(R.id.xab);
        mXrv = (XHeadRecyclerView) findViewById(R.id.xrv);
        mXrv.addItemDecoration(ItemDecorationUtils.getCommDivider(this, false, R.color.color_f3f3f3,
                R.dimen.divider_margin_left, R.dimen.common_0dp));
        mXrv.setLayoutManager(new LinearLayoutManager(this));
        // Load-more is turned on, and the empty view keeps the header and load-more row; it starts
        // hidden so that an empty list does not cover the header before data arrives.
        mXrv.reenableLoadmore();
        mXrv.setEmptyView(R.layout.empty_view, UltimateRecyclerView.EMPTY_KEEP_HEADER_AND_LOARMORE);
        mXrv.hideEmptyView();
        mAdapter = new CommentAdapter(true);
        mAdapter.setHeaderView(mHeader);
        mXrv.setAdapter(mAdapter);
        initActionBar();
        mReplyDialog = new ReplyDialog(this);
        // Registers this activity as the share listener, so picking a channel calls one of the
        // on*Click methods below.
        mSd = new ShareDialog(getContext(), this, true);
    }

    private void initActionBar() {
        // The action bar stays hidden; going back is handled through tv_back in onClick.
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
     * Needs network and a Video: it hides the network tip, gives the player the stream URL and
     * title, loads the cover into the thumbnail and starts playback. Without network it shows the
     * tip, whose bt_tip button retries through onClick. It runs from initVideoDetail and from
     * every onResume.
     */
    private void initVideoPlayer() {
        if (NetUtil.checkNet()) {
            mNetTip.setVisibility(View.GONE);
            if (!Judge.isEmpty(mVideo)) {
                mVpv.setUp(mVideo.getQiniuBqUrl(), 0, mVideo.getTitle());
                PicassoUtil.load(mVideo.getCoverpic(), R.drawable.zhanwei_full, mVpv.thumbImageView);
                mVpv.startVideoWithWorning();
                // Registers on a static hook, so it is undone in onPause.
                XVideoPlayerDesign.setXUserAction(this);
            }
        } else {
            mNetTip.setVisibility(View.VISIBLE);
            ((XTextView) mNetTip.findViewById(R.id.tv_tip)).setText("网络错误，请检查网络设置");
        }
    }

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
     * Also serves as onRefresh. The intent video fills the header right away, then both requests
     * start; the record comes back through UPDATE_VIDEO, which calls initVideoDetail again with
     * the server's data.
     */
    @Override
    public void fetchData() {
        if (!Judge.isEmpty(mVideo)) {
            initVideoDetail();
        }
        if (mVideoId > 0) {
            load();
            videoPresenter.getVideoSingle(mVideoId);
        }
    }

    private void initVideoDetail() {
        if (!Judge.isEmpty(mVideo)) {
            mVideoId = mVideo.getVideoid();
            name = mVideo.getTitle();
            desc = mVideo.getCategoryname();
            coverImg = mVideo.getCoverpic();
            // When the title is empty, the short title is shown instead.
            if (!Judge.isEmpty(mVideo.getTitle()))
                xtv_title.setText(mVideo.getTitle());
            else xtv_title.setText(mVideo.getShorttitle());
            xtv_author.setText(mVideo.getCategoryname());
            // publishtime passes through toString and then parseLong, so it must be a decimal
            // integer; any other text throws NumberFormatException.
            xtv_time.setText(DateUtils.fromTodaySimple(Long.parseLong(mVideo.getPublishtime().toString())));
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
     * Resets to page 1 and empties the list before requesting, so a refresh never mixes old pages
     * with new ones.
     */
    private void load() {
        mComments.clear();
        isRefresh = true;
        pageNum = 1;
        presenter.getCommentsOfVideoLatest(pageNum, mVideoId);
    }

    /**
     * Fetches the next comment page. For example, with 3 total pages and pageNum 2 it requests
     * page 3, and at pageNum 3 it returns early. isRefresh is set to false even on that early
     * return.
     */
    @Override
    public void loadMore(int itemsCount, int maxLastVisiblePosition) {
        isRefresh = false;
        if (!Judge.isEmpty(mPage)) {
            if (pageNum >= mPage.getTotalPage()) {
                return;
            }
            pageNum++;
            presenter.getCommentsOfVideoLatest(pageNum, mVideoId);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Both calls are static: playback pauses, and player events stop reaching this activity
        // while it is in the background.
        XVideoPlayerDesign.goOnPlayOnPause();
        XVideoPlayerDesign.setXUserAction(null);
        if (!Judge.isEmpty(mVideo)) {
            XEvent.getInstance().onPause("14", "vid", mVideo.getVideoid() + "");
        }
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
        if (!Judge.isEmpty(mVpv)) {
        }
    }

    /**
     * Sets up the player again on each resume, and the player-event hook comes back only when a
     * Video is present.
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
        // Releases every player through the static call.
        if (!Judge.isEmpty(mVpv))
            XVideoPlayerDesign.releaseAllVideos();
        // Drops queued messages so that no handler case touches views after destroy.
        if (mHander != null)
            mHander.removeCallbacksAndMessages(null);
        HttpEngine.cancelAll(6701, 6504);
    }

    /**
     * Runs before the view work: a non-empty page replaces the list's contents, while an empty one
     * adds nothing. mPage keeps its old value when page is null. The view update is posted through
     * mHander.
     */
    @Override
    public void onCommentListSuccess(List<Comment> comments, Page page) {
        if (!Judge.isEmpty(comments)) {
            mComments.clear();
        }
        mComments.addAll(comments);
        if (!Judge.isEmpty(page)) {
            mPage = page;
        }

        mHander.sendEmptyMessage(UPDATE_COMMENT);
    }

    /**
     * Unlike the other callbacks, this one updates views directly instead of posting to mHander.
     */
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

    @Override
    public void onClick(View v) {
        // Every exit path must reach onClickEventExit to match this enter, which is why the early
        // return below calls it as well.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.bt_tip:
                if (!NetUtil.checkNet()) {
                    ToastUtil.ShowToast("网络错误，请检查网络后再试");
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                // Retry: the video record is fetched again, and through UPDATE_VIDEO and
                // initVideoDetail the player is set up once more.
                mNetTip.setVisibility(View.GONE);
                if (mVideoId > 0) {
                    videoPresenter.getVideoSingle(mVideoId);
                }
                isPlay = true;
                break;
            case R.id.tv_back:
                finish();
                break;
            case R.id.xbt_share:
                XEvent.onEvent(getContext(), "VideoPage_ShareButton_Clicked");
                // The click event is recorded only when a Video is loaded.
                if (!Judge.isEmpty(mVideo)) XEvent.getInstance().addClickEvent("34", "", "", "vid", mVideo.getVideoid() + "");
                if (mSd.isShowing()) {
                    mSd.dismiss();
                } else {
                    mSd.show();
                }
                break;
            case R.id.xet_comment:
                XEvent.onEvent(getContext(), "VideoPage_CommentButton_Clicked", HashMapUtil.getHashMap("From", "底部评论框"));
                // Marks the next send as a direct comment on the video.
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
        // The mode switches to reply before the null check, so a null comment changes the mode but
        // opens no dialog.
        mCurrentOpration = 0;
        if (Judge.isEmpty(comment)) {
            return;
        }
        mCommentId = comment.getCommentId();
        mReplyDialog.setHint("回复" + comment.getUserName() + "：");
        mReplyDialog.show();
    }

    @Override
    public void OnSendClick(String content) {
        // proceedOrLogin returns true only when the user may proceed; otherwise nothing is sent.
        if (LoginUtil.getInstance(this).proceedOrLogin(this, "视频详情页-评论")) {
            // Content longer than 200 characters is rejected before anything is tracked or sent.
            if (content.length() > 200) {
                showToast("");
                return;
            }
            String type = mCurrentOpration == 1 ? "直接评论" : "评论回复";
            XEvent.onEvent(getContext(), "VideoPage_Comment_Submitted", HashMapUtil.getHashMap("Type", type));
            if (!Judge.isEmpty(mVideo)) XEvent.getInstance().addClickEvent("33", "", "", "vid", mVideo.getVideoid() + "");
            // The mode, login token, video id, target comment id, a fixed 2 and the text all go to
            // the presenter. The result comes back through onCommentOrReplySuccess or
            // onCommentOrReplyFailure.
            presenter.CommentOrReply(mCurrentOpration, LoginUtil.getInstance(this).getToken(), mVideoId, mCommentId, 2, content);
            // The dialog closes before the result arrives, and the result toast is shown from the
            // handler.
            mReplyDialog.dismiss();
        }
    }

    @Override
    public void onVideoBrokerSuccess(VideoDetailLiveEntity video) {

    }

    @Override
    public void onVideoBrokerFailure() {

    }

    @Override
    public void onVideoSingleSuccess(VideoDetailEntity video) {
        // When the entity is null, the old mVideo and series list are kept, yet UPDATE_VIDEO is
        // still posted; if mVideo is still null then, initVideoDetail shows its parse-error toast.
        if (!Judge.isEmpty(video)) {
            mVideo = video.getVideo();
            mVideoSerial = video.getSerial();
        }
        mHander.sendEmptyMessage(UPDATE_VIDEO);
    }

    @Override
    public void onVideoSingleFailure() {

    }

    @Override
    public void onAnswerClick(int type) {
        if (LoginUtil.getInstance(getContext()).proceedOrLogin(this, "视频详情页分享到问答")) {
            // Opens the question-posting screen with the cover, title and id of this video.
            PostAnswersActivity.lauchAsk(getContext(), coverImg, name, mVideoId + "", 0, 1);
        }
    }

    @Override
    public void onWechatClick(int type) {
        String title = "[视频]" + name;
        String content = "更多精彩尽在示例应用";
        // Example: id 123 gives SHARE_VIDEO_URL + "123&channel=appshare&sub=android", so the
        // constant must end where the id goes. This channel sends a fixed promo text.
        String url = AppConstants.SHARE_VIDEO_URL + mVideoId + "&channel=appshare&sub=android";
        ShareUtil.create().setPlatform(type).setTitle(title).setImage(coverImg).
                setShareUrl(url).setText(content).setCallBack(this).share();
        XEvent.onEvent(getContext(), "ShareActionSheet_Channel_Clicked", HashMapUtil.getHashMap("From#Channel", "视频详情页", "微信好友"));
    }

    @Override
    public void onQuanClick(int type) {
        String title = "[视频]" + name;
        String url = AppConstants.SHARE_VIDEO_URL + mVideoId + "&channel=appshare&sub=android";
        // This channel sends desc, the category name once the detail has loaded, as its text
        // instead of the fixed promo.
        ShareUtil.create().setPlatform(type).setTitle(title).setImage(coverImg).
                setShareUrl(url).setText(desc).setCallBack(this).share();
        XEvent.onEvent(getContext(), "ShareActionSheet_Channel_Clicked", HashMapUtil.getHashMap("From#Channel", "视频详情页", "朋友圈"));
    }

    @Override
    public void onQQClick(int type) {
        String title = "[视频]" + name;
        String content = "更多精彩尽在示例应用";
        String url = AppConstants.SHARE_VIDEO_URL + mVideoId + "&channel=appshare&sub=android";
        ShareUtil.create().setPlatform(type).setTitle(title).setImage(coverImg).
                setShareUrl(url).setText(content).setCallBack(this).share();
        XEvent.onEvent(getContext(), "ShareActionSheet_Channel_Clicked", HashMapUtil.getHashMap("From#Channel", "视频详情页", "QQ好友"));
    }

    @Override
    public void onWeiboClick(int type) {
        // This channel sets no title or share URL; the link is placed inside the text instead.
        String url = AppConstants.SHARE_VIDEO_URL + mVideoId + "&channel=appshare&sub=android";
        String title = "[视频]" + name + "分享至@示例应用[" + url + "]";
        ShareUtil.create().setPlatform(type).setText(title).setImage(coverImg).setCallBack(this).share();
        XEvent.onEvent(getContext(), "ShareActionSheet_Channel_Clicked", HashMapUtil.getHashMap("From#Channel", "视频详情页", "新浪微博"));
    }

    @Override
    public void onQzoneClick(int type) {
        String title = "[视频]" + name;
        String url = AppConstants.SHARE_VIDEO_URL + mVideoId + "&channel=appshare&sub=android";
        // Like onQuanClick, it shares desc as the text.
        ShareUtil.create().setPlatform(type).setTitle(title).setImage(coverImg).
                setShareUrl(url).setText(desc).setCallBack(this).share();
        XEvent.onEvent(getContext(), "ShareActionSheet_Channel_Clicked", HashMapUtil.getHashMap("From#Channel", "视频详情页", "QQ空间"));
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // The three share callbacks only show a toast each.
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

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // position indexes mVideoSerial directly, which is the same list handed to vsAdapter in
        // UPDATE_VIDEO.
        VideoSerial videoSerial = mVideoSerial.get(position);
        CarFragment.open(this, videoSerial.getSerialName(), videoSerial.getSerialId());
        XEvent.onEvent(getContext(), "VideoPage_RelatedCar_Clicked");
        NBSEventTraceEngine.onItemClickExit();
    }

    @Override
    public void onEvent(int play_start_type, Object objects, int i, Object... objects2) {
        // Maps player event codes to tracking events. Codes 103–106 first check the network and
        // then call the share methods with fixed platform values, and 107 closes the screen.
        switch (play_start_type) {
            case 0:
            case 101://开始播放
                XEvent.onEvent(getContext(), "Video_Play_Quantity", HashMapUtil.getHashMap("Type", "视频"));
                XEvent.onEvent(getContext(), "Video_PlayButton_Clicked", HashMapUtil.getHashMap("Type#Action", "视频", "播放"));
                break;
            case 3://暂停
                XEvent.onEvent(getContext(), "Video_PlayButton_Clicked", HashMapUtil.getHashMap("Type#Action", "视频", "暂停"));
                break;
            case 4://继续播放
                XEvent.onEvent(getContext(), "Video_PlayButton_Clicked", HashMapUtil.getHashMap("Type#Action", "视频", "续播"));
                break;
            case 7:
            case 8://全屏切换
                XEvent.onEvent(getContext(), "Video_FullscreenButton_Clicked", HashMapUtil.getHashMap("Type", "视频"));
                break;
            case 103://结束页分享到微信
                if (NetUtil.checkNet()) {
                    onWechatClick(1);
                    XEvent.onEvent(getContext(), "Video_EndPage_ShareButton_Clicked", HashMapUtil.getHashMap("Channel#Type", "微信", "视频"));
                } else ToastUtil.ShowToast("网络加载失败");
                break;
            case 104://结束页分享到朋友圈
                if (NetUtil.checkNet()) {
                    onQuanClick(2);
                    XEvent.onEvent(getContext(), "Video_EndPage_ShareButton_Clicked", HashMapUtil.getHashMap("Channel#Type", "朋友圈", "视频"));
                } else ToastUtil.ShowToast("网络加载失败");
                break;
            case 105://结束页分享到QQ
                if (NetUtil.checkNet()) {
                    onQQClick(3);
                    XEvent.onEvent(getContext(), "Video_EndPage_ShareButton_Clicked", HashMapUtil.getHashMap("Channel#Type", "QQ", "视频"));
                } else ToastUtil.ShowToast("网络加载失败");
                break;
            case 106://结束页分享到微博
                if (NetUtil.checkNet()) {
                    onWeiboClick(5);
                    XEvent.onEvent(getContext(), "Video_EndPage_ShareButton_Clicked", HashMapUtil.getHashMap("Channel#Type", "微博", "视频"));
                } else ToastUtil.ShowToast("网络加载失败");
                break;
            case 107://返回
                finish();
                break;
            default:
                break;
        }
    }

    public NBSTraceUnit _nbs_trace;

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Reports each lifecycle step to the monitoring agent by class name before it calls super.
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

}
