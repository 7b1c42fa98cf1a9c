/*
 * Plays back a recorded live broadcast as HLS video on demand, and lets the viewer share it, order
 * a series shown in it, chat with the host and favourite the dealer. openReply packs the live id
 * into a bundle, which onPre reads back before registering for EventBus events. initView builds
 * the player and then asks the presenter for the broadcast info. onInfoSuccess fills in the
 * header, starts playback and stores the URL so onResume can restart it after onPause has stopped
 * it. Taps on chat and favourite go through a login check whose result comes back as a LoginBean
 * event, matched by request code in onLoginEvent.
 */
package com.quavirio.carcenter.ui.live;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.param.ShareBean;
import com.quavirio.carcenter.event.LoginBean;
import com.quavirio.carcenter.presenter.LiveShowPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.ui.base.BaseActivity;
import com.quavirio.carcenter.ui.im.IMActivity;
import com.quavirio.carcenter.utils.HashMapUtil;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.carcenter.utils.image.GlideCircleTransform;
import com.quavirio.carcenter.widget.DialogOkCancel;
import com.quavirio.carcenter.widget.ShareDialog;
import com.youth.xframe.utils.imageload.XImage;
import com.youth.xframe.widget.XToast;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 直播回放
 *
 */
public class LiveReplyAcitvity extends BaseActivity<LiveShowPresenter> implements ITXLivePlayListener, LiveShowPresenter.Inter {
    private ImageView mIvAvatar;
    private ImageView mIvDealer;
    private TextView mTvName;
    private TextView mTvNum;
    private TextView mTvCarName;
    private TXCloudVideoView mTXCV;
    private TextView mTvCur;
    private TextView mTvTotal;
    private SeekBar mSeekBar;
    private RelativeLayout mRlSerial;
    private RelativeLayout mRlDealer;
    private TextView mTvRoomId;
    private TextView mTvDealer;
    /**
     * Created in initView and kept for the activity's lifetime: onPause stops it, onResume starts
     * it again from mUrl, and onDestroy stops it for good.
     */
    private TXLivePlayer mTxlpPlayer;
    private Button mBtCollect;
    private DialogOkCancel mExitDialog;
    /**
     * Replay URL, null until onInfoSuccess. onResume starts playback only once it is set, so the
     * first start happens in onInfoSuccess.
     */
    private String mUrl;
    private LiveShowPresenter presenter;
    /**
     * Latest info from the presenter. While it is null, the order and favourite actions do nothing
     * and confirming chat only shows an error.
     */
    private com.quavirio.carcenter.bean.LiveInfo mInfo;
    private int liveId;
    /**
     * Built in onInfoSuccess; taps on the share button do nothing before then.
     */
    private ShareDialog sd;
    /**
     * Kept so onDestroy can dismiss it; set back to null once an item has been chosen.
     */
    private LiveBottomDialog mLiveBottomDialog;

