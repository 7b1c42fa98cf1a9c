/*
 * Plays one short video in full screen and handles the share and navigation actions offered around
 * it. launch puts the video bean, a source code, a serial id and a car name into the intent, and
 * onPre reads them back into the fields that initView and the click handlers use. initView sets
 * the player up with the bean's URL, registers a static user-action callback and starts playback.
 * The callback turns player event codes into analytics events, shares, closing the screen, or
 * showing a button that opens the car page. Share results arrive through the platform listener
 * methods as toasts, and onDestroy releases the players and clears the static callback.
 */
package com.quavirio.carcenter.view.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.carcenter.video.XUserActionDesign;
import com.carcenter.video.XVideoPlayerDesign;
import com.githang.statusbar.StatusBarCompat;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.common.AppConstants;
import com.quavirio.carcenter.common.HashMapUtil;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.statistics.utils.NetUtil;
import com.quavirio.carcenter.view.car.CarFragment;
import com.quavirio.carcenter.view.car.bean.ShareVideoBean;
import com.quavirio.carcenter.widget.ShareUtil;
import com.quavirio.carcenter.widget.ToastUtil;
import com.quavirio.xframe.view.XBaseActivity;

import java.util.HashMap;

@NBSInstrumented
public class VideoPlayActivity extends XBaseActivity implements PlatformActionListener, TraceFieldInterface {

    /**
     * Values for from; at event 6, CAR_TYPE keeps the car button hidden.
     */
    public static int CAR_TYPE = 50;
    public static int DISCOVERY = 51;

    public NBSTraceUnit _nbs_trace;
    private XVideoPlayerDesign video_play;
    private ShareVideoBean shortVideoBean;
    /**
     * Defaults to 0 when the intent has no from extra.
     */
    private int from;
    private String serial_id;
    private String car_name;
    private ImageView iv_kanche;

    @Override
    public int getLayout() {
        return R.layout.activity_video_play;
    }


