/*
 * A plainer web screen that opens the URL of the WebBean passed in its intent in an AgentWeb view.
 * It shows a close button that ends the activity and mirrors the page title in the action bar.
 * onPre reads the bean, initView builds the view and starts loading at once, and lifecycle and key
 * callbacks forward to the AgentWeb. Unlike WebActivity, it sets no cookies, user agent, link
 * routing or JavaScript bridge.
 */
package com.quavirio.carcenter.view.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.just.library.AgentWeb;
import com.just.library.ChromeClientCallbackManager;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.common.WebBean;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.xframe.view.XBaseActivity;

/**
 * Web
 */
@NBSInstrumented
public class WebViewAgentActivity extends XBaseActivity implements TraceFieldInterface {

    public NBSTraceUnit _nbs_trace;

    /**
     * 暴露给外面的静态方法
     */
    public static void open(ActivityHelper helper, WebBean bean) {
        // Uses the same extra key as WebActivity, so one WebBean can launch either screen.
        Intent i = new Intent();
        i.setClass(helper.getContext(), WebViewAgentActivity.class);
        i.putExtra("WEB_VIEW_BEAN", bean);
        helper.getContext().startActivity(i);
    }

    /**
     * AgentWeb 代理类
     */
    protected AgentWeb mAgentWeb;

    private XActionBar mXab;//导航栏
    private WebBean bean;//jumpType 4 url

    @Override
    public void onPre() {
        super.onPre();

        // No fallback here: bean is whatever was serialized into the intent, and initView uses its
        // URL directly.
        bean = (WebBean) getIntent().getSerializableExtra("WEB_VIEW_BEAN");
    }

    @Override
    public int getLayout() {
        return R.layout.activity_web_view;
    }

    @Override
    public void bindListener() {

    }

    @Override
    public void initView() {

        mXab = (XActionBar) findViewById(R.id.xab);
        // The left button becomes a close icon whose click finishes the activity, wrapped in the
        // tracing agent's enter and exit calls.
        mXab.setLeftOne(R.drawable.btn_close_dl, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // Unlike WebActivity, the URL goes straight to go(), so the page starts loading as soon as
        // the view is built.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent((ViewGroup) findViewById(R.id.framelayout), new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .defaultProgressBarColor()
                .setReceivedTitleCallback(new ChromeClientCallbackManager.ReceivedTitleCallback() {
                    @Override
                    public void onReceivedTitle(WebView view, String title) {
                        // Every title the page reports replaces the action bar title.
                        mXab.setTitle(title);
                    }
                })
                .createAgentWeb()
                .ready()
                .go(bean.getUrl());


    }


    @Override
    public void fetchData() {

    }


    @Override
    public void onPause() {
        // Web view lifecycle calls run before the activity's own, in the same order as
        // WebActivity.
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys the AgentWeb consumes stop here; this class has no onBackPressed override, so back
        // navigation goes through this handler.
        if (mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // Tracing hooks report the class name before calling the superclass.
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
