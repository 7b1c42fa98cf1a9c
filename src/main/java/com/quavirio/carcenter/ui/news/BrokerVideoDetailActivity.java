/*
 * Shows one video with its player, a header (title, time, related car series, up to two brokers)
 * and a paged comment list below it. onPre reads the video id from the intent and registers for
 * EventBus, and initView places the header inside the comment adapter and wires the listeners. A
 * refresh calls fetchData, which reloads comment page 1 and requests the video.
 * onVideoSingleSuccess stores the video and its series, asks for brokers using the city id and the
 * comma-joined series ids, then fills the header and starts playback. Comments go from ReplyDialog
 * to OnSendClick to the presenter, and a broker tap passes through login before onLoginEvent opens
 * a chat.
 */
package com.quavirio.carcenter.ui.news;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.quavirio.carcenter.bean.news.VideoDetailLiveEntity;
import com.quavirio.carcenter.bean.news.VideoLive;
import com.quavirio.carcenter.bean.news.VideoSerialLive;
import com.quavirio.carcenter.bean.param.ShareBean;
import com.quavirio.carcenter.event.LoginBean;
import com.quavirio.carcenter.presenter.BrokerVideoDetailPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.statistics.utils.NetUtil;
import com.quavirio.carcenter.ui.base.BaseActivity;
import com.quavirio.carcenter.ui.car.SerialMainFragment;
import com.quavirio.carcenter.ui.im.IMActivity;
import com.quavirio.carcenter.ui.news.adapters.BrokerVideoSerialAdapter;
import com.quavirio.carcenter.ui.news.adapters.CommentAdapter;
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
import com.youth.xframe.utils.imageload.XImage;
import com.youth.xframe.widget.XToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频
 */
