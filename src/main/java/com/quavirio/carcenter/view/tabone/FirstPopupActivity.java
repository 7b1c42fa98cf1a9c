/*
 * Shows a popup image loaded from the "pic" extra, started through lauch with a picture and a
 * target url. Touches outside are ignored, and the close icon and the image each handle a tap.
 * Both taps log an XEvent, post PopupCloseEvent and finish the activity. The image tap then routes
 * to a web page built from the "url" extra. The remaining overrides report lifecycle points to the
 * NBS tracing engine and application state monitor before calling super.
 */
package com.quavirio.carcenter.view.tabone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.utils.manager.RouteManager;
import com.quavirio.carcenter.common.WebBean;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.xframe.utils.PicassoUtils;
import com.quavirio.xframe.view.XBaseActivity;

/**
 * @desc 首页弹框
 */
@NBSInstrumented
public class FirstPopupActivity extends XBaseActivity implements TraceFieldInterface {
    public NBSTraceUnit _nbs_trace;
    private ImageView mIvClose, mIv;
    private String pic,url;

    /**
     * The keys "url" and "pic" must match the ones initView reads back.
     */
    public static void lauch(Context context,String pic,String url) {
        Intent intent = new Intent(context, FirstPopupActivity.class);
        intent.putExtra("url",url);
        intent.putExtra("pic",pic);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        super.initView();
        // Keeps the popup open on outside touches, so it is closed through the listeners on the
        // close icon and the image.
        setFinishOnTouchOutside(false);
        pic = getIntent().getStringExtra("pic");
        url = getIntent().getStringExtra("url");
        mIv = (ImageView)findViewById(R.id.iv);
        mIvClose = (ImageView) findViewById(R.id.iv_close);

        PicassoUtils.loadNet(getContext(),pic,mIv);
        mIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                XEvent.onEvent(getContext(),"ZiDingYiTanKuang_Clicked");
                // PopupCloseEvent is posted before finishing so subscribers learn the popup is
                // gone, whichever image closed it.
                PopupCloseEvent.post();
                // finish() only requests closing, so the activity is still a usable context for
                // the route call that follows.
                finish();
                //跳转到url
                RouteManager.getInstance(FirstPopupActivity.this)
                        .route(WebBean.getWebPage(url));
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.activity_first_popup;
    }

    @Override
    public void bindListener() {
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                XEvent.onEvent(getContext(),"ZiDingYiTanKuang_CloseButton_Clicked");
                PopupCloseEvent.post();
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Each lifecycle override reports to the NBS tracing agent before delegating to super;
        // onStart and onStop tell the application state monitor about this activity by class name.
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
