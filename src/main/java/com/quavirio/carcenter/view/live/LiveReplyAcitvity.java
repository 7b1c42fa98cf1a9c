/*
 * Plays back a recorded live broadcast as an HLS on-demand stream, with a seek bar, pause and
 * resume buttons, sharing, and a route to chat. onPre reads the live id from the intent and
 * registers with EventBus. initView builds the player and asks the presenter for the room info.
 * onInfoSuccess stores that info and posts message 1000, so the handler fills the header and calls
 * startPlay with the replay URL, which it also keeps in mUrl. onResume calls startPlay again from
 * mUrl and onPause stops the player. Player progress events drive the time labels and seek bar,
 * and every share handler reads the same mInfo.
 */
package com.quavirio.carcenter.view.live;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.common.HashMapUtil;
import com.quavirio.carcenter.model.entity.LiveInfo;
import com.quavirio.carcenter.presenter.LiveInfoPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.view.im.fragment.IMActivity;
import com.quavirio.carcenter.event.LoginBean;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.carcenter.view.tabfive.view.ShareDialog;
import com.quavirio.carcenter.widget.DialogOkCancel;
import com.quavirio.carcenter.widget.ShareUtil;
import com.quavirio.carcenter.widget.ToastUtil;
import com.quavirio.xframe.utils.ImageUtils;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.xframe.view.XBaseActivity;

