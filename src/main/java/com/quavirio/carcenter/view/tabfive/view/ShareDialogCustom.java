/*
 * A variant of the share sheet whose buttons are configured at runtime from a string of digit
 * codes rather than fixed in the layout. Each character of the string fills the next of five slot
 * TextViews with a label, a top icon and a click handler for one platform. It reuses ShareDialog's
 * SharePopListener and its tag numbers. As in the fixed sheet, a handler checks with ShareSDK that
 * the platform's client is usable before it notifies the listener and dismisses, and the window is
 * pinned to the bottom at full screen width.
 */
package com.quavirio.carcenter.view.tabfive.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.widget.ToastUtil;
import com.quavirio.carcenter.utils.UIUtils;

public class ShareDialogCustom extends Dialog {
    /**
     * Uses the same callback type as ShareDialog, so one listener implementation can serve both
     * sheets. This sheet has no answer entry, so it never calls onAnswerClick.
     */
    private ShareDialog.SharePopListener mListener;
    /**
     * Platform codes, one character per slot, read once in onCreate.
     */
    private String list;

    public ShareDialogCustom(Context context, ShareDialog.SharePopListener listener, String list) {
        super(context, R.style.Theme_Design_BottomSheetDialog);
        this.mListener = listener;
        this.list = list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.share_popup_custom, null);
        setContentView(view);
        setCanceledOnTouchOutside(true);
        TextView mTv1 = view.findViewById(R.id.tv_1);
        TextView mTv2 = view.findViewById(R.id.tv_2);
        TextView mTv3 = view.findViewById(R.id.tv_3);
        TextView mTv4 = view.findViewById(R.id.tv_4);
        TextView mTv5 = view.findViewById(R.id.tv_5);

        // The order of this array is the on-screen slot order, so tvs[i] is the slot for the i-th
        // character of list.
        TextView[] tvs = new TextView[]{mTv1, mTv2, mTv3, mTv4, mTv5};

        // each character of list picks the platform shown in the slot at the same position
        if(list.length() != 0){
            // The string can be at most five characters long because it indexes this five-slot
            // array. An empty string skips the loop and leaves every slot as the layout defines
            // it. For example, "13" makes slot 1 WeChat and slot 2 QQ.
            for (int i = 0; i < list.length(); i++) {
                // Only slots that receive a character are made visible. A character outside '0' to
                // '4' still makes its slot visible but matches no case, so the slot keeps the
                // layout's text and icon and gets no click handler.
                tvs[i].setVisibility(View.VISIBLE);
                // The codes do not follow the listener tags: '0' is Moments with tag 2, '1' is
                // WeChat with tag 1, '2' is QZone with tag 4, '3' is QQ with tag 3, and '4' is
                // Weibo with tag 5.
                switch (list.charAt(i)){
                    case '0':
                        tvs[i].setText("朋友圈");
                        Drawable top1 = getContext().getResources().getDrawable(R.drawable.selector_ic_quan);
                        // The icon goes in the top slot at its intrinsic size, so it sits above
                        // the label text.
                        tvs[i].setCompoundDrawablesWithIntrinsicBounds(null, top1, null, null);
                        tvs[i].setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // This is the same guard as in the fixed sheet. When the client is
                                // not usable, the dialog stays open and only a toast appears.
                                if(ShareSDK.getPlatform(WechatMoments.NAME).isClientValid()){
                                    mListener.onQuanClick(2);
                                    dismiss();
                                }else{
                                    ToastUtil.ShowToast("未安装微信客户端");
                                }
                            }
                        });
                        break;
                    case '1':
                        tvs[i].setText("微信");
                        Drawable top2 = getContext().getResources().getDrawable(R.drawable.selector_ic_wechat);
                        tvs[i].setCompoundDrawablesWithIntrinsicBounds(null, top2, null, null);
                        tvs[i].setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if(ShareSDK.getPlatform(Wechat.NAME).isClientValid()){
                                    mListener.onWechatClick(1);
                                    dismiss();
                                }else{
                                    ToastUtil.ShowToast("未安装微信客户端");
                                }
                            }
                        });
                        break;
                    case '2':
                        tvs[i].setText("QQ空间");
                        Drawable top3 = getContext().getResources().getDrawable(R.drawable.selector_ic_qzone);
                        tvs[i].setCompoundDrawablesWithIntrinsicBounds(null, top3, null, null);
                        tvs[i].setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // This checks the QZone platform but shows the QQ client message,
                                // because both platforms depend on the same app.
                                if(ShareSDK.getPlatform(QZone.NAME).isClientValid()){
                                    mListener.onQzoneClick(4);
                                    dismiss();
                                }else{
                                    ToastUtil.ShowToast("未安装QQ客户端");
                                }
                            }
                        });
                        break;
                    case '3':
                        tvs[i].setText("QQ");
                        Drawable top4 = getContext().getResources().getDrawable(R.drawable.selector_ic_qq);
                        tvs[i].setCompoundDrawablesWithIntrinsicBounds(null, top4, null, null);
                        tvs[i].setOnClickListener(new View.OnClickListener() {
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
                        break;
                    case '4':
                        tvs[i].setText("微博");
                        Drawable top5 = getContext().getResources().getDrawable(R.drawable.selector_ic_weibo);
                        tvs[i].setCompoundDrawablesWithIntrinsicBounds(null, top5, null, null);
                        tvs[i].setOnClickListener(new View.OnClickListener() {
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
                        break;
                }
            }
        }

        // The cancel row always dismisses, whatever the code string contained.
        view.findViewById(R.id.rl_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // The window is adjusted after setContentView, as in ShareDialog: it is pinned to the
        // bottom edge and stretched to the full screen width.
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = UIUtils.getScreenWidth(getContext());
        dialogWindow.setAttributes(lp);
    }
}
