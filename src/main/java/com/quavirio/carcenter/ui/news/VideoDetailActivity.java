/*
 * Shows one video's detail screen: a player, a header with title, author, time, related car series
 * and up to two broker cards, and a paged comment list below it. An auto-started pull-to-refresh
 * calls fetchData, which requests comment page 1 and the video record; onVideoSingleSuccess
 * replaces mVideo, refills the header, rebuilds the share dialog and asks for brokers by the
 * joined series ids. Later comment pages arrive through onLoadMore, with isRefresh choosing clear
 * or append. Posts go through ReplyDialog, and a broker tap comes back as a LoginBean event that
 * opens IMActivity.
 */
package com.quavirio.carcenter.ui.news;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.carcenter.video.XUserActionDesign;
import com.carcenter.video.XVideoPlayerDesign;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.BrokerBean;
import com.quavirio.carcenter.bean.Comment;
import com.quavirio.carcenter.bean.Page;
import com.quavirio.carcenter.bean.VideoDetailEntity;
import com.quavirio.carcenter.bean.VideoSerial;
import com.quavirio.carcenter.bean.param.ShareBean;
import com.quavirio.carcenter.bean.video.Video;
import com.quavirio.carcenter.event.LoginBean;
import com.quavirio.carcenter.presenter.VideoDetailPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.statistics.utils.NetUtil;
import com.quavirio.carcenter.ui.base.BaseActivity;
import com.quavirio.carcenter.ui.car.SerialMainFragment;
import com.quavirio.carcenter.ui.im.IMActivity;
import com.quavirio.carcenter.ui.news.adapters.CommentAdapter;
import com.quavirio.carcenter.ui.news.adapters.VideoSerialAdapter;
import com.quavirio.carcenter.ui.qa.fragment.PostAnswerFragment;
import com.quavirio.carcenter.utils.DateUtils;
import com.quavirio.carcenter.utils.HashMapUtil;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.carcenter.utils.image.GlideCircleTransform;
import com.quavirio.carcenter.widget.ShareDialog;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.carcenter.widget.XNoScrollListView;
import com.quavirio.carcenter.widget.recyclerviewtool.OnRefreshListener;
import com.quavirio.carcenter.widget.recyclerviewtool.RefreshView;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.utils.XDividerUtils;
import com.youth.xframe.utils.imageload.XImage;
import com.youth.xframe.widget.XToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One instance is the target for view clicks, comment reply buttons, the dialog's send button,
 * series list taps, player actions and every presenter callback, so all of these share the fields
 * below.
 */