    @Override
    public void bindListener() {
        // Opens the car page with the car name and serial_id parsed as an int, then closes this
        // screen.
        iv_kanche.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enter and exit hooks wrap the click body for tracing.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                XEvent.onEvent(VideoPlayActivity.this, "Video_EndPage_CarButton_Clicked");
                CarFragment.open(VideoPlayActivity.this, car_name, Integer.parseInt(serial_id));
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#000000"));
        video_play = (XVideoPlayerDesign) findViewById(R.id.video_play);
        iv_kanche = (ImageView) findViewById(R.id.iv_kanche);
        video_play.setUp(shortVideoBean.getQiniuBqUrl(), 4);

        // The callback is held statically by the player class and refers to this activity, which
        // is why onDestroy sets it back to null.
        XVideoPlayerDesign.setXUserAction(new XUserActionDesign() {
            @Override
            public void onEvent(int type, Object url, int screen, Object... objects) {
                switch (type) {
                    // Hides the car button and logs two events: the play button with its action
                    // label, and a play count.
                    case 101:
                        iv_kanche.setVisibility(View.GONE);
                        XEvent.onEvent(getContext(), "Video_PlayButton_Clicked", HashMapUtil.getHashMap("Type#Action","小视频", "播放"));
                        XEvent.onEvent(getContext(), "Video_Play_Quantity", HashMapUtil.getHashMap("Type","小视频"));
                        break;
                    // Codes 3 and 4 log the same play-button event, each with its own action
                    // label.
                    case 3:
                        XEvent.onEvent(getContext(), "Video_PlayButton_Clicked", HashMapUtil.getHashMap("Type#Action","小视频", "暂停"));
                        break;
                    case 4:
                        XEvent.onEvent(getContext(), "Video_PlayButton_Clicked", HashMapUtil.getHashMap("Type#Action","小视频","续播"));
                        break;
                    // Codes 103 to 106 follow one pattern: check the network, build a title from
                    // the short title, share with a fixed platform code, then log the channel;
                    // with no network they only show a toast.
                    case 103:
                        if (NetUtil.checkNet(VideoPlayActivity.this)) {
                            String title = "[视频]" + shortVideoBean.getShorttitle();
                            String text = "更多精彩尽在示例应用";
                            // For example, video id 123 gives SHARE_VIDEO_URL followed by
                            // "123&channel=appshare&sub=android", so the constant must end where
                            // the id belongs.
                            String shareUrl = AppConstants.SHARE_VIDEO_URL + shortVideoBean.getVideoid() + "&channel=appshare&sub=android";
                            ShareUtil.create().setPlatform(1).setTitle(title).setImage(shortVideoBean.getCoverpic()).setShareUrl(shareUrl).setText(text).setCallBack(VideoPlayActivity.this).share();
                            XEvent.onEvent(getContext(), "Video_EndPage_ShareButton_Clicked", HashMapUtil.getHashMap("Channel#Type","微信", "小视频"));
                        } else {
                            ToastUtil.ShowToast("网络加载失败");
                        }
                        break;
                    case 104:
                        if (NetUtil.checkNet(VideoPlayActivity.this)) {
                            String title = "[视频]" + shortVideoBean.getShorttitle();
                            String shareUrl = AppConstants.SHARE_VIDEO_URL + shortVideoBean.getVideoid() + "&channel=appshare&sub=android";
                            // Unlike 103 and 105, this share sends empty text.
                            ShareUtil.create().setPlatform(2).setTitle(title).setImage(shortVideoBean.getCoverpic()).setShareUrl(shareUrl).setText("").setCallBack(VideoPlayActivity.this).share();
                            XEvent.onEvent(getContext(), "Video_EndPage_ShareButton_Clicked", HashMapUtil.getHashMap("Channel#Type","朋友圈", "小视频"));
                        } else {
                            ToastUtil.ShowToast("网络加载失败");
                        }
                        break;
                    case 105:
                        if (NetUtil.checkNet(VideoPlayActivity.this)) {
                            String title = "[视频]" + shortVideoBean.getShorttitle();
                            String text = "更多精彩尽在示例应用";
                            String shareUrl = AppConstants.SHARE_VIDEO_URL + shortVideoBean.getVideoid() + "&channel=appshare&sub=android";
                            ShareUtil.create().setPlatform(3).setTitle(title).setImage(shortVideoBean.getCoverpic()).setShareUrl(shareUrl).setText(text).setCallBack(VideoPlayActivity.this).share();
                            XEvent.onEvent(getContext(), "Video_EndPage_ShareButton_Clicked", HashMapUtil.getHashMap("Channel#Type","QQ", "小视频"));
                        } else {
                            ToastUtil.ShowToast("网络加载失败");
                        }
                        break;
                    case 106:
                        if (NetUtil.checkNet(VideoPlayActivity.this)) {// 微博需要视频地址
                            String title = "[视频]" + shortVideoBean.getShorttitle() + "分享至@示例应用[" + url + "]";
                            // No share URL is set here; the url argument from the callback travels
                            // inside the text instead.
                            ShareUtil.create().setPlatform(5).setText(title).setImage(shortVideoBean.getCoverpic()).setCallBack(VideoPlayActivity.this).share();
                            XEvent.onEvent(getContext(), "Video_EndPage_ShareButton_Clicked", HashMapUtil.getHashMap("Channel#Type","微博", "小视频"));
                        } else {
                            ToastUtil.ShowToast("网络加载失败");
                        }
                        break;
                    case 107:
                        // Code 107 closes the screen.
                        finish();
                        break;
                    case 108:
                        XEvent.onEvent(getContext(), "Video_EndPage_ReplayButton_Clicked", HashMapUtil.getHashMap("Type","小视频"));
                        break;
                    // Code 6 shows the car button for any source other than CAR_TYPE, including
                    // the default 0.
                    case 6:
                        if (from == CAR_TYPE) {
                            iv_kanche.setVisibility(View.GONE);
                        } else {
                            iv_kanche.setVisibility(View.VISIBLE);
                        }
                        break;
                }
            }
        });

        // Started after the callback is registered, so the first playback events reach it.
        video_play.startVideo();
    }

    public static void launch(Context context, ShareVideoBean shortVideoBean, String serial_id, String car_name, int from) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        // The new-task flag lets launch be called with a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The bean goes in as a Serializable, because onPre reads it back with
        // getSerializableExtra.
        intent.putExtra("videoBean", shortVideoBean);
        intent.putExtra("from", from);
        intent.putExtra("serial_id", serial_id);
        intent.putExtra("car_name", car_name);

        context.startActivity(intent);
    }

    @Override
    public void onPre() {
        super.onPre();
        shortVideoBean = (ShareVideoBean) getIntent().getSerializableExtra("videoBean");
        from = getIntent().getIntExtra("from", 0);
        serial_id = getIntent().getStringExtra("serial_id");
        car_name = getIntent().getStringExtra("car_name");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the players and playback history when the screen goes away.
        XVideoPlayerDesign.releaseAllVideosAndHistory(this);
        XVideoPlayerDesign.setXUserAction(null);
        iv_kanche.setVisibility(View.GONE);
    }

    /**
     * Share results only show a toast: success, failure or cancel.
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

    @Override
    protected void onPause() {
        super.onPause();
        XVideoPlayerDesign.goOnPlayOnPause();
    }

    /**
     * This lifecycle override and the three below report each lifecycle step to the tracing agent
     * before calling the superclass.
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

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
