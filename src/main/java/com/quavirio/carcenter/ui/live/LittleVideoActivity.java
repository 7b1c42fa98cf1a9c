/*
 * Shows one short video with its author, dealer, comments, share and collect actions. open()
 * passes the video id, onPre reads it, and initView builds a TXLivePlayer on the cloud view and
 * requests the details and a count. onDetailSuccess fills the header, wires the buttons, starts
 * looping playback and asks whether the dealer is already collected. The collect button's tag, "0"
 * or "1", is the shared collect state: onHasCollect sets it, onLoginEvent reads it to choose add
 * or delete, and onCollectSuccess flips it. The lifecycle methods pass resume and pause to the
 * video view and stop the player on destroy.
 */
package com.quavirio.carcenter.ui.live;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.LittleVideo;
import com.quavirio.carcenter.bean.param.ShareBean;
import com.quavirio.carcenter.event.LoginBean;
import com.quavirio.carcenter.presenter.LittleVideoPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.ui.base.BaseActivity;
import com.quavirio.carcenter.ui.news.CommentFragment;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.carcenter.utils.image.GlideCircleTransform;
import com.quavirio.carcenter.widget.ShareDialog;
import com.youth.xframe.utils.imageload.XImage;
import com.youth.xframe.widget.XToast;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LittleVideoActivity extends BaseActivity<LittleVideoPresenter>
        implements LittleVideoPresenter.Inter {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_collect)
    TextView mTvCollect;
    @BindView(R.id.iv_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_dealer)
    TextView mTvDealer;
    @BindView(R.id.cloudView)
    TXCloudVideoView txv;
    @BindView(R.id.tv_num)
    TextView mTvNum;
    @BindView(R.id.tv_comment)
    TextView mTvComment;
    @BindView(R.id.tv_share)
    TextView mTvShare;
    @BindView(R.id.tv_say)
    TextView mTvSay;
    /**
     * Kept as a field so onDestroy can dismiss the share dialog most recently created by the share
     * button.
     */
    private ShareDialog sd;
    /**
     * Created in initView and set to null in onDestroy after playback stops.
     */
    private TXLivePlayer mTxlpPlayer;
    private int videoId;
    /**
     * Stays null until details load. onLoginEvent checks it before sending any collect request.
     */
    private LittleVideo mLv;

    /**
     * The id is placed inside a nested Bundle under the extra "bundle", not as a direct extra.
     * onPre reads the same nesting, so both keys must change together.
     */
    public static void open(Context ctx, int id) {
        Intent it = new Intent();
        it.setClass(ctx, LittleVideoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        it.putExtra("bundle", bundle);
        ctx.startActivity(it);
    }

    @Override
    public LittleVideoPresenter getPresenter() {
        return new LittleVideoPresenter(this);
    }

    @Override
    protected void onPre() {
        isRegisteredEventBus = true;
        // Requires the activity to be started through open(). Without the "bundle" extra,
        // getBundleExtra gives null and this line throws.
        videoId = getIntent().getBundleExtra("bundle").getInt("id");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_little_video;
    }

    @Override
    public void initView() {
        // Keeps the screen on while this activity's window is shown, so looping playback is not
        // cut off by screen timeout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // 创建播放器对象
        mTxlpPlayer = new TXLivePlayer(this);
        // 设置视图
        mTxlpPlayer.setPlayerView(txv);
        // 设置播放配置
        mTxlpPlayer.setConfig(new TXLivePlayConfig());
        mTxlpPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LittleVideoActivity.this.finish();
            }
        });
        // The two requests are sent independently, so onNumSuccess can arrive before or after
        // onDetailSuccess.
        presenter.getDetail(videoId);
        presenter.getNum(videoId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The share dialog is dismissed before the activity goes away. The field is cleared so it
        // is not dismissed twice.
        if (sd != null) {
            sd.dismiss();
            sd = null;
        }
        // 停止播放
        mTxlpPlayer.stopPlay(true); // true 代表清除最后一帧画面
        mTxlpPlayer = null;
        // The video view is released only after the player has stopped drawing into it.
        txv.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        txv.onResume();
        XEvent.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        txv.onPause();
        XEvent.getInstance().onPause("74", "", "");
    }

    @Override
    public void onDetailSuccess(final LittleVideo lv) {
        // A missing or empty detail only shows an error toast. The buttons then stay unwired and
        // no playback starts.
        if (!Judge.isEmpty(lv)) {
            mLv = lv;
            // The collect button appears only once details exist, because its login flow needs mLv
            // and the dealer id.
            mTvCollect.setVisibility(View.VISIBLE);
            XImage.getInstance()
                    .load(mIvAvatar, lv.getVideo().getHeadUrl(), R.drawable.avatar_142,
                            new GlideCircleTransform(getContext()));
            mTvName.setText(lv.getVideo().getAccountName());
            mTvDealer.setText(lv.getVideo().getDealerName());
            mTvComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the comment page with the same arguments as the "say" button below,
                    // except the last flag, which is false here and true there.
                    CommentFragment.open(LittleVideoActivity.this, 4, videoId + "", false);
                }
            });
            mTvShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new dialog is built on every tap from the share fields of the loaded
                    // video, and it replaces sd.
                    sd = new ShareDialog(getContext(),
                            new ShareBean(lv.getVideo().getShareTitle(), lv.getVideo().getShareDesc(),
                                    lv.getVideo().getShareUrl(),
                                    lv.getVideo().getShareImgUrl(), lv.getVideo().getShareWb()));
                    sd.show("小视频详情页");
                }
            });
            mTvSay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommentFragment.open(LittleVideoActivity.this, 4, videoId + "", true);
                }
            });
            // Playback starts only when the URL is non-empty. The listener is attached right
            // after, so it is in place for events that follow.
            if (!Judge.isEmpty(lv.getVideo().getQiniuBqUrl())) {
                mTxlpPlayer.startPlay(lv.getVideo().getQiniuBqUrl(), 2);
            }
            mTxlpPlayer.setPlayListener(new ITXLivePlayListener() {
                @Override
                public void onPlayEvent(int event, Bundle bundle) {
                    // 播放结束后重新播放
                    if (event == 2006) {
                        // Restarts with the same URL and type as the first start, which turns the
                        // single video into a loop. It captures lv, not mLv.
                        mTxlpPlayer.startPlay(lv.getVideo().getQiniuBqUrl(), 2);
                    }
                }

                @Override
                public void onNetStatus(Bundle bundle) {

                }
            });
            mTvCollect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No collect request is sent here. It is issued in onLoginEvent when a
                    // LoginBean with request code 1045 arrives.
                    LoginUtil.getInstance()
                            .proceedOrLogin(LittleVideoActivity.this, "小视频详情页",
                                    LoginBean.getNullLoginBean(1045));
                }
            });
            // Collection state is keyed by type 3 and the video's dealer id, not by videoId.
            // addCollect and deleteCollect use the same pair.
            presenter.checkCollection(3, LoginUtil
                    .getInstance(getContext()).getToken(), lv.getVideo().getDealerId());
        } else {
            XToast.error("获取视频相关数据失败！");
        }
    }

    @Override
    public void onDetailFail(String error) {
        XToast.error(error);
    }

    @Override
    public void onCollectSuccess() {
        // The tag is read before it is flipped. For example, "0" means an add just succeeded, so
        // the tag becomes "1" with the collected icon, and the reverse holds for "1".
        if (mTvCollect.getTag().equals("0")) {
            XToast.success("收藏成功");
            mTvCollect.setTag("1");
            mTvCollect.setBackgroundResource(R.drawable.btn_collected_hl);
        } else {
            XToast.success("取消收藏成功");
            mTvCollect.setTag("0");
            mTvCollect.setBackgroundResource(R.drawable.btn_collection_shop_hl);
        }
    }

    @Override
    public void onCollectFail() {
        // On failure the tag is left unchanged, so it still shows which action was attempted and
        // picks the matching message.
        if (mTvCollect.getTag().equals("0")) {
            XToast.error("收藏失败");
        } else {
            XToast.error("取消收藏失败");
        }
    }

    @Override
    public void onHasCollect(boolean has) {
        // Keeps the tag and the icon in step, so that later clicks choose add or delete correctly.
        if (has) {
            mTvCollect.setBackgroundResource(R.drawable.btn_collected_hl);
            mTvCollect.setTag("1");
        } else {
            mTvCollect.setBackgroundResource(R.drawable.btn_collection_shop_hl);
            mTvCollect.setTag("0");
        }
    }

    @Override
    public void onNumSuccess(int num) {
        // A count of zero or less changes nothing, and the count view keeps its layout visibility.
        if (num > 0) {
            mTvNum.setText(num + "");
            mTvNum.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginBean bean) {
        // Only request code 1045, raised by the collect button, is acted on. Any other code is
        // ignored.
        switch (bean.getReqCode()) {
            case 1045:
                // If details have not loaded yet there is no dealer id, so no collect request is
                // sent.
                if (!Judge.isEmpty(mLv)) {
                    if (mTvCollect.getTag().equals("0")) {
                        presenter.addCollect(3, LoginUtil
                                .getInstance(getContext()).getToken(), mLv.getVideo().getDealerId());
                    } else {
                        presenter.deleteCollect(3, LoginUtil
                                .getInstance(getContext()).getToken(), mLv.getVideo().getDealerId());
                    }
                }
                break;

            default:

                break;
        }
    }

}
