/*
 * A bottom-anchored share sheet that lets the user pick one of five social platforms, plus an
 * optional answer entry, and reports the choice to a SharePopListener as an integer tag. Each
 * platform button first asks ShareSDK whether that platform's client app is usable. Only then does
 * it call the listener and dismiss; otherwise it shows a toast and stays open. The dialog itself
 * performs no sharing, which is left to the listener.
 */
package com.quavirio.carcenter.view.tabfive.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.widget.ToastUtil;
import com.quavirio.carcenter.utils.UIUtils;

public class ShareDialog extends Dialog {
    /**
     * Receives every selection. It is dereferenced in each click handler without a null check, so
     * callers need to pass a non-null listener.
     */
    private SharePopListener mListener;
    /**
     * Set at construction and read once in onCreate to decide whether the answer row is shown or
     * hidden.
     */
    private boolean showAnswer;

    public ShareDialog(Context context, SharePopListener listener, boolean showAnswer) {
        super(context, R.style.Theme_Design_BottomSheetDialog);
        this.mListener = listener;
        this.showAnswer = showAnswer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.share_popup, null);
        setContentView(view);
        // Tapping outside the sheet closes it, the same as the cancel row.
        setCanceledOnTouchOutside(true);
        view.findViewById(R.id.tv_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tags sent to the listener are fixed per target: 1 WeChat, 2 Moments, 3 QQ, 4
                // QZone, 5 Weibo, 6 answer. Dismiss runs only after a usable client is found, so a
                // missing app leaves the sheet open for another choice.
                if(ShareSDK.getPlatform(Wechat.NAME).isClientValid()){
                    mListener.onWechatClick(1);
                    dismiss();
                }else{
                    ToastUtil.ShowToast("未安装微信客户端");
                }
            }
        });
        view.findViewById(R.id.tv_quan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(ShareSDK.getPlatform(WechatMoments.NAME).isClientValid()){
                    mListener.onQuanClick(2);
                    dismiss();
                }else{
                    ToastUtil.ShowToast("未安装微信客户端");
                }

            }
        });
        view.findViewById(R.id.tv_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(ShareSDK.getPlatform(QQ.NAME).isClientValid()){
                    mListener.onQQClick(3);
                    dismiss();
                }else{
                    ToastUtil.ShowToast("未安装QQ客户端");
                }
            }
        });
        view.findViewById(R.id.tv_qzone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(ShareSDK.getPlatform(QZone.NAME).isClientValid()){
                    mListener.onQzoneClick(4);
                    dismiss();
                }else{
                    ToastUtil.ShowToast("未安装QQ客户端");
                }
            }
        });
        view.findViewById(R.id.tv_weibo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(ShareSDK.getPlatform(SinaWeibo.NAME).isClientValid()){
                    mListener.onWeiboClick(5);
                    dismiss();
                }else{
                    ToastUtil.ShowToast("未安装新浪微博客户端");
                }

            }
        });
        // The answer container is hidden with GONE rather than INVISIBLE so it takes no space in
        // the sheet. Its click listener is attached only when the row is shown.
        if(showAnswer){
            view.findViewById(R.id.ll).setVisibility(View.VISIBLE);
            view.findViewById(R.id.tv_answer).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mListener.onAnswerClick(6);
                    dismiss();
                }
            });
        }else{
            view.findViewById(R.id.ll).setVisibility(View.GONE);
        }
        view.findViewById(R.id.rl_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // These window changes come after setContentView has run. BOTTOM gravity pins the sheet to
        // the lower screen edge, and the width is forced to the full screen width instead of the
        // theme's default dialog width.
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = UIUtils.getScreenWidth(getContext());
        dialogWindow.setAttributes(lp);
    }

    /**
     * Callback contract for the share sheets. Each method receives the tag number of its button,
     * so an implementation can also route all clicks by tag alone.
     */
    public interface SharePopListener {
        void onWechatClick(int tag);

        void onQuanClick(int tag);

        void onQQClick(int tag);

        void onQzoneClick(int tag);

        void onWeiboClick(int tag);
        void onAnswerClick(int tag);
    }
}