    /**
     * The live id goes inside a bundle under the extra "data", and the source label under the
     * extra "s"; onPre reads both back.
     */
    public static void openReply(ActivityHelper helper, int liveId , String from) {
        Intent intent = new Intent();
        intent.setClass(helper.getContext(), LiveReplyAcitvity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("liveId", liveId);
        intent.putExtra("data", bundle);
        intent.putExtra("s", from);
        helper.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_live_reply;
    }

    @Override
    public LiveShowPresenter getPresenter() {
        return new LiveShowPresenter(this);
    }

    @Override
    public void onPre() {
        // Expects the bundle written by openReply; without the "data" extra, bundle is null and
        // the next line fails.
        Bundle bundle = getIntent().getBundleExtra("data");
        liveId = bundle.getInt("liveId");
        // Paired with the unregister in onDestroy; onLoginEvent receives login results only while
        // the activity is registered.
        EventBus.getDefault().register(this);
        XEvent.onEvent(getContext(),"LiveVideoPage_Viewed", HashMapUtil.getHashMapStr("From", getIntent().getStringExtra("s")));
        // The click handlers and presenter callbacks in this class all call this instance.
        presenter = new LiveShowPresenter(this);

    }

    @Override
    public void initView() {
        mTXCV = (TXCloudVideoView)findViewById(R.id.rtmproom_video_0);
        mTvDealer = (TextView) findViewById(R.id.tv_dealer_name);
        mIvAvatar = (ImageView) findViewById(R.id.iv_avatar);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvNum = (TextView) findViewById(R.id.tv_num);
        mTvRoomId = (TextView) findViewById(R.id.tv_room_num);
        mTvCarName = (TextView) findViewById(R.id.tv_car);
        mTvCur = (TextView) findViewById(R.id.tv_play_cur);
        mTvTotal = (TextView) findViewById(R.id.tv_play_total);
        mSeekBar = (SeekBar) findViewById(R.id.sb_progress);
        mRlDealer = (RelativeLayout) findViewById(R.id.rl_dealer);
        mIvDealer = (ImageView) findViewById(R.id.iv_dealer);
        mRlSerial = (RelativeLayout) findViewById(R.id.rl_serial);
        mBtCollect = (Button) findViewById(R.id.bt_collect);
        //在播放过程中保持屏幕高亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //建立播放对象

        mTxlpPlayer = new TXLivePlayer(this);
        // Binds the player's output to mTXCV, whose onResume, onPause and onDestroy are called
        // alongside the player's own start and stop.
        mTxlpPlayer.setPlayerView(mTXCV);
        mTxlpPlayer.setConfig(new TXLivePlayConfig());
        // Fits the whole picture inside the view and keeps its aspect ratio.
        mTxlpPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
        findViewById(R.id.rtmproom_share_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                XEvent.onEvent(getContext(),"LiveVideoPage_ShareButton_Clicked");
                // sd exists only after onInfoSuccess, so earlier taps are ignored.
                if (sd != null) {
                    sd.show();
                }
            }
        });
        findViewById(R.id.rtmproom_car_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XEvent.onEvent(v.getContext(),"LiveVideoPage_OrderButton_Clicked");
                // The order sheet needs the live and dealer ids, so nothing happens until info has
                // loaded; the result arrives in onLiveOrderSuccess or onLiveOrderFailure.
                if (!Judge.isEmpty(mInfo)){
                    presenter.getLiveSerials(mInfo.getLiveId(),mInfo.getDealerId());
                }
            }
        });
        findViewById(R.id.btn_say).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                XEvent.onEvent(getContext(),"LiveVideoPage_ChatButton_Clicked");
                // Request code 1030 tags this check; onLoginEvent reacts to a LoginBean carrying
                // 1030 by offering to open chat.
                LoginUtil.getInstance(getContext()).proceedOrLogin(LiveReplyAcitvity.this, "", LoginBean.getNullLoginBean(1030));
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean bFromUser) {
                // Progress is in seconds and shown as mm:ss. For example, 125 gives 02:05, and
                // 6000 gives 100:00 because %02d sets only a minimum width. This runs for drags
                // and also whenever onPlayEvent sets the progress.
                mTvCur.setText(String.format("%02d:%02d",progress/60,progress%60));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if(mTxlpPlayer != null){
                    // Seeks only when the drag ends, to the second the bar points at, so a drag
                    // does not trigger one seek per step.
                    mTxlpPlayer.seek(seekBar.getProgress());
                }
            }
        });
        findViewById(R.id.bt_to_stop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // bt_to_stop is shown while playback is paused: tapping it resumes and shows
                // bt_to_play, whose handler below pauses and swaps the two back.
                mTxlpPlayer.resume();
                findViewById(R.id.bt_to_stop).setVisibility(View.INVISIBLE);
                findViewById(R.id.bt_to_play).setVisibility(View.VISIBLE);
            }
        });
        findViewById(R.id.bt_to_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTxlpPlayer.pause();
                findViewById(R.id.bt_to_play).setVisibility(View.INVISIBLE);
                findViewById(R.id.bt_to_stop).setVisibility(View.VISIBLE);
            }
        });
        mBtCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                XEvent.onEvent(getContext(),"LiveVideoPage_FavButton_Clicked");
                // Code 1033 sends the result to the favourite branch of onLoginEvent.
                LoginUtil.getInstance(getContext()).proceedOrLoginWithoutThird(LiveReplyAcitvity.this, "经销商详情页-收藏", LoginBean.getNullLoginBean(1033));
            }
        });
        // Sent after the player exists, because onInfoSuccess calls startPlay on mTxlpPlayer.
        presenter.getInfo(liveId);

    }


    @Override
    protected void onResume() {
        super.onResume();
        //启动视频（开始播放）

        mTxlpPlayer.setPlayListener(this);
        mTXCV.onResume();
        // On the first resume mUrl is still null, so playback waits for onInfoSuccess; after a
        // pause, this starts the replay again from mUrl.
        if (!Judge.isEmpty(mTxlpPlayer)&&!Judge.isEmpty(mUrl)){
            mTxlpPlayer.startPlay(mUrl, TXLivePlayer.PLAY_TYPE_VOD_HLS);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is stopped rather than paused, so coming back to the screen starts the stream
        // anew in onResume.
        mTxlpPlayer.stopPlay(false);
        //视频视图随页面暂停
        mTXCV.onPause();
    }

    @Override
    public void onPlayEvent(int event, Bundle param) {
        // Progress and duration arrive in whole seconds, and the bar's max is reset to the
        // duration so seek positions are in seconds too. Each progress event also shows
        // bt_to_play, putting the controls in the playing state.
        if(TXLiveConstants.PLAY_EVT_PLAY_PROGRESS == event){
            int progress = param.getInt(TXLiveConstants.EVT_PLAY_PROGRESS);
            int duration = param.getInt(TXLiveConstants.EVT_PLAY_DURATION);
            mTvCur.setText(String.format("%02d:%02d",progress/60,progress%60));
            mTvTotal.setText(String.format("%02d:%02d",duration/60,duration%60));
            mSeekBar.setMax(duration);
            mSeekBar.setProgress(progress);
            findViewById(R.id.bt_to_stop).setVisibility(View.INVISIBLE);
            findViewById(R.id.bt_to_play).setVisibility(View.VISIBLE);
        }else if (event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT){
            finish();
        }else if (event == TXLiveConstants.PLAY_EVT_PLAY_END){
            // At the end of the replay the controls switch to the paused state.
            findViewById(R.id.bt_to_play).setVisibility(View.INVISIBLE);
            findViewById(R.id.bt_to_stop).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onNetStatus(Bundle bundle) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dialogs are dismissed before the activity goes away, so their windows do not outlive it.
        if (sd != null){
            sd.dismiss();
            sd = null;
        }
        if (mExitDialog != null) {
            mExitDialog.dismiss();
        }
        if (mLiveBottomDialog != null) {
            mLiveBottomDialog.dismiss();
        }
        // The null checks cover a destroy that happens before initView has created the player and
        // view.
        if (mTxlpPlayer != null) {
            mTxlpPlayer.stopPlay(true);
        }
        if (mTXCV != null) {
            mTXCV.onDestroy();
        }
        // Matches the register in onPre and runs whether or not the checks above did anything.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onInfoSuccess(com.quavirio.carcenter.bean.LiveInfo info) {
        mInfo = info;
        // Empty info means the replay is gone: the else branch shows an error toast and closes the
        // screen.
        if (!Judge.isEmpty(info)){
            // Asks whether the dealer is already a favourite; the answer sets the button in
            // onHasCollect. The first argument 3 is the same one addCollect and deleteCollect use.
            presenter.checkCollection(3, LoginUtil.getInstance(getContext()).getToken(), info.getDealerId());
            if (!Judge.isEmpty(mInfo)){
                if (!Judge.isEmpty(mInfo.getUserHeadImg()))
                XImage.getInstance().load(mIvAvatar, mInfo.getUserHeadImg(), new GlideCircleTransform(getContext()));
                mTvName.setText(mInfo.getUserName());
                if (!Judge.isEmpty(mInfo.getSerialName())) {
                    mRlSerial.setVisibility(View.VISIBLE);
                    mTvCarName.setText("车型：" + mInfo.getSerialName() );
                }
                else
                    mRlSerial.setVisibility(View.GONE);
                mTvRoomId.setText("ID: " + mInfo.getAccountId());
                mTvNum.setText("观看: "+mInfo.getViewCount());
                mTxlpPlayer.setPlayListener(this);
                // Playback starts here directly; mUrl is stored just after so later onResume calls
                // can restart it.
                mTxlpPlayer.startPlay(mInfo.getHuifangUrl(), TXLivePlayer.PLAY_TYPE_VOD_HLS);
                mUrl = mInfo.getHuifangUrl();
                mTvDealer.setText(mInfo.getDealerName() );
                String title = mInfo.getShareDesc();
                String content = "上汽车大全，独一无二的线上直播平台，最真实的直播现场！";
                String url = mInfo.getShareUrl();
                String img = mInfo.getVideoCoverpic();
                // The Weibo text is the share description followed straight by the share URL, with
                // no separator.
                String weibo = mInfo.getShareDesc()+url;
                sd = new ShareDialog(getContext(), new ShareBean(title,content,url,img,weibo));
            }
        }else {
            XToast.error("该回看已删除");
            finish();
        }
    }

    @Override
    public void onInfoFail(String msg) {

    }

    /**
     * Delivered on the main thread because both branches touch views and dialogs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginBean bean) {
        if (bean.getReqCode() == 1030) {
            mExitDialog = new DialogOkCancel.Builder(getContext())
                    .setMessage("您是要离开去往微聊吗？")
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            // Chat needs the host's account token; without it, confirming only
                            // shows an error and the screen stays open.
                            if (mInfo != null && !Judge.isEmpty(mInfo.getAccountToken())) {
                                IMActivity.lauch(getContext(), mInfo.getAccountToken(), "0", "直播间", 0);
                                finish();
                            }else {
                                XToast.error("打开微聊失败，缺少必要参数");
                            }
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    })
                    .create();
            mExitDialog.show();
        } else if (bean.getReqCode() == 1033 && mInfo != null) {
            if (mBtCollect.isSelected()) {
                presenter.deleteCollect(3, LoginUtil.getInstance(getContext()).getToken(), mInfo.getDealerId());
            } else {
                presenter.addCollect(3, LoginUtil.getInstance(getContext()).getToken(), mInfo.getDealerId());
            }
        }

    }

    @Override
    public void onLiveOrderSuccess(final List<LiveShowSerial> liveShowSerials) {
        // A null list shows a data error; an empty list still opens the sheet.
        if (liveShowSerials != null) {
            mLiveBottomDialog = new LiveBottomDialog(getContext(), liveShowSerials, new LiveBottomDialog.OnActionItemClickListener() {
                @Override
                public void onItemClick(LiveBottomDialog dialog, int position) {
                    XEvent.onEvent(getContext(),"LiveVideoPage_CarSheet-OrderButton_Clicked");
                    // Opens the order flow for the tapped series with the live and dealer ids,
                    // then closes and forgets the sheet.
                    ConfirmOrderFragment.open(LiveReplyAcitvity.this, mInfo.getLiveId(), liveShowSerials.get(position).getSerialId(), mInfo.getDealerId(), 2);
                    dialog.dismiss();
                    mLiveBottomDialog = null;
                }
            });
            mLiveBottomDialog.show();
        } else {
            XToast.error("数据错误");
        }
    }

    @Override
    public void onLiveOrderFailure(String msg) {
        XToast.error(msg);
    }

    @Override
    public void onCollectSuccess() {
        // Reads the selected state before flipping it, so the toast describes the action just
        // done; selected means a removal was made.
        if (mBtCollect.isSelected()) {
            XToast.success("取消收藏成功");
        } else {
            XToast.success("收藏成功");
        }
        mBtCollect.setSelected(!mBtCollect.isSelected());
    }

    @Override
    public void onCollectFail() {
        // On failure the button state is left unchanged, and the message again depends on whether
        // a removal or an add was tried.
        if (mBtCollect.isSelected()) {
            XToast.error("取消收藏失败");
        } else {
            XToast.error("收藏失败");
        }
    }

    @Override
    public void onHasCollect(boolean has) {
        // Sets the starting favourite state from the checkCollection answer.
        mBtCollect.setSelected(has);
    }
}
