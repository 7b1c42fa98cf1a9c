/*
 * A bottom-sheet dialog that shares a ShareBean to one of five social platforms through
 * OnekeyShare. The bean's platform string is a list of one-character codes that decides which
 * buttons are revealed. When that string is a single code from 1 to 4, show() skips the dialog and
 * shares directly. A button tap goes through mListener to showShare, records a click event tagged
 * with mFrom, and dismisses the dialog. showShare builds the share content from the bean and sends
 * the SDK callbacks to the bean's own listener, or shows a toast when it has none.
 */
package com.quavirio.carcenter.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.param.ShareBean;
import com.quavirio.carcenter.onekeyshare.OnekeyShare;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.utils.HashMapUtil;
import com.quavirio.carcenter.utils.Judge;
import com.youth.xframe.utils.XDensityUtils;
import com.youth.xframe.widget.XToast;

import java.util.HashMap;

public class ShareDialog extends Dialog implements View.OnClickListener {

    /**
     * These stay null until onCreate looks them up, so showPlatform and onClick depend on the
     * dialog having been created.
     */
    private TextView mTvQQ, mTvQZone, mTvSinaWeibo, mTvWeChat, mTvWechatMoments;
    private ShareBean mBean;
    /**
     * Stays empty unless show(String) sets it before showing; it is passed with every channel
     * click event.
     */
    private String mFrom = "";//分享来源
    HashMap<String, String> eventHashMap = new HashMap<>();
    /**
     * Read only in onCreate, so it must be set before the dialog is first shown to change whether
     * the answer row appears.
     */
    private boolean showAnswer = false;
    private OnShareAnswerClickListener mAnswerClick;
    /**
     * Default click handler that both constructors install as mListener: it shares mBean to the
     * tapped platform, or shows an error toast when the bean is empty.
     */
    private SharePopListener listener = new SharePopListener() {
        @Override
        public void onShareClick(String platform) {
            if (!Judge.isEmpty(mBean)) {
                showShare(platform, mBean);
            } else {
                XToast.error("分享数据错误");
            }
        }
    };
    private SharePopListener mListener;

    public ShareDialog(Context context, ShareBean bean) {
        super(context, R.style.Theme_Design_BottomSheetDialog);
        mBean = bean;
        mListener = listener;
    }

    /**
     * Same as the two-argument constructor, plus the answer-row flag and its click callback.
     */
    public ShareDialog(Context context, ShareBean bean, boolean showAnswer, OnShareAnswerClickListener l) {
        super(context, R.style.Theme_Design_BottomSheetDialog);
        this.showAnswer = showAnswer;
        this.mBean = bean;
        this.mListener = listener;
        mAnswerClick = l;
    }

    public void setShowAnswer(boolean showAnswer) {
        this.showAnswer = showAnswer;
    }

    public void setAnswerClick(OnShareAnswerClickListener mAnswerClick) {
        this.mAnswerClick = mAnswerClick;
    }

    public static void showDialog(Context context, ShareBean bean) {
        new ShareDialog(context, bean).show();
    }

    /**
     * Records the source label through show(String) before the show decision is made.
     */
    public static void showDialog(Context context, ShareBean bean, @NonNull String from) {
        new ShareDialog(context, bean).show(from);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.share_popup, null);
        setContentView(view);
        setCanceledOnTouchOutside(true);

        mTvWeChat = view.findViewById(R.id.tv_wechat);
        mTvWeChat.setOnClickListener(this);
        mTvWechatMoments = view.findViewById(R.id.tv_quan);
        mTvWechatMoments.setOnClickListener(this);
        mTvQQ = view.findViewById(R.id.tv_qq);
        mTvQQ.setOnClickListener(this);
        mTvQZone = view.findViewById(R.id.tv_qzone);
        mTvQZone.setOnClickListener(this);
        mTvSinaWeibo = view.findViewById(R.id.tv_weibo);
        mTvSinaWeibo.setOnClickListener(this);