import java.text.SimpleDateFormat;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class LiveReplyAcitvity extends XBaseActivity implements ITXLivePlayListener, LiveInfoPresenter.LiveInfoP, ShareDialog.SharePopListener,PlatformActionListener, TraceFieldInterface{
    public NBSTraceUnit _nbs_trace;
    /**
     * 视频控件
     */
    private TXCloudVideoView mTXCV;
    /**
     * Created and bound to mTXCV in initView, then used by the lifecycle methods and the play
     * controls, so those rely on initView having run first.
     */
    private TXLivePlayer mTxlpPlayer;
    /**
     * Read from the intent in onPre and passed to the presenter at the end of initView.
     */
    private int liveId;
    /**
     * Stays null until onInfoSuccess. The share handlers and the chat dialog test it with
     * Judge.isEmpty before reading it; in the share case an empty value shows the "数据错误" toast
     * instead.
     */
    private LiveInfo mInfo;
    private ImageView mIvAvatar;
    private ImageView mIvDealer;
    private TextView mTvName;
    private TextView mTvCarName;
    private TextView mTvNum;
    private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm");
    /**
     * Set only when the handler processes message 1000, so onResume skips startPlay until the room
     * info has arrived.
     */
    private String mUrl;
    private TextView mTvDealer;

    /**
     * Built in initView, shown by the share button, then dismissed and cleared in onDestroy.
     */
    private  ShareDialog sd;

    private TextView mTvCur;
    private TextView mTvTotal;
    private SeekBar mSeekBar;
    private RelativeLayout mRlDealer;
    private LiveInfoPresenter mPresenter;
    private String youmengUrl;
    /**
     * A new dialog is built for each login event whose request code is 1030.
     */
    private DialogOkCancel mExitDialog;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1000:
                    // With no info nothing is filled in and playback never starts, since startPlay
                    // is only reached inside this branch.
                    if (!Judge.isEmpty(mInfo)) {
                        if (!Judge.isEmpty(mInfo.getUserHeadImg())) {
                            ImageUtils.loadNetCircleImage(getContext(), mInfo.getUserHeadImg(), mIvAvatar);
                        }
                        mTvName.setText(mInfo.getUserName());
                        mTvCarName.setText("车型："+mInfo.getSerialName());
                        mTvNum.setText(mInfo.getViewCount()+"人");
                        // The listener is set before startPlay, so the first progress events
                        // already reach onPlayEvent.
                        mTxlpPlayer.setPlayListener(LiveReplyAcitvity.this);
                        mTxlpPlayer.startPlay(mInfo.getHuifangUrl(), TXLivePlayer.PLAY_TYPE_VOD_HLS);
                        // The URL is saved so that onResume can call startPlay again after a
                        // pause.
                        mUrl = mInfo.getHuifangUrl();

                        if (!Judge.isEmpty(mInfo.getDealerName())) {
                            mRlDealer.setVisibility(View.VISIBLE);
                            mTvDealer.setText(mInfo.getDealerName());
                        } else {
                            mRlDealer.setVisibility(View.GONE);
                        }
                        //dealerType
                        if (!Judge.isEmpty(mInfo.getDealerType())) {
                            mIvDealer.setVisibility(View.VISIBLE);
                            if (mInfo.getDealerType().equals("综合")) {
                                mIvDealer.setBackgroundResource(R.drawable.img_zonghe);
                            } else if (mInfo.getDealerType().equals("特许")) {
                                mIvDealer.setBackgroundResource(R.drawable.img_texu);
                            } else if (mInfo.getDealerType().equals("4S")) {
                                mIvDealer.setBackgroundResource(R.drawable.img_4s_dl);
                            } else {
                                mIvDealer.setBackgroundResource(R.drawable.img_others);
                            }
                        } else {
                            mIvDealer.setVisibility(View.GONE);
                        }
                    }



                    break;
            }
        }
    };
    /**
     * Puts liveId inside a Bundle under the "data" extra, while s travels as a plain string extra.
     * onPre reads both back in the same shape and sends s as the "From" value of the page-view
     * analytics event.
     */
    public static void openReply(ActivityHelper helper ,int liveId,String s){
        Intent i = new Intent();
        i.setClass(helper.getContext(), LiveReplyAcitvity.class);
        Bundle b = new Bundle();
        b.putInt("liveId", liveId);
        i.putExtra("data", b);
        i.putExtra("s",s);
        helper.startActivity(i);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_live_reply;
    }

    @Override
    public void onPre() {
        super.onPre();
        // The intent must carry the "data" bundle that openReply builds; otherwise b is null and
        // the getInt call fails.
        Bundle b = getIntent().getBundleExtra("data");
        liveId = b.getInt("liveId");
        // Needed for onLoginEvent to receive login results; it is paired with the unregister call
        // in onDestroy.
        EventBus.getDefault().register(this);
        XEvent.onEvent(getContext(),"LiveVideoPage_Viewed",HashMapUtil.getHashMap("From",getIntent().getStringExtra("s")));
    }

    @Override
    public void initView() {
        mTXCV = (TXCloudVideoView) findViewById(R.id.rtmproom_video_0);
        mTvDealer = (TextView) findViewById(R.id.tv_dealer_name);
        mIvAvatar = (ImageView) findViewById(R.id.iv_avatar);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvNum = (TextView) findViewById(R.id.tv_num);
        mTvCarName = (TextView) findViewById(R.id.tv_car);
        mTvCur = (TextView) findViewById(R.id.tv_play_cur);
        mTvTotal = (TextView) findViewById(R.id.tv_play_total);
        mSeekBar = (SeekBar) findViewById(R.id.sb_progress);

        mRlDealer = (RelativeLayout) findViewById(R.id.rl_dealer);
        mIvDealer = (ImageView) findViewById(R.id.iv_dealer);
        // The last argument is passed as false to ShareDialog; its meaning is defined in
        // ShareDialog.
        sd = new ShareDialog(getContext(),this,false);
        mPresenter = new LiveInfoPresenter(this);

        // Keeps the screen from turning off while this window is showing, so long replays are not
        // interrupted by screen timeout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mTxlpPlayer = new TXLivePlayer(this);
        mTxlpPlayer.setPlayerView(mTXCV);
        TXLivePlayConfig config = new TXLivePlayConfig();
        mTxlpPlayer.setConfig(config);
        mTxlpPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
        // The fetch comes last, after the player is configured, because the handler that runs on
        // success calls setPlayListener and startPlay on this player.
        mPresenter.getInfo(liveId);
    }

    @Override
    public void bindListener() {
        findViewById(R.id.rtmproom_share_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                XEvent.onEvent(getContext(),"LiveVideoPage_ShareButton_Clicked");
                sd.show();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        findViewById(R.id.btn_say).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                XEvent.onEvent(getContext(),"LiveVideoPage_ChatButton_Clicked");
                // The LoginBean carries request code 1030, which is the code onLoginEvent matches
                // before it offers the chat dialog.
                LoginUtil.getInstance(getContext()).proceedOrLogin(LiveReplyAcitvity.this, "", LoginBean.getNullLoginBean(1030));
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // The progress is treated as seconds and shown as mm:ss, for example 125 becomes
                // "02:05". Minutes are not wrapped at an hour, so 3725 becomes "62:05".
                mTvCur.setText(String.format("%02d:%02d", i/60, i%60));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mTxlpPlayer != null) {
                    // The player seeks only when the finger is released; while dragging, only the
                    // current-time label changes.
                    mTxlpPlayer.seek(seekBar.getProgress());
                }
            }
        });
        // Clicking bt_to_stop resumes playback and shows bt_to_play, and clicking bt_to_play
        // pauses and shows bt_to_stop. So bt_to_play is the button visible while the video is
        // playing.
        findViewById(R.id.bt_to_stop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                mTxlpPlayer.resume();
                findViewById(R.id.bt_to_stop).setVisibility(View.INVISIBLE);
                findViewById(R.id.bt_to_play).setVisibility(View.VISIBLE);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        findViewById(R.id.bt_to_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                mTxlpPlayer.pause();
                findViewById(R.id.bt_to_play).setVisibility(View.INVISIBLE);
                findViewById(R.id.bt_to_stop).setVisibility(View.VISIBLE);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mTXCV.onResume();
        mTxlpPlayer.setPlayListener(this);
        // Before the room info arrives, mUrl is empty and the first startPlay is left to the
        // handler for message 1000.
        if (!Judge.isEmpty(mTxlpPlayer)&&!Judge.isEmpty(mUrl)) {
            mTxlpPlayer.startPlay(mUrl, TXLivePlayer.PLAY_TYPE_VOD_HLS);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mTxlpPlayer.stopPlay(false);
        mTXCV.onPause();
    }

    @Override
    public void onPlayEvent(int event, Bundle param) {
        // The position and duration are read as whole seconds. The maximum is set before the
        // progress so the progress is not clamped against an old maximum. Each progress event also
        // switches the buttons back to the playing state.
        if (TXLiveConstants.PLAY_EVT_PLAY_PROGRESS == event) {
            int play_progress = param.getInt(TXLiveConstants.EVT_PLAY_PROGRESS);
            int duration = param.getInt(TXLiveConstants.EVT_PLAY_DURATION);
            mTvCur.setText(String.format("%02d:%02d",play_progress/60, play_progress%60));
            mTvTotal.setText(String.format("%02d:%02d", duration/60, duration%60));
            mSeekBar.setMax(duration);
            mSeekBar.setProgress(play_progress);
            findViewById(R.id.bt_to_stop).setVisibility(View.INVISIBLE);
            findViewById(R.id.bt_to_play).setVisibility(View.VISIBLE);
        } else if (event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT) {
            finish();
        }else if(event==TXLiveConstants.PLAY_EVT_PLAY_END){
            findViewById(R.id.bt_to_play).setVisibility(View.INVISIBLE);
            findViewById(R.id.bt_to_stop).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onNetStatus(Bundle bundle) {

    }
    @Override
    protected void onDestroy() {
        // Playback stops and the listener is detached before the views are torn down, so later
        // player events do not reach onPlayEvent.
        mTxlpPlayer.stopPlay(true);
        mTxlpPlayer.setPlayListener(null);
        mTXCV.onDestroy();
        super.onDestroy();
        if(sd != null) {
            sd.dismiss();
            sd = null;
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onInfoSuccess(LiveInfo info) {
        // The info is stored before the message is posted, so the handler reads the new value when
        // it runs.
        mInfo = info;
        mHandler.sendEmptyMessage(1000);
    }

    @Override
    public void onInfoFail(String msg) {

    }

    @Override
    public void onWechatClick(int index) {
        if(!Judge.isEmpty(mInfo)){
            String title=mInfo.getVideoTitle();
            // This fixed promotional line is used as the share text for WeChat friends, QQ and
            // Qzone; the Moments handler sends no text.
            String text="上汽车大全，独一无二的线上直播平台，最真实的直播现场！";
            String url=mInfo.getShareUrl();
            String image=mInfo.getVideoCoverpic();
            // setPlatform receives the index that the share dialog passed in, together with the
            // title, cover image, text and share URL from the room info. Success, failure and
            // cancel come back through onComplete, onError and onCancel.
            ShareUtil.create().setPlatform(index).setTitle(title).setImage(image).setText(text).setShareUrl(url).setCallBack(this).share();
        }else{
            ToastUtil.ShowToastCenter("数据错误");
        }
        // The analytics event is sent even when mInfo is empty and nothing was shared.
        XEvent.onEvent(getContext(),"ShareActionSheet_Channel_Clicked",HashMapUtil.getHashMap("From#Channel","直播回看视频页","微信好友"));
    }

    @Override
    public void onQuanClick(int index) {
        if(!Judge.isEmpty(mInfo)){
            String title=mInfo.getVideoTitle();
            String url=mInfo.getShareUrl();
            String image=mInfo.getVideoCoverpic();
            ShareUtil.create().setPlatform(index).setTitle(title).setImage(image).setShareUrl(url).setCallBack(this). share();
        }else{
            ToastUtil.ShowToastCenter("数据错误");
        }
        XEvent.onEvent(getContext(),"ShareActionSheet_Channel_Clicked",HashMapUtil.getHashMap("From#Channel","直播回看视频页","朋友圈"));
    }

    @Override
    public void onQQClick(int index) {
        if(!Judge.isEmpty(mInfo)){
            String title=mInfo.getVideoTitle();
            String text="上汽车大全，独一无二的线上直播平台，最真实的直播现场！";
            String url=mInfo.getShareUrl();
            String image=mInfo.getVideoCoverpic();
            ShareUtil.create().setPlatform(index).setTitle(title).setImage(image).setShareUrl(url).setText(text).setCallBack(this). share();
        }else{
            ToastUtil.ShowToastCenter("数据错误");
        }
        XEvent.onEvent(getContext(),"ShareActionSheet_Channel_Clicked",HashMapUtil.getHashMap("From#Channel","直播回看视频页","QQ好友"));
    }

    @Override
    public void onWeiboClick(int index) {
        if(!Judge.isEmpty(mInfo)){
            String url=mInfo.getShareUrl();
            String image=mInfo.getVideoCoverpic();
            // For Weibo the share URL is joined onto the title and sent as the text only, with no
            // separate title or share URL.
            String title=mInfo.getVideoTitle() + url;
            ShareUtil.create().setPlatform(index).setText(title).setImage(image).setCallBack(this).share();
        }else{
            ToastUtil.ShowToastCenter("数据错误");
        }
        XEvent.onEvent(getContext(),"ShareActionSheet_Channel_Clicked",HashMapUtil.getHashMap("From#Channel","直播回看视频页","新浪微博"));
    }

    @Override
    public void onQzoneClick(int index) {
        if(!Judge.isEmpty(mInfo)){
            String url=mInfo.getShareUrl();
            String image=mInfo.getVideoCoverpic();
            String title=mInfo.getVideoTitle();
            String text="上汽车大全，独一无二的线上直播平台，最真实的直播现场！";
            ShareUtil.create().setPlatform(index).setTitle(title).setImage(image).setText(text).setShareUrl(url).setCallBack(this). share();
        }else{
            ToastUtil.ShowToastCenter("数据错误");
        }
        XEvent.onEvent(getContext(),"ShareActionSheet_Channel_Clicked",HashMapUtil.getHashMap("From#Channel","直播回看视频页","QQ空间"));
    }

    @Override
    public void onAnswerClick(int index) {

    }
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
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginBean loginBean) {
        // Only login results with request code 1030, the code the chat button sends, open the
        // dialog.
        if (loginBean.getReqCode() == 1030) {
            mExitDialog = new DialogOkCancel.Builder(getContext())
                    .setMessage("您是要离开去往微聊吗？")
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The chat opens and this screen closes only when the info has an
                            // account token. Otherwise confirming just closes the dialog and the
                            // replay stays open.
                            if (!Judge.isEmpty(mInfo) && !Judge.isEmpty(mInfo.getAccountToken())) {
                                IMActivity.lauch(getContext(), mInfo.getAccountToken(), "直播间");
                                finish();
                            }
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create();
            mExitDialog.show();
        }
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // Reports the lifecycle step to the NBS agent before passing it on to the base class;
        // onPostResume, onStart and onStop below follow the same pattern.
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

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