public class VideoDetailActivity extends BaseActivity<VideoDetailPresenter> implements View.OnClickListener, CommentAdapter.onReplyButtonClickListener, ReplyDialog.SendClickListener, AdapterView.OnItemClickListener, XUserActionDesign, VideoDetailPresenter.Inter {
    public static final int UPDATE_COMMENT_SUCCESS = 4000;
    public static final int UPDATE_COMMENT_FAILURE = 5000;
    /**
     * Intent extra key for an int video id; the open methods put only this key, and onPre falls
     * back to it when ARG_VIDEO is absent.
     */
    private static final String ARG_VIDEO_ID = "arg_video_id";
    private static final int UPDATE_COMMENT = 1000;
    private static final int UPDATE_VIDEO = 2000;
    private static final int UPDATE_BROKER_LIST = 3000;
    /**
     * Intent extra key for a serialized Video; when present, onPre takes the id, cover and summary
     * from it instead of ARG_VIDEO_ID.
     */
    private static final String ARG_VIDEO = "arg_video";
    @BindView(R.id.vpv)
    XVideoPlayerDesign mVpv;
    @BindView(R.id.xet_comment)
    TextView mInput;
    @BindView(R.id.refreshView)
    RefreshView mRefreshview;
    /**
     * Zero means no usable id, and then fetchData makes no network request at all.
     */
    private int mVideoId;
    private ShareDialog mSd;
    /**
     * Last requested comment page, counted from 1; load resets it and onLoadMore advances it.
     */
    private int pageNum = 1;
    private TextView xtv_title;
    private TextView xtv_author;
    private TextView xtv_time;
    private TextView xbt_share;
    private XNoScrollListView mXnlv;
    private VideoSerialAdapter vsAdapter;
    /**
     * True when the next comment result should replace the list and false when it should be
     * appended; load sets it and onLoadMore clears it.
     */
    private boolean isRefresh = true;
    @BindView(R.id.xrv)
    RecyclerView mXrv;
    private ReplyDialog mReplyDialog;
    private CommentAdapter mAdapter;
    /**
     * Id of the comment being answered, taken from the last reply button pressed and sent with
     * every post.
     */
    private int mCommentId;
    /**
     * 1 means a direct comment from the bottom input box, 0 means a reply to mCommentId; it goes
     * straight to presenter.CommentOrReply.
     */
    private int mCurrentOpration = 0;
    /**
     * Paging info from the last comment response that carried a page; onLoadMore compares pageNum
     * with its total.
     */
    private Page mPage;
    @BindView(R.id.net_tip)
    View mNetTip;
    @BindView(R.id.bt_tip)
    Button mBtTip;
    private Video mVideo;
    private LinearLayout serialContainer;
    /**
     * Series shown in the header list; onItemClick indexes it by list position, so it must be the
     * same list that was handed to vsAdapter.
     */
    private List<VideoSerial> mVideoSerial;
    private boolean canBack = true;
    private boolean isPlay = false;

    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
        }
    };
    /**
     * Video title, used in the share texts and in the answer-share call.
     */
    private String name;
    /**
     * Read from the "pos" extra (0 unless openRecommend set 1) and passed along with every video
     * request.
     */
    private int mPos;
    @BindView(R.id.xab)
    XActionBar mActionBar;
    @BindView(R.id.tv_back)
    TextView mBtBack;
    private LinearLayout commentTag;
    private LinearLayout ll_broker_enquiry;
    private RelativeLayout rlBroker1, rlBroker2;
    private TextView tv_broker_local_1, tv_broker_local_2;
    private TextView tv_experience1, tv_experience2;
    private TextView tv_server_num1, tv_server_num2;
    private TextView tv_type1, tv_type2;
    private ImageView iv_broker_1, iv_broker_2;
    private ImageView iv_enquiry1, iv_enquiry2;
    private TextView iv_broker_name1, iv_broker_name2;
    private TextView tv_brand1, tv_brand2;
    private List<BrokerBean> mBrokerBeanList;
    private VideoDetailEntity mVideoDetail;
    /**
     * coverImg and desc are seeded from an intent Video in onPre and overwritten by
     * initVideoDetail; coverImg is the share image.
     */
    private String coverImg;
    private String desc;

    /**
     * Puts no "pos" extra, so mPos ends up 0 here.
     */
    public static void open(Context context, int videoId) {
        Intent intent = new Intent();
        intent.putExtra(ARG_VIDEO_ID, videoId);
        intent.setClass(context, VideoDetailActivity.class);
        context.startActivity(intent);
    }

    /**
     * Same as open, but also sets "pos" to 1, which onPre copies into mPos.
     */
    public static void openRecommend(Context context, int videoId) {
        Intent intent = new Intent();
        intent.putExtra(ARG_VIDEO_ID, videoId);
        intent.putExtra("pos", 1);//1是从推荐点击跳转到视频详情页
        intent.setClass(context, VideoDetailActivity.class);
        context.startActivity(intent);
    }

    /**
     * Builds a new presenter that reports back through this activity's VideoDetailPresenter.Inter
     * methods.
     */
    @Override
    public VideoDetailPresenter getPresenter() {
        return new VideoDetailPresenter(this);
    }

    /**
     * Runs before the views exist, so it only reads intent extras and prepares empty lists.
     */
    @Override
    public void onPre() {
        // onLoginEvent is an EventBus subscriber, so this activity has to be registered for the
        // broker-card login flow to work; the flag is set here before the screen is built.
        isRegisteredEventBus = true;
        mPos = getIntent().getIntExtra("pos", 0);
        mVideoSerial = new ArrayList<>();
        mBrokerBeanList = new ArrayList<>();
        mVideo = (Video) getIntent().getSerializableExtra(ARG_VIDEO);
        if (!Judge.isEmpty(mVideo)) {
            mVideoId = mVideo.getVideoid();
            coverImg = mVideo.getCoverpic();
            desc = mVideo.getSummary();
        } else {
            // A missing extra yields 0, which keeps fetchData from requesting anything.
            mVideoId = getIntent().getIntExtra(ARG_VIDEO_ID, 0);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recycleview_common;
    }

    /**
     * The header view holds the title, series and broker widgets and is added to the comment
     * adapter as its header, so it scrolls along with the comments.
     */
    @Override
    public void initView() {
        View mHeader = View.inflate(this, R.layout.layout_video_header, null);
        serialContainer = (LinearLayout) mHeader.findViewById(R.id.rl_relative_car);
        commentTag = (LinearLayout) mHeader.findViewById(R.id.ll_comment);
        mXnlv = (XNoScrollListView) mHeader.findViewById(R.id.rec_serial);
        xtv_title = (TextView) mHeader.findViewById(R.id.xtv_title);
        xtv_author = (TextView) mHeader.findViewById(R.id.xtv_author);
        xtv_time = (TextView) mHeader.findViewById(R.id.xtv_time);
        // The share button comes from the activity layout, not from the header, and stays hidden
        // until onVideoSingleSuccess has a video to share.
        xbt_share = (TextView) findViewById(R.id.iv_share);
        xbt_share.setVisibility(View.GONE);
        ll_broker_enquiry = (LinearLayout) mHeader.findViewById(R.id.ll_broker_enquiry);
        rlBroker1 = (RelativeLayout) mHeader.findViewById(R.id.rl_broker_1);
        rlBroker2 = (RelativeLayout) mHeader.findViewById(R.id.rl_broker_2);

        iv_broker_1 = (ImageView) mHeader.findViewById(R.id.iv_broker_1);
        iv_broker_2 = (ImageView) mHeader.findViewById(R.id.iv_broker_2);
        iv_broker_name1 = (TextView) mHeader.findViewById(R.id.iv_broker_name1);
        iv_broker_name2 = (TextView) mHeader.findViewById(R.id.iv_broker_name2);
        tv_experience1 = (TextView) mHeader.findViewById(R.id.tv_experience1);
        tv_experience2 = (TextView) mHeader.findViewById(R.id.tv_experience2);
        tv_type1 = (TextView) mHeader.findViewById(R.id.tv_type1);
        tv_type2 = (TextView) mHeader.findViewById(R.id.tv_type2);
        tv_server_num1 = (TextView) mHeader.findViewById(R.id.tv_server_num1);
        tv_server_num2 = (TextView) mHeader.findViewById(R.id.tv_server_num2);
        tv_broker_local_1 = (TextView) mHeader.findViewById(R.id.tv_broker_local_1);
        tv_broker_local_2 = (TextView) mHeader.findViewById(R.id.tv_broker_local_2);
        iv_enquiry1 = (ImageView) mHeader.findViewById(R.id.iv_enquiry1);
        iv_enquiry2 = (ImageView) mHeader.findViewById(R.id.iv_enquiry2);
        tv_brand1 = (TextView) mHeader.findViewById(R.id.tv_brand1);
        tv_brand2 = (TextView) mHeader.findViewById(R.id.tv_brand2);

        vsAdapter = new VideoSerialAdapter(getContext());
        mXnlv.setAdapter(vsAdapter);
        mXnlv.setOnItemClickListener(this);
        mXrv.setLayoutManager(new LinearLayoutManager(this));
        mXrv.addItemDecoration(XDividerUtils.getCommonDivider(0, 0));
        mAdapter = new CommentAdapter(mXrv);
        mAdapter.addHeaderView(mHeader);
        // Paging stops once pageNum reaches mPage's total; with 3 total pages, calls request pages
        // 2 and 3 and then do nothing.
        mAdapter.setOnLoadMoreListener(new XRecyclerViewAdapter.OnLoadMoreListener() {
            @Override
            public void onRetry() {

            }

            @Override
            public void onLoadMore() {
                isRefresh = false;
                // No request is made before the first page response has set mPage.
                if (!Judge.isEmpty(mPage) && pageNum < mPage.getTotalPage()) {
                    ++pageNum;
                    presenter.getCommentsOfVideoLatest(pageNum, mVideoId);
                }
            }
        });
        mXrv.setAdapter(mAdapter);
        // Auto refresh fires onRefresh when the view starts, which makes the first fetchData call.
        mRefreshview.setAutoRefresh(true);
        mRefreshview.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                fetchData();
            }
        });
        initActionBar();
        mReplyDialog = new ReplyDialog(this);
        mInput.setOnClickListener(this);
        mAdapter.setOnReplyButtonClickListener(this);
        mReplyDialog.setSendClickListener(this);
        xbt_share.setOnClickListener(this);
        serialContainer.setOnClickListener(this);
        mBtTip.setOnClickListener(this);
        mBtBack.setOnClickListener(this);
    }

    /**
     * The custom action bar is hidden; its back action is only wired up here, and tv_back also
     * finishes the screen.
     */
    private void initActionBar() {
        mActionBar.setVisibility(View.GONE);
        mActionBar.setLeftOne(R.drawable.bt_title_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Called from initVideoDetail and from every onResume; without network it only shows the tip
     * view, whose bt_tip button retries the video request.
     */
    private void initVideoPlayer() {
        if (NetUtil.checkNet()) {
            mNetTip.setVisibility(View.GONE);
            if (!Judge.isEmpty(mVideo)) {
                mVpv.setUp(mVideo.getQiniuBqUrl(), 0, mVideo.getTitle());
                XImage.getInstance().load(mVpv.thumbImageView, mVideo.getCoverpic());
                mVpv.startVideoWithWorning();
                // Registers this activity to receive player actions in onEvent; onPause clears it
                // again.
                XVideoPlayerDesign.setXUserAction(this);
            }
        } else {
            mNetTip.setVisibility(View.VISIBLE);
            ((TextView) mNetTip.findViewById(R.id.tv_tip)).setText("网络错误，请检查网络设置");
        }
    }

    /**
     * When a Video is already held, the header and player are filled at once, before the network
     * results come in.
     */
    public void fetchData() {
        if (!Judge.isEmpty(mVideo))
            initVideoDetail();
        if (mVideoId > 0) {
            load();
            presenter.getVideoSingle(mVideoId, mPos);
        }
    }

    /**
     * Copies the current mVideo into the header, starts the player and builds a new ShareDialog;
     * it runs again after each video response.
     */
    private void initVideoDetail() {
        if (!Judge.isEmpty(mVideo)) {
            mVideoId = mVideo.getVideoid();
            name = mVideo.getTitle();
            // desc is replaced with the category name here, overriding the summary taken in onPre.
            desc = mVideo.getCategoryname();
            coverImg = mVideo.getCoverpic();
            // An empty title falls back to the short title.
            if (!Judge.isEmpty(mVideo.getTitle())) {
                xtv_title.setText(mVideo.getTitle());
            } else {
                xtv_title.setText(mVideo.getShorttitle());
            }

            xtv_author.setText(mVideo.getCategoryname());
            // Expects getPublishtime() to be non-null: a numeric string is parsed as a long and
            // formatted relative to today by DateUtils.fromTodaySimple, and any other text is
            // shown as it is.
            if (Judge.isLong(mVideo.getPublishtime().toString())) {
                xtv_time.setText(DateUtils.fromTodaySimple(Long.parseLong(mVideo.getPublishtime().toString())));
            } else {
                xtv_time.setText(mVideo.getPublishtime().toString());
            }
            initVideoPlayer();

            // The share link and the Weibo-style text both carry mVideoId and the title in name.
            String url = "https://h5.carapp.example/video/detail?videoId=" + mVideoId + "&channel=appshare&sub=android";
            String weibo = "[视频]" + name + "分享至@AutoDemo[" + url + "]";

            // Replaces any earlier dialog; its answer action opens PostAnswerFragment only after
            // proceedOrLogin returns true.
            mSd = new ShareDialog(getContext(), new ShareBean("[视频]" + name, "更多精彩尽在AutoDemo", url, coverImg, weibo), false, new ShareDialog.OnShareAnswerClickListener() {
                @Override
                public void onAnswerClick() {
                    if (LoginUtil.getInstance(getContext()).proceedOrLogin(VideoDetailActivity.this, "视频详情页分享到问答"))
                        PostAnswerFragment.openShare(VideoDetailActivity.this, coverImg, name, mVideoId + "", 0, PostAnswerFragment.VIDEO);
                }
            });

        } else {
            XToast.error("视频数据解析错误！");
        }
    }

    /**
     * Restarts comment paging, so the result clears the list and shows page 1 again.
     */
    private void load() {
        isRefresh = true;
        pageNum = 1;
        presenter.getCommentsOfVideoLatest(pageNum, mVideoId);
    }

    /**
     * Pauses playback and detaches this activity from player actions while it is not in the
     * foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        XVideoPlayerDesign.goOnPlayOnPause();
        XVideoPlayerDesign.setXUserAction(null);
        Log.e("vdlog", "player onPause");
        // The pause statistic is recorded only when a video is known, since its id is part of the
        // event.
        if (!Judge.isEmpty(mVideo))
            XEvent.getInstance().onPause("14", "vid", "" + mVideo.getVideoid());
    }

    @Override
    public void onStop() {
        super.onStop();
        if (!Judge.isEmpty(mVpv)) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume repeats the player setup and re-registers this activity for player actions.
        if (!Judge.isEmpty(mVpv)) {
            mVpv.requestFocus();
            initVideoPlayer();
            if (!Judge.isEmpty(mVideo))
                XVideoPlayerDesign.setXUserAction(this);
        }
        Log.e("vdlog", "player onResume");
        XEvent.getInstance().onResume();
    }

    /**
     * Releases the player videos and removes queued messages from mHander once the screen is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!Judge.isEmpty(mVpv))
            XVideoPlayerDesign.releaseAllVideos();
        Log.e("vdlog", "player onDestroy");
        if (mHander != null)
            mHander.removeCallbacksAndMessages(this);
    }


    @Override
    public void onCommentListSuccess(List<Comment> comments, Page page) {
        mRefreshview.stopRefresh(true);
        // A response without a page keeps the previous mPage, so paging goes on using the last
        // known total.
        if (!Judge.isEmpty(page))
            mPage = page;
        if (isRefresh)
            mAdapter.clear();
        // An empty result hides the comment section tag, and a non-empty one shows it.
        if (!Judge.isEmpty(comments)) {
            mAdapter.addAll(comments);
            commentTag.setVisibility(View.VISIBLE);
        } else {
            commentTag.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCommentListFailure(String s) {
        mRefreshview.stopRefresh(true);
        XToast.error(s);
    }

    @Override
    public void onCommentOrReplySuccess() {
        XToast.success("发布成功");
        mReplyDialog.clearEditText();
        load();
    }

    @Override
    public void onCommentOrReplyFailure(String msg) {
        XToast.error(msg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_share:
                XEvent.onEvent(getContext(), "VideoPage_ShareButton_Clicked");
                if (!Judge.isEmpty(mVideo))
                    XEvent.getInstance().addClickEvent("34", "", "", "vid", "" + mVideo.getVideoid());
                // Works as a toggle, so a second tap closes an open dialog; mSd is created in
                // initVideoDetail, which has run by the time the share button is visible.
                if (mSd.isShowing()) {
                    mSd.dismiss();
                } else {
                    mSd.setShowAnswer(true);
                    // Replaces the answer listener given to the dialog in initVideoDetail.
                    mSd.setAnswerClick(new ShareDialog.OnShareAnswerClickListener() {
                        @Override
                        public void onAnswerClick() {
                            PostAnswerFragment.openShare(VideoDetailActivity.this, coverImg, name, mVideoId + "", 0, PostAnswerFragment.VIDEO);
                        }
                    });
                    mSd.show("视频详情页");
                }
                break;
            case R.id.xet_comment:
                XEvent.onEvent(getContext(), "VideoPage_CommentButton_Clicked", HashMapUtil.getHashMapStr("From", "底部评论框"));
                // Marks the next send as a direct comment, not a reply.
                mCurrentOpration = 1;
                mReplyDialog.setHint("说点什么吧～");
                mReplyDialog.show();
                break;
            case R.id.bt_tip:
                // With still no network the tip stays visible and nothing is requested.
                if (!NetUtil.checkNet()) {
                    XToast.error("网络错误，请检查网络后再试");
                    return;
                }
                mNetTip.setVisibility(View.GONE);
                if (mVideoId > 0)
                    presenter.getVideoSingle(mVideoId, mPos);
                isPlay = true;
                break;
            case R.id.tv_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onReplyButtonClick(Comment comment) {
        XEvent.onEvent(getContext(), "VideoPage_CommentButton_Clicked", HashMapUtil.getHashMapStr("From", "评论列表"));
        mCurrentOpration = 0;
        // With a null comment the mode is already 0, but mCommentId and the dialog stay as they
        // were.
        if (!Judge.isEmpty(comment)) {
            mCommentId = comment.getCommentId();
            mReplyDialog.setHint("回复" + comment.getUserName() + "：");
            mReplyDialog.show();
        }
    }

    @Override
    public void OnSendClick(String content) {
        if (LoginUtil.getInstance(this).proceedOrLogin(this, "视频详情页-评论")) {
            // Text longer than 200 characters is not sent, and the dialog stays open with the text
            // in it.
            if (content.length() <= 200) {
                // The statistics label follows mCurrentOpration: 1 is "direct comment", anything
                // else is "comment reply".
                String s = (mCurrentOpration == 1) ? "直接评论" : "评论回复";
                XEvent.onEvent(getContext(), "VideoPage_Comment_Submitted", HashMapUtil.getHashMapStr("Type", s));
                if (!Judge.isEmpty(mVideo))
                    XEvent.getInstance().addClickEvent("33", "", "", "vid", "" + mVideo.getVideoid());
                // mCommentId is whatever the last reply target set, and it is sent in both modes.
                presenter.CommentOrReply(mCurrentOpration, LoginUtil.getInstance(this).getToken(), mVideoId, mCommentId, 2, content);
                mReplyDialog.dismiss();
            }
        }
    }

    @Override
    public void onVideoSingleSuccess(VideoDetailEntity video) {
        if (!Judge.isEmpty(video)) {
            mVideo = video.getVideo();
            mVideoSerial = video.getSerial();
            if (!Judge.isEmpty(mVideoSerial)) {
                // Joins the series ids with commas and no trailing comma, so ids 12, 34 and 56
                // give "12,34,56" for the broker request.
                StringBuffer serials = new StringBuffer();
                for (int i = 0; i < mVideoSerial.size(); i++) {
                    serials.append(mVideoSerial.get(i).getSerialId() + "");
                    if (i != mVideoSerial.size() - 1) {
                        serials.append(",");
                    }
                }
                // Brokers are requested only when the video has related series, using the city
                // from getCity().
                presenter.getBrokerSupportList(getCity().getCityId(), serials.toString());
            }
        }

        // The share button appears only once a video is held, which is also when initVideoDetail
        // builds mSd.
        xbt_share.setVisibility(Judge.isEmpty(mVideo) ? View.GONE : View.VISIBLE);
        initVideoDetail();
        // Without series the whole related-car block is hidden.
        if (!Judge.isEmpty(mVideoSerial)) {
            serialContainer.setVisibility(View.VISIBLE);
            vsAdapter.setVideoSerials(mVideoSerial);
        } else {
            serialContainer.setVisibility(View.GONE);
        }

    }

    @Override
    public void onVideoSingleFailure() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VideoSerial videoSerial = mVideoSerial.get(position);
        SerialMainFragment.open(this, videoSerial.getSerialName(), videoSerial.getSerialId());
        XEvent.onEvent(getContext(), "VideoPage_RelatedCar_Clicked");
    }

    @Override
    public void onEvent(int event, Object url, int screen, Object... objects) {
        switch (event) {
            case 0://开始播放
            case 101://播放按钮
                XEvent.onEvent(getContext(), "Video_Play_Quantity", HashMapUtil.getHashMapStr("Type", "视频"));
                XEvent.onEvent(getContext(), "Video_PlayButton_Clicked", HashMapUtil.getHashMapStr("Type#Action", "视频", "播放"));
                break;
            case 3://暂停
                XEvent.onEvent(getContext(), "Video_PlayButton_Clicked", HashMapUtil.getHashMapStr("Type#Action", "视频", "暂停"));
                break;
            case 4://续播
                XEvent.onEvent(getContext(), "Video_PlayButton_Clicked", HashMapUtil.getHashMapStr("Type#Action", "视频", "续播"));
                break;
            case 7://全屏播放
            case 8://退出全屏播放
                XEvent.onEvent(getContext(), "Video_FullscreenButton_Clicked", HashMapUtil.getHashMapStr("Type", "视频"));
                break;
            case 103://分享到微信
                // Each share from the player's end page first checks the network, and when there
                // is none it shows an error toast and shares nothing.
                if (NetUtil.checkNet()) {
                    mSd.doShare(Wechat.NAME);
                    XEvent.onEvent(getContext(), "Video_EndPage_ShareButton_Clicked", HashMapUtil.getHashMapStr("Channel#Type", "微信", "视频"));
                } else
                    XToast.error("网络加载失败");
                break;
            case 104://分享到微信朋友圈
                if (NetUtil.checkNet()) {
                    mSd.doShare(WechatMoments.NAME);
                    XEvent.onEvent(getContext(), "Video_EndPage_ShareButton_Clicked", HashMapUtil.getHashMapStr("Channel#Type", "朋友圈", "视频"));
                } else
                    XToast.error("网络加载失败");
                break;
            case 105://分享到qq
                if (NetUtil.checkNet()) {
                    mSd.doShare(QQ.NAME);
                    XEvent.onEvent(getContext(), "Video_EndPage_ShareButton_Clicked", HashMapUtil.getHashMapStr("Channel#Type", "QQ", "视频"));
                } else
                    XToast.error("网络加载失败");
                break;
            case 106://分享到新浪微博
                if (NetUtil.checkNet()) {
                    mSd.doShare(SinaWeibo.NAME);
                    XEvent.onEvent(getContext(), "Video_EndPage_ShareButton_Clicked", HashMapUtil.getHashMapStr("Channel#Type", "微博", "视频"));
                } else
                    XToast.error("网络加载失败");
                break;
            case 107://返回
                finish();
                break;
        }
    }

    @Override
    public void onBrokerListSuccess(List<BrokerBean> brokerBeanList) {
        if (!Judge.isEmpty(brokerBeanList)) {
            mBrokerBeanList = brokerBeanList;
        } else {
            // An empty or null list returns at once, so cards shown for an earlier response stay
            // as they were.
            return;
        }

        if (!Judge.isEmpty(mBrokerBeanList)) {
            ll_broker_enquiry.setVisibility(View.VISIBLE);
            // With one broker only the first card is shown; the second card is hidden below.
            if (mBrokerBeanList.size() > 0) {
                rlBroker1.setVisibility(View.VISIBLE);
                // final so that the click listener can capture this broker.
                final BrokerBean broker1 = mBrokerBeanList.get(0);
                XImage.getInstance().load(iv_broker_1, broker1.getAvatar(), R.drawable.ic_broker_head, new GlideCircleTransform(getContext()));
                iv_broker_name1.setText(broker1.getName());
                // The dealer-name line is shown only when the service count is above zero, and the
                // experience line only when work years are above zero.
                tv_broker_local_1.setVisibility(broker1.getServiceCount() > 0 ? View.VISIBLE : View.GONE);
                tv_experience1.setVisibility(broker1.getWorkYear() > 0 ? View.VISIBLE : View.GONE);
                tv_experience1.setText(broker1.getWorkYear() + "年经验");
                tv_server_num1.setText("服务" + broker1.getServiceCount() + "人");
                tv_broker_local_1.setText(broker1.getDealerFullName());
                tv_brand1.setText("售卖品牌：" + broker1.getDealerSaleMasterbrand());
                tv_type1.setText("[" + broker1.getBusinessModelName() + "]");
                if (1 == broker1.getBusinessModelId()) {
                    tv_type1.setTextColor(0xffff0000);//红色
                } else {
                    tv_type1.setTextColor(0xff000000);//黑色
                }
                // Tapping the card goes through the login gate with a LoginBean carrying this
                // broker; the chat screen then opens from onLoginEvent.
                rlBroker1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LoginBean loginBean = new LoginBean();
                        loginBean.setReqCode(LoginBean.LOGIN_FOR_VIDEO_DETAIL_DEALER);
                        loginBean.setParam(broker1);
                        LoginUtil.getInstance(getContext()).proceedOrLogin(VideoDetailActivity.this, "", loginBean);
                    }
                });
            } else {
                rlBroker1.setVisibility(View.GONE);
            }

            // Second card, filled in the same way as the first from list index 1.
            if (mBrokerBeanList.size() > 1) {
                rlBroker2.setVisibility(View.VISIBLE);
                final BrokerBean broker2 = mBrokerBeanList.get(1);
                XImage.getInstance().load(iv_broker_2, broker2.getAvatar(), R.drawable.ic_broker_head, new GlideCircleTransform(getContext()));
                iv_broker_name2.setText(broker2.getName());
                tv_broker_local_2.setVisibility(broker2.getServiceCount() > 0 ? View.VISIBLE : View.GONE);
                tv_experience2.setVisibility(broker2.getWorkYear() > 0 ? View.VISIBLE : View.GONE);
                tv_experience2.setText(broker2.getWorkYear() + "年经验");
                tv_server_num2.setText("服务" + broker2.getServiceCount() + "人");
                tv_broker_local_2.setText(broker2.getDealerFullName());
                tv_brand2.setText("售卖品牌：" + broker2.getDealerSaleMasterbrand());
                tv_type2.setText("[" + broker2.getBusinessModelName() + "]");
                if (1 == broker2.getBusinessModelId()) {
                    tv_type2.setTextColor(0xffff0000);//红色
                } else {
                    tv_type2.setTextColor(0xff000000);//黑色
                }

                rlBroker2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LoginBean loginBean = new LoginBean();
                        loginBean.setReqCode(LoginBean.LOGIN_FOR_VIDEO_DETAIL_DEALER);
                        loginBean.setParam(broker2);
                        LoginUtil.getInstance(getContext()).proceedOrLogin(VideoDetailActivity.this, "", loginBean);
                    }
                });
            } else {
                rlBroker2.setVisibility(View.GONE);
            }
        } else {
            ll_broker_enquiry.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBrokerListFailed(String error) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginBean bean) {
        switch (bean.getReqCode()) {
            case LoginBean.LOGIN_FOR_VIDEO_DETAIL_DEALER:
                // The param is the BrokerBean put into the LoginBean by the broker card's click
                // listener.
                BrokerBean broder = (BrokerBean) bean.getParam();
                IMActivity.lauch(getContext(), broder.getUserToken(), broder.getRecommendSerialIds(), "", 68);
                break;
        }
    }
}
