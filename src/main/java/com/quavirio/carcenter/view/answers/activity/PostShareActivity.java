/*
 * Shows a small share sheet for a link and a title passed in through lauch's intent extras. The
 * two share buttons hand the same title, fixed text and link to ShareUtil on platform 1 or 2, with
 * this activity as the result callback. A completed share shows a toast and closes the sheet,
 * while an error or a cancel only shows a toast. The Cancel button closes it without sharing.
 */
package com.quavirio.carcenter.view.answers.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.utils.HashMapUtil;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.widget.ShareUtil;
import com.quavirio.carcenter.widget.ToastUtil;
import com.quavirio.xframe.view.XBaseActivity;

import java.util.HashMap;

@NBSInstrumented
public class PostShareActivity extends XBaseActivity implements PlatformActionListener, TraceFieldInterface {

    public NBSTraceUnit _nbs_trace;

    private TextView mTvWechat;
    private TextView mTvQuan;
    private TextView mTvCancel;

    /**
     * Share link and title, read from the extras set by lauch; each is null if the activity starts
     * without them.
     */
    private String mUrl;
    private String mContent;

    /**
     * The extra keys "url" and "content" must match the ones initView reads.
     */
    public static void lauch(Context ctx, String url, String content) {
        Intent intent = new Intent(ctx, PostShareActivity.class);
        intent.putExtra("url",  url);
        intent.putExtra("content", content);
        ctx.startActivity(intent);
    }

    @Override
    public void initView() {
        super.initView();
        // Touching outside does not close the sheet; only Cancel or a completed share finishes it.
        setFinishOnTouchOutside(false);
        mUrl = getIntent().getStringExtra("url");
        mContent = getIntent().getStringExtra("content");
        mTvWechat = (TextView) findViewById(R.id.tv_wechat);
        mTvQuan = (TextView) findViewById(R.id.tv_quan);
        mTvCancel = (TextView) findViewById(R.id.tv_cancel);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_post_share;
    }

    @Override
    public void bindListener() {
        // Both share buttons follow the same steps and differ only in the platform number and the
        // labels they log: record the choice, share with mContent as the title, a fixed text, an
        // empty image and mUrl as the link, then record the channel event.
        mTvWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                XEvent.onEvent(getContext(), "QA_CarVote_ShareSheet_Clicked",  HashMapUtil.getHashMap("Type", "微信好友"));
                String title = mContent;
                String content = "我在用#汽车大全#发起投票";
                String url =mUrl;
                ShareUtil.create()
                        .setPlatform(1)
                        .setTitle(title)
                        .setImage("")
                        .setText(content)
                        .setShareUrl(url)
                        .setCallBack(PostShareActivity.this)
                        .share();
                // The channel event is logged right after share() is called, before the share's
                // result is known.
                XEvent.onEvent(getContext(), "ShareActionSheet_Channel_Clicked",  HashMapUtil.getHashMap("From#Channel", "投票弹层分享","微信"));
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        mTvQuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                XEvent.onEvent(getContext(), "QA_CarVote_ShareSheet_Clicked",  HashMapUtil.getHashMap("Type", "朋友圈"));
                String title = mContent;
                String content = "我在用#汽车大全#发起投票";
                String url =mUrl;
                ShareUtil.create()
                        .setPlatform(2)
                        .setTitle(title)
                        .setImage("")
                        .setText(content)
                        .setShareUrl(url)
                        .setCallBack(PostShareActivity.this)
                        .share();
                XEvent.onEvent(getContext(), "ShareActionSheet_Channel_Clicked",  HashMapUtil.getHashMap("From#Channel", "投票弹层分享","朋友圈"));
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                XEvent.onEvent(getContext(), "QA_CarVote_ShareSheet_Clicked",  HashMapUtil.getHashMap("Type", "取消"));
                // Cancel logs its own label and closes the sheet without sharing.
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // Only a completed share closes the sheet.
        ToastUtil.ShowToast("分享成功");
        finish();
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // Error and cancel leave the sheet open so the user can pick another option.
        ToastUtil.ShowToast("分享失败");
    }

    @Override
    public void onCancel(Platform platform, int i) {
        ToastUtil.ShowToast("取消分享");
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Each lifecycle override reports to the trace engine before calling super.
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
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