        // Must run after the five buttons are looked up, because it changes their visibility.
        showPlatFormStrategy(mBean.getPlatform());
        if (showAnswer) {
            view.findViewById(R.id.ll).setVisibility(View.VISIBLE);
            view.findViewById(R.id.tv_answer).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mAnswerClick != null) {
                        mAnswerClick.onAnswerClick();
                    }
                    // Dismisses after the answer tap even when no answer listener is set.
                    dismiss();
                }
            });
        } else {
            view.findViewById(R.id.ll).setVisibility(View.GONE);
        }
        view.findViewById(R.id.rl_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The window is pinned to the bottom and stretched to the full screen width, which makes
        // the dialog look like a bottom sheet.
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM); //此处可以设置dialog显示的位置为底部
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.width = XDensityUtils.getScreenWidth(); // 宽度
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void onClick(View view) {
        // Each channel case shares through mListener first and then logs the channel label
        // together with mFrom; dismiss below runs after every click, including ids that match no
        // case.
        switch (view.getId()) {
            case R.id.tv_wechat:
                if (!Judge.isEmpty(mListener)) mListener.onShareClick(Wechat.NAME);
                XEvent.onEvent(getContext(), "ShareActionSheet_Channel_Clicked", HashMapUtil.getHashMapStr("Channel#From",
                        "微信好友", mFrom));
                break;
            case R.id.tv_quan:
                if (!Judge.isEmpty(mListener)) mListener.onShareClick(WechatMoments.NAME);
                XEvent.onEvent(getContext(), "ShareActionSheet_Channel_Clicked", HashMapUtil.getHashMapStr("Channel#From",
                        "朋友圈", mFrom));
                break;
            case R.id.tv_qq:
                if (!Judge.isEmpty(mListener)) mListener.onShareClick(QQ.NAME);
                XEvent.onEvent(getContext(), "ShareActionSheet_Channel_Clicked", HashMapUtil.getHashMapStr("Channel#From", "QQ好友",
                        mFrom));
                break;
            case R.id.tv_weibo:
                if (!Judge.isEmpty(mListener)) mListener.onShareClick(SinaWeibo.NAME);
                XEvent.onEvent(getContext(), "ShareActionSheet_Channel_Clicked", HashMapUtil.getHashMapStr("Channel#From",
                        "新浪微博", mFrom));
                break;
            case R.id.tv_qzone:
                if (!Judge.isEmpty(mListener)) mListener.onShareClick(QZone.NAME);
                XEvent.onEvent(getContext(), "ShareActionSheet_Channel_Clicked", HashMapUtil.getHashMapStr("Channel#From", "QQ空间",
                        mFrom));
                break;
            default:
                break;
        }
        dismiss();
    }

    /**
     * Shares mBean to the given platform without showing the dialog.
     */
    public void doShare(String platform) {
        showShare(platform, mBean);
    }

    /**
     * Builds a fresh OnekeyShare for each call: the title links to the target URL, the text and
     * image come from the bean, and the site fields are fixed.
     */
    private void showShare(String platform, ShareBean bean) {
        final OnekeyShare oks = new OnekeyShare();
        // With a null platform the OnekeyShare platform is simply left unset.
        if (platform != null) {
            oks.setPlatform(platform);
        }
        oks.disableSSOWhenAuthorize();
        oks.setTitle(bean.getTitle());
        oks.setTitleUrl(bean.getTargetUrl());
        // Sina Weibo gets its own summary when the bean has one and falls back to the shared
        // summary; every other platform always uses the shared summary.
        if (SinaWeibo.NAME.equals(platform)) {
            if (!Judge.isEmpty(bean.getWeiboSummary())) {
                oks.setText(bean.getWeiboSummary());
            } else {
                oks.setText(bean.getSummary());
            }
        } else {
            oks.setText(bean.getSummary());
        }
        // Raw thumbnail data takes priority, and the URL or path is used only when no data is
        // present.
        if (!Judge.isEmpty(bean.getThumb())) {
            oks.setImageData(bean.getThumb());
        } else {
            oks.setImageUrl(bean.getThumbUrlOrPath());
        }
        oks.setUrl(bean.getTargetUrl());
        oks.setSite("汽车大全");
        oks.setSiteUrl("http://www.carsite.example/");
        // The callbacks read the mBean field, not the bean parameter; the two are the same object
        // for every call made from this class.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                if (!Judge.isEmpty(mBean.getListener())) {
                    mBean.getListener().onComplete(platform, i, hashMap);
                } else {
                    XToast.success("分享成功");
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                if (!Judge.isEmpty(mBean.getListener())) {
                    mBean.getListener().onError(platform, i, throwable);
                } else {
                    XToast.error("分享失败");
                }
            }

            @Override
            public void onCancel(Platform platform, int i) {
                if (!Judge.isEmpty(mBean.getListener())) {
                    mBean.getListener().onCancel(platform, i);
                } else {
                    XToast.info("取消分享");
                }
            }
        });
        oks.show(getContext());
    }

    /***平台对应的统计标识*/
    private int getPlatNuM4stati(String platform) {
        // Maps SDK platform names to the numeric codes listed here; any name not in the switch
        // returns 0.
        int num = 0; //0默认 1微信朋友圈 2微信好友 3QQ 4新浪微博 5QQ空间
        switch (platform) {
            case "WechatMoments":
                num = 1;
                break;
            case "Wechat":
                num = 2;
                break;
            case "QQ":
                num = 3;
                break;
            case "SinaWeibo":
                num = 4;
                break;
            case "QZone":
                num = 5;
                break;
        }
        return num;
    }

    /**
     * 根据平台策略显示
     */
    private void showPlatFormStrategy(String platform) {
        // An empty strategy is treated as "0", which reveals only the moments button.
        if (!Judge.isEmpty(platform)) {
            showPlatform(platform);
        } else {
            showPlatform("0");// 为空时只显示微信朋友圈
        }
    }

    /**
     * 根据平台策略显示平台
     *
     * @param platform
     */
    private void showPlatform(String platform) {
        // Each character reveals one button, and visibility is only ever set, never hidden, so
        // buttons not named keep their layout visibility. For example, "13" reveals WeChat friends
        // and QQ, while any character outside 0 to 4, such as '7', reveals all five.
        for (int i = 0; i < platform.length(); i++) {
            char strategy = platform.charAt(i); //平台
            switch (strategy) {
                case '0':  //微信朋友圈
                    mTvWechatMoments.setVisibility(View.VISIBLE);
                    break;
                case '1':  //微信好友
                    mTvWeChat.setVisibility(View.VISIBLE);
                    break;
                case '2': //QQ空间
                    mTvQZone.setVisibility(View.VISIBLE);
                    break;
                case '3': //QQ好友
                    mTvQQ.setVisibility(View.VISIBLE);
                    break;
                case '4':  //新浪微博
                    mTvSinaWeibo.setVisibility(View.VISIBLE);
                    break;
                default:  //显示全部
                    mTvWeChat.setVisibility(View.VISIBLE);
                    mTvWechatMoments.setVisibility(View.VISIBLE);
                    mTvQQ.setVisibility(View.VISIBLE);
                    mTvSinaWeibo.setVisibility(View.VISIBLE);
                    mTvQZone.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    @Override
    public void show() {
        // The dialog is shown for an empty strategy, a multi-code strategy, or exactly "0". For
        // example, "14" shows the dialog, while "3" skips it. show() reads mBean without a null
        // check, so the bean must be non-null.
        if (Judge.isEmpty(mBean.getPlatform()) || mBean.getPlatform().length() > 1 || mBean.getPlatform().equals("0")) {
            super.show();
        } else {
            // Each single code from 1 to 4 shares straight to its platform, and '7' shows the
            // dialog. Any other single character, such as '5', matches no case, so the call
            // neither shows the dialog nor shares.
            switch (mBean.getPlatform().charAt(0)) {  //平台
                case '0':  //微信朋友圈
                    showShare(WechatMoments.NAME, mBean);
                    break;
                case '1':  //微信好友
                    showShare(Wechat.NAME, mBean);
                    break;
                case '2': //QQ空间
                    showShare(QZone.NAME, mBean);
                    break;
                case '3': //QQ好友
                    showShare(QQ.NAME, mBean);
                    break;
                case '4':  //新浪微博
                    showShare(SinaWeibo.NAME, mBean);
                    break;
                case '7': //显示全部
                    super.show();
                    break;
            }
        }
    }

    /**
     * Sets the label that is logged with every channel click, then applies the usual show
     * decision.
     */
    public void show(@NonNull String from) {
        mFrom = from;
        show();
    }

    public interface SharePopListener {
        void onShareClick(String platform);
    }

    public interface OnShareAnswerClickListener {
        void onAnswerClick();
    }

}