public class BrokerVideoDetailActivity extends BaseActivity<BrokerVideoDetailPresenter>
        implements View.OnClickListener, CommentAdapter.onReplyButtonClickListener, ReplyDialog.SendClickListener, AdapterView.OnItemClickListener, XUserActionDesign, BrokerVideoDetailPresenter.Inter {

    /**
     * Player view that initVideoPlayer sets up and starts; the lifecycle methods pause, detach and
     * release it through static XVideoPlayerDesign calls.
     */
    @BindView(R.id.vpv)
    XVideoPlayerDesign mVpv;
    @BindView(R.id.xrv)
    RecyclerView mXrv;
    @BindView(R.id.xet_comment)
    TextView mInput;
    @BindView(R.id.refreshView)
    RefreshView mRefreshview;
    /**
     * True while page 1 loads, so onCommentListSuccess clears the adapter before adding;
     * onLoadMore sets it false so later pages are appended.
     */
    private boolean isRefresh = true;

    /**
     * Intent extra key written by open and read in onPre; the default 0 makes fetchData request
     * nothing, since it requires an id above 0.
     */
    private static final String ARG_VIDEO_ID = "arg_video_id";

    @BindView(R.id.xab)
    XActionBar mActionBar;

    private XNoScrollListView mXnlv;


    private VideoDetailEntity mVideoDetail;


    /**
     * Rebuilt by every initShareDialog call, so the share button and the player's end-page share
     * events use the name and cover from the latest load.
     */
    private ShareDialog mSd;
    private ReplyDialog mReplyDialog;

    /**
     * Comment list adapter; it also holds the inflated header as its header view, so the header
     * scrolls together with the comments.
     */
    private CommentAdapter mAdapter;
    /**
     * Fed the same list object as mVideoSerial, which keeps onItemClick positions in line with the
     * rows shown.
     */
    private BrokerVideoSerialAdapter vsAdapter;

    private TextView xtv_title;
    private TextView xtv_author;
    private TextView xtv_time;

    private ImageView xbt_share;
    private LinearLayout ll_broker_enquiry;
    private RelativeLayout rlBroker1, rlBroker2;

    private ImageView iv_broker_1, iv_broker_2;
    private TextView iv_broker_name1, iv_broker_name2, tv_experience1, tv_experience2, tv_server_num1, tv_server_num2;
    private TextView tv_broker_local_1, tv_broker_local_2, tv_type1, tv_type2;
    private ImageView iv_enquiry1, iv_enquiry2;
    private View comment_line;

    private LinearLayout serialContainer;

    @BindView(R.id.bt_tip)
    Button mBtTip;
    @BindView(R.id.net_tip)
    View mNetTip;
    @BindView(R.id.tv_back)
    TextView mBtBack;
    private LinearLayout commentTag;

    /**
     * Stays null until a comment response brings a Page, and onLoadMore does nothing while it is
     * null.
     */
    private Page mPage;//评论分页数据
    /**
     * 1-based comment page; load resets it to 1 and onLoadMore raises it one step at a time.
     */
    private int pageNum = 1;

    /**
     * Puts the id under ARG_VIDEO_ID and starts this activity from the given context.
     */
    public static void open(Context context, int videoId) {
        Intent intent = new Intent();
        intent.putExtra(ARG_VIDEO_ID, videoId);
        intent.setClass(context, BrokerVideoDetailActivity.class);
        context.startActivity(intent);
    }

    /**
     * Creates a presenter that gets this activity as its callback target for the Inter results
     * below.
     */
    @Override
    public BrokerVideoDetailPresenter getPresenter() {
        return new BrokerVideoDetailPresenter(this);
    }

    private static final String ARG_VIDEO = "arg_video";
    private static final int UPDATE_COMMENT = 1000;
    private static final int UPDATE_VIDEO = 2000;
    private static final int UPDATE_BROKER_LIST = 3000;

    //成功
    public static final int UPDATE_COMMENT_SUCCESS = 4000;
    //失败
    public static final int UPDATE_COMMENT_FAILURE = 5000;

    /**
     * Broker results; only the first two entries are shown, in onBrokerListSuccess.
     */
    private List<BrokerBean> mBrokerBeanList;//服务商
    private VideoLive mVideo;//视频
    /**
     * Series of the loaded video; it is replaced on every video response and indexed directly by
     * onItemClick.
     */
    private List<VideoSerialLive> mVideoSerial;//车型信息
    private String desc;//视频详情描述

    /**
     * Comes from the intent at first; initVideoDetail overwrites it with the id of the loaded
     * video.
     */
    private int mVideoId;//视频id
    /**
     * Title and cover used in the share text and the Q&A share; both are null until
     * initVideoDetail copies them from mVideo.
     */
    private String name;
    private String coverImg;

    @Override
    public void onPre() {
        // Registration is paired with the isRegistered-guarded unregister in onDestroy; without it
        // onLoginEvent would never receive the login result.
        EventBus.getDefault().register(this);
        // Starting with empty lists lets the emptiness checks and the series adapter run before
        // any response has arrived.
        mVideoSerial = new ArrayList<VideoSerialLive>();
        mBrokerBeanList = new ArrayList<BrokerBean>();
        mVideoId = getIntent().getIntExtra(ARG_VIDEO_ID, 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recycleview_common;
    }

    @Override
    public void initView() {
        // Inflated with no parent and then handed to the comment adapter as its header, so every
        // header view below is looked up in mHeader.
        View mHeader = View.inflate(this, R.layout.layout_video_header, null);
        serialContainer = (LinearLayout) mHeader.findViewById(R.id.rl_relative_car);
        commentTag = (LinearLayout) mHeader.findViewById(R.id.ll_comment);
        mXnlv = (XNoScrollListView) mHeader.findViewById(R.id.rec_serial);

        xtv_title = (TextView) mHeader.findViewById(R.id.xtv_title);
        xtv_author = (TextView) mHeader.findViewById(R.id.xtv_author);
        xtv_time = (TextView) mHeader.findViewById(R.id.xtv_time);

        // Taken from the activity layout, not from the header; it stays hidden until a video
        // response makes it visible.
        xbt_share = (ImageView) findViewById(R.id.iv_share);
        xbt_share.setVisibility(View.GONE);

        ll_broker_enquiry = (LinearLayout) mHeader.findViewById(R.id.ll_broker_enquiry);
        comment_line = mHeader.findViewById(R.id.comment_line);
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

        vsAdapter = new BrokerVideoSerialAdapter(getContext());
        mXnlv.setAdapter(vsAdapter);
        mXnlv.setOnItemClickListener(this);

        mXrv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CommentAdapter(mXrv);
        mAdapter.addHeaderView(mHeader);
        // Paging example: with totalPage 3 the calls request pages 2 and 3, then stop because
        // pageNum is no longer below 3.
        mAdapter.setOnLoadMoreListener(new XRecyclerViewAdapter.OnLoadMoreListener() {
            @Override
            public void onRetry() {

            }

            @Override
            public void onLoadMore() {
                isRefresh = false;
                // No page info yet (no comment response so far), so it is unknown whether more
                // pages exist.
                if (Judge.isEmpty(mPage)) return;
                if (pageNum < mPage.getTotalPage()) {
                    pageNum += 1;
                    presenter.getCommentsOfVideoLatest(pageNum, mVideoId);
                }

            }
        });
        mXrv.setAdapter(mAdapter);
        mRefreshview.setAutoRefresh(true);
        // In the shown code this listener is the only caller of fetchData, so both pull-to-refresh
        // and autoRefresh after posting go through it.
        mRefreshview.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                fetchData();
            }
        });

        initActionBar();

        // One dialog serves both direct comments and replies; mCurrentOpration and its hint are
        // set before each show.
        mReplyDialog = new ReplyDialog(this);
        // The share text is built here with the id from the intent, and built again once the
        // video data has arrived, so it then carries the loaded name and cover.
        initShareDialog();
        mInput.setOnClickListener(this);
        mAdapter.setOnReplyButtonClickListener(this);
        mReplyDialog.setSendClickListener(this);

        xbt_share.setOnClickListener(this);
        serialContainer.setOnClickListener(this);
        mBtTip.setOnClickListener(this);
        mBtBack.setOnClickListener(this);
    }

    /**
     * Packs the title, a fixed subtitle, the share URL with the current id, the cover and a Weibo
     * text into a ShareBean. The dialog's answer action opens a Q&A post for this video only when
     * proceedOrLogin lets it proceed.
     */
    private void initShareDialog() {
        String url = "https://h5.carapp.example/video/detail?videoId=" + mVideoId + "&channel=appshare&sub=android";
        String weibo = "[视频]" + name + "分享至@示例应用[" + url + "]";
        mSd = new ShareDialog(getContext(), new ShareBean(
                "[视频]" + name,
                "更多精彩尽在示例应用", url,
                coverImg, weibo),
                true,
                new ShareDialog.OnShareAnswerClickListener() {
                    @Override
                    public void onAnswerClick() {
                        if (LoginUtil.getInstance(getContext()).proceedOrLogin(BrokerVideoDetailActivity.this, "视频详情页分享到问答")) {
                            PostAnswerFragment.openShare(BrokerVideoDetailActivity.this, coverImg, name, mVideoId + "", 0, PostAnswerFragment.VIDEO);
                        }
                    }
                }
        );
    }

    private void initActionBar() {
        // The action bar is hidden, and closing the screen goes through tv_back or player event
        // 107; the back button set below belongs to the hidden bar.
        mActionBar.setVisibility(View.GONE);
        mActionBar.setLeftOne(R.drawable.bt_title_back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    /**
     * 播放视频
     */
    private void initVideoPlayer() {
        // With no network only the tip is shown and the player is left alone; bt_tip in onClick
        // retries after a recheck.
        if (NetUtil.checkNet()) {
            mNetTip.setVisibility(View.GONE);
            // Called from onResume as well, so each resume with a loaded video repeats setUp, the
            // thumbnail load and the start.
            if (!Judge.isEmpty(mVideo)) {
                mVpv.setUp(mVideo.getQiniuBqUrl(),
                        0, mVideo.getTitle());
                XImage.getInstance().load(mVpv.thumbImageView, mVideo.getCoverpic());
                mVpv.startVideoWithWorning();
                // Player callbacks arrive in onEvent only while this is registered; onPause clears
                // it again.
                XVideoPlayerDesign.setXUserAction(this);
            }
        } else {
            mNetTip.setVisibility(View.VISIBLE);
            TextView mTvTip = (TextView) mNetTip.findViewById(R.id.tv_tip);
            mTvTip.setText("网络错误，请检查网络设置");
        }
    }


    public void fetchData() {
        // When a video is already loaded, the header is repainted from it first, before the new
        // request comes back.
        if (!Judge.isEmpty(mVideo)) {
            initVideoDetail();
        }
        // An id of 0 (missing extra) skips both the comment and the video request.
        if (mVideoId > 0) {
            load();
            presenter.getBrokerVideoSingle(mVideoId);
        }

    }


    /**
     * Copies id, title and cover out of mVideo, then rebuilds the share dialog so that sharing
     * carries the loaded values. It fills the title and the relative publish time and starts the
     * player. onVideoSingleSuccess calls it even when the response held no video, and that case
     * ends in the error toast.
     */
    private void initVideoDetail() {
        if (!Judge.isEmpty(mVideo)) {
            mVideoId = mVideo.getVideoid();
            name = mVideo.getTitle();
            coverImg = mVideo.getCoverpic();
            initShareDialog();
            if (!Judge.isEmpty(mVideo.getTitle())) {
                xtv_title.setText(mVideo.getTitle());
            } else {
                xtv_title.setText(mVideo.getTitle());
            }
            xtv_time.setText(DateUtils.fromTodaySimple(mVideo.getPublishtime()));
            initVideoPlayer();
        } else {
            XToast.error("视频数据解析错误！");
        }

    }

    /**
     * Resets paging to page 1 and sets isRefresh, so the response replaces the list instead of
     * adding to it.
     */
    private void load() {
        isRefresh = true;
        pageNum = 1;
        presenter.getCommentsOfVideoLatest(pageNum, mVideoId);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Pauses playback and drops the callback, so player events are not reported while the
        // screen is in the background.
        XVideoPlayerDesign.goOnPlayOnPause();
        XVideoPlayerDesign.setXUserAction(null);
        Log.e("VideoDetail", "player onPause");
        if (!Judge.isEmpty(mVideo)) {
            // Sends the pause statistic with the video id, and only once a video has loaded.
            XEvent.getInstance().onPause("14", "vid", "" + mVideo.getVideoid());
        }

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
        // mVpv is bound by BindView, so this normally runs; a network loss while away shows the
        // tip again here.
        if (!Judge.isEmpty(mVpv)) {
            mVpv.requestFocus();
            initVideoPlayer();
            if (!Judge.isEmpty(mVideo))
                XVideoPlayerDesign.setXUserAction(this);
        }
        Log.e("VideoDetail", "player onResume");
        XEvent.getInstance().onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering only when registered keeps the EventBus step from failing if onPre never
        // ran or already undid it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (!Judge.isEmpty(mVpv)) {
            // Releases every player through the static call, not just this view.
            XVideoPlayerDesign.releaseAllVideos();
        }
        Log.e("VideoDetail", "player onDestroy");
        if (mHander != null) {
            mHander.removeCallbacksAndMessages(this);
        }
    }

    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPDATE_COMMENT://视频评论列表

                    break;
                case UPDATE_VIDEO://视频数据

                    break;
                case UPDATE_BROKER_LIST://展示服务信息

                    break;

            }
        }
    };

    @Override
    public void onCommentListSuccess(List<Comment> comments, Page page) {
        // Stops the refresh indicator before anything else, so it also stops for an empty result.
        mRefreshview.stopRefresh(true);
        // A null page keeps the previous mPage, so load-more keeps using the last known page
        // count.
        if (!Judge.isEmpty(page)) {
            mPage = page;
        }
        if (isRefresh) {
            mAdapter.clear();
        }
        if (!Judge.isEmpty(comments)) {
            mAdapter.addAll(comments);
            commentTag.setVisibility(View.VISIBLE);
        } else {
            commentTag.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCommentListFailure(String message) {
        // Failure leaves the current list and pageNum unchanged.
        mRefreshview.stopRefresh(true);
        XToast.error(message);
    }

    @Override
    public void onCommentOrReplySuccess() {
        // Starts a refresh, which reaches fetchData through the listener and reloads page 1 with
        // the new comment in it.
        mRefreshview.autoRefresh();
        XToast.success("发布成功");
        mReplyDialog.clearEditText();
    }

    @Override
    public void onCommentOrReplyFailure() {
        XToast.error("发布失败");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_share://分享
                XEvent.onEvent(getContext(), "VideoPage_ShareButton_Clicked");
                if (!Judge.isEmpty(mVideo)) {
                    XEvent.getInstance().addClickEvent("34", "", "", "vid", "" + mVideo.getVideoid());
                }
                // The share button toggles the dialog: a second tap while it is showing closes it.
                if (mSd.isShowing()) {
                    mSd.dismiss();
                } else {
                    mSd.show();
                }
                break;
            case R.id.xet_comment://评论

                XEvent.onEvent(getContext(), "VideoPage_CommentButton_Clicked", HashMapUtil.getHashMapStr("From", "底部评论框"));
                // 1 marks a direct comment; OnSendClick maps it to its statistics type and passes
                // it to the presenter.
                mCurrentOpration = 1;
                mReplyDialog.setHint("说点什么吧～");
                mReplyDialog.show();
                break;
            case R.id.bt_tip://点击播放

                // Without network it returns right away and the tip stays visible.
                if (!NetUtil.checkNet()) {
                    XToast.error("网络错误，请检查网络后再试");
                    return;
                }
                mNetTip.setVisibility(View.GONE);
                // Retrying requests the video again; playback starts through onVideoSingleSuccess,
                // initVideoDetail and initVideoPlayer.
                if (mVideoId > 0) {
                    presenter.getBrokerVideoSingle(mVideoId);
                }
                isPlay = true;
                break;
            case R.id.tv_back:
                finish();
                break;
        }
    }


    @Override
    public void onReplyButtonClick(Comment comment) {
        XEvent.onEvent(getContext(), "VideoPage_CommentButton_Clicked", HashMapUtil.getHashMapStr("From", "评论列表"));
        mCurrentOpration = 0;
        if (Judge.isEmpty(comment)) return;
        mCommentId = comment.getCommentId();
        mReplyDialog.setHint("回复" + comment.getUserName() + "：");
        mReplyDialog.show();
    }

    /**
     * 0 is a reply to mCommentId and 1 a direct comment; the value set last by onClick or
     * onReplyButtonClick applies to the next send.
     */
    private int mCurrentOpration = 0;
    private int mCommentId;
    private boolean canBack = true;

    @Override
    public void OnSendClick(String content) {
        if (!LoginUtil.getInstance(this).proceedOrLogin(this, "视频详情页-评论")) return;
        if (content.length() > 200) return;
        String type = mCurrentOpration == 1 ? "直接评论" : "评论回复";
        XEvent.onEvent(getContext(), "VideoPage_Comment_Submitted", HashMapUtil.getHashMapStr("Type", type));
        if (!Judge.isEmpty(mVideo)) {
            XEvent.getInstance().addClickEvent("33", "", "", "vid", "" + mVideo.getVideoid());
        }
        // Passes the mode, the user token, the video id, the stored comment id, a fixed 2 and the
        // text; the result comes back through onCommentOrReplySuccess or onCommentOrReplyFailure.
        presenter.CommentOrReply(mCurrentOpration,
                LoginUtil.getInstance(this).getToken(),
                mVideoId, mCommentId, 2, content);
        // The dialog closes before the result arrives, and on success its text is cleared as well.
        mReplyDialog.dismiss();
    }

    /**
     * 视频请求回调
     *
     * @param video
     */
    @Override
    public void onVideoSingleSuccess(VideoDetailLiveEntity video) {
        if (!Judge.isEmpty(video)) {
            // When the whole response is null, mVideo and mVideoSerial keep their previous values.
            mVideo = video.getVideo();
            mVideoSerial = video.getSerial();
            if (!Judge.isEmpty(mVideoSerial)) {//获取车型ID数组
                // Joins the series ids for the broker request; for example, ids 12, 34 and 56 give
                // "12,34,56".
                StringBuffer serials = new StringBuffer();
                for (int i = 0; i < mVideoSerial.size(); i++) {
                    serials.append(mVideoSerial.get(i).getSerialid() + "");
                    // Adds no comma after the last id.
                    if (i != mVideoSerial.size() - 1) {
                        serials.append(",");
                    }
                }

                // Brokers are requested only when the video has at least one series, using the
                // city id from getCity().
                presenter.getBrokerSupportList(getCity().getCityId(), serials.toString());
            }
        }
        // The share icon is shown after any video response, even one without data.
        xbt_share.setVisibility(View.VISIBLE);
        initVideoDetail();

        if (!Judge.isEmpty(mVideoSerial)) {
            serialContainer.setVisibility(View.VISIBLE);
            // Gives the adapter the same list that onItemClick indexes.
            vsAdapter.setVideoSerials(mVideoSerial);
        } else {
            serialContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onVideoSingleFailure() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // pos indexes mVideoSerial straight away, since the series list has no header rows.
        VideoSerialLive videoSerial = mVideoSerial.get(pos);
        SerialMainFragment.open(this, videoSerial.getSerialname(), videoSerial.getSerialid());
        XEvent.onEvent(getContext(), "VideoPage_RelatedCar_Clicked");

    }

    private boolean isPlay = false;

    /**
     * 播放回调
     *
     * @param type   对应点击事件类型
     * @param screen 当前的播放类型，比如全屏/普通
     * @param others 额外参数
     */
    @Override
    public void onEvent(int type, Object url, int screen, Object... others) {
        // type is the player's event code and only the listed codes do anything. Codes 103 to 106
        // share through the current mSd to one platform each once the network check passes, and
        // 107 closes the screen.
        switch (type) {
            case 0:
            case 101:
                // Codes 0 and 101 both count one play and log the play action.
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


            case 103://分享微信好友事件
                if (NetUtil.checkNet()) {
                    // doShare gets the platform's NAME constant, so this uses the same ShareBean
                    // as the share dialog.
                    mSd.doShare(Wechat.NAME);
                    XEvent.onEvent(getContext(), "Video_EndPage_ShareButton_Clicked", HashMapUtil.getHashMapStr("Channel#Type", "微信", "视频"));
                } else {
                    XToast.error("网络加载失败");
                }
                break;
            case 104://分享微信朋友圈事件
                if (NetUtil.checkNet()) {
                    mSd.doShare(WechatMoments.NAME);
                    XEvent.onEvent(getContext(), "Video_EndPage_ShareButton_Clicked", HashMapUtil.getHashMapStr("Channel#Type", "朋友圈", "视频"));
                } else {
                    XToast.error("网络加载失败");
                }

                break;
            case 105://分享QQ事件
                if (NetUtil.checkNet()) {
                    mSd.doShare(QQ.NAME);
                    XEvent.onEvent(getContext(), "Video_EndPage_ShareButton_Clicked", HashMapUtil.getHashMapStr("Channel#Type", "QQ", "视频"));
                } else {
                    XToast.error("网络加载失败");
                }
                break;
            case 106://分享微博事件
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

    @Override
    public void onBrokerListSuccess(List<BrokerBean> obj) {
        // A null or empty result returns at once and leaves any broker views shown earlier as they
        // were.
        if (Judge.isEmpty(obj)) {
            return;
        }
        mBrokerBeanList = obj;
        if (!Judge.isEmpty(mBrokerBeanList)) {
            comment_line.setVisibility(View.VISIBLE);
            ll_broker_enquiry.setVisibility(View.VISIBLE);
            // Fills at most two slots, slot 1 from entry 0 and slot 2 from entry 1; a list of one
            // hides slot 2.
            if (mBrokerBeanList.size() > 0) {
                rlBroker1.setVisibility(View.VISIBLE);
                // Declared final so that the click listener below can capture this broker.
                final BrokerBean broker1 = mBrokerBeanList.get(0);
                XImage.getInstance().load(iv_broker_1, broker1.getAvatar(),
                        R.drawable.ic_broker_head, new GlideCircleTransform(getContext()));
                iv_broker_name1.setText(broker1.getName());
                // For example, workYear 5 shows "5年经验", and serviceCount 30 shows "服务30人".
                tv_experience1.setText(broker1.getWorkYear() + "年经验");
                tv_server_num1.setText("服务" + broker1.getServiceCount() + "人");
                tv_broker_local_1.setText(broker1.getDealerFullName());
                tv_type1.setText("[" + broker1.getBusinessModelName() + "]");
                // A business model id of 1 shows the type label in red; any other id shows it in
                // black.
                if (1 == broker1.getBusinessModelId()) {
                    tv_type1.setTextColor(Color.RED);
                } else {
                    tv_type1.setTextColor(Color.BLACK);
                }
                rlBroker1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Packs the broker's user token into a LoginBean with the dealer request
                        // code; onLoginEvent opens the chat when a bean with that code is posted.
                        LoginBean loginBean = new LoginBean();
                        loginBean.setReqCode(LoginBean.LOGIN_FOR_VIDEO_DETAIL_DEALER);
                        loginBean.setParam(broker1.getUserToken());
                        LoginUtil.getInstance(getContext()).proceedOrLogin(BrokerVideoDetailActivity.this, "", loginBean);
                    }
                });
            } else {
                rlBroker1.setVisibility(View.GONE);
            }

            if (mBrokerBeanList.size() > 1) {
                rlBroker2.setVisibility(View.VISIBLE);
                final BrokerBean broker2 = mBrokerBeanList.get(1);
                XImage.getInstance().load(iv_broker_2, broker2.getAvatar(),
                        R.drawable.ic_broker_head, new GlideCircleTransform(getContext()));
                iv_broker_name2.setText(broker2.getName());
                tv_experience2.setText(broker2.getWorkYear() + "年经验");
                tv_server_num2.setText("服务" + broker2.getServiceCount() + "人");
                tv_broker_local_2.setText(broker2.getDealerFullName());
                tv_type2.setText("[" + broker2.getBusinessModelName() + "]");
                if (1 == broker2.getBusinessModelId()) {
                    tv_type2.setTextColor(Color.RED);
                } else {
                    tv_type2.setTextColor(Color.BLACK);
                }
                rlBroker2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LoginBean loginBean = new LoginBean();
                        loginBean.setReqCode(LoginBean.LOGIN_FOR_VIDEO_DETAIL_DEALER);
                        loginBean.setParam(broker2.getUserToken());
                        LoginUtil.getInstance(getContext()).proceedOrLogin(BrokerVideoDetailActivity.this, "", loginBean);
                    }
                });
            } else {
                rlBroker2.setVisibility(View.GONE);
            }


        } else {
            ll_broker_enquiry.setVisibility(View.GONE);
            comment_line.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBrokerListFailed(String msg) {
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginBean bean) {
        switch (bean.getReqCode()) {
            case LoginBean.LOGIN_FOR_VIDEO_DETAIL_DEALER:
                // The param is the broker user token that the broker click listener stored, so the
                // cast to String matches what was set.
                String userToken = (String) bean.getParam();
                IMActivity.lauch(getContext(), userToken, "0", "", 0);
                break;
        }
    }

}
