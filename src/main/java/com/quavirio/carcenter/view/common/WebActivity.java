/*
 * Shows a web page in an AgentWeb view inside this screen. The page comes from a serialized
 * WebBean in the launch intent, with a fixed page used when the bean is missing or has an empty
 * URL. onPre picks the bean. initView then builds the AgentWeb with a title callback and a
 * WebViewClient that routes custom-scheme links, dials tel links and loads http links itself, then
 * sets the user agent, cookies and the xyCar JavaScript object, and only then loads the page.
 * Lifecycle, back and key events are forwarded to the AgentWeb, and start, stop and
 * post-create/resume events go to a tracing agent.
 */
package com.quavirio.carcenter.view.common;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.just.library.AgentWeb;
import com.just.library.AgentWebConfig;
import com.just.library.ChromeClientCallbackManager;
import com.just.library.PermissionInterceptor;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.utils.manager.RouteManager;
import com.quavirio.carcenter.common.WebBean;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.SPUtils;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.xframe.view.XBaseActivity;

import java.math.BigDecimal;

/**
 * Web
 */
@NBSInstrumented
public class WebActivity extends XBaseActivity implements TraceFieldInterface {

    /**
     * Per-instance trace unit for the tracing agent's instrumentation; nothing in this class
     * writes it.
     */
    public NBSTraceUnit _nbs_trace;

    /**
     * 暴露给外面的静态方法
     */
    public static void open(ActivityHelper helper, WebBean bean) {
        // Explicit intent carrying the bean under the same key that onPre reads.
        Intent i = new Intent();
        i.setClass(helper.getContext(), WebActivity.class);
        i.putExtra("WEB_VIEW_BEAN", bean);
        helper.getContext().startActivity(i);
    }

    /**
     * AgentWeb 代理类
     */
    protected AgentWeb mAgentWeb;

    private XActionBar mXab;//导航栏
    private WebBean bean;//jumpType 4 url

    private FrameLayout WbContainer;//可用容器

    @Override
    public void onPre() {
        // The extra is optional; without it bean stays null and the fallback below applies.
        if (getIntent().hasExtra("WEB_VIEW_BEAN")) {
            bean = (WebBean) getIntent().getSerializableExtra("WEB_VIEW_BEAN");
        }
        // After this block bean is never null and its URL is non-empty, which initView relies on
        // when it uses mAgentWeb and bean.getUrl() without checks.
        if (bean == null || TextUtils.isEmpty(bean.getUrl())) {
            bean =
                    new WebBean(4, "http://promo.example/index.html?channel=dqappfxjchd");
        }
    }

    /**
     * 权限拦截 可以重写
     */
    protected PermissionInterceptor mPermissionInterceptor = new PermissionInterceptor() {
        // Returns false for every URL and permission set; a subclass can assign its own
        // interceptor to this field, since the builder in initView reads it there.
        @Override
        public boolean intercept(String url, String[] permissions, String action) {
            return false;
        }
    };

    boolean Granted = false;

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
        mXab.hasCloseBtn(this);
        WbContainer = (FrameLayout) findViewById(R.id.framelayout);

        if (!TextUtils.isEmpty(bean.getUrl())) {
            Uri uri = Uri.parse(bean.getUrl());
            // The action bar is made visible only when the URL fragment is exactly "open", as in a
            // URL ending "#open"; any other or missing fragment leaves it as the layout set it.
            String fra = uri.getFragment();
            if (!Judge.isEmpty(fra) && fra.equals("open")) {
                mXab.setVisibility(View.VISIBLE);
            }

            // go(null) builds the view without loading anything, so the page load waits until the
            // end of initView, after the user agent and cookies are in place.
            mAgentWeb = AgentWeb.with(this)
                    .setAgentWebParent(WbContainer, new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT))
                    .useDefaultIndicator()
                    .setIndicatorColorWithHeight(Color.parseColor("#ff8a00"), 1)
                    .setReceivedTitleCallback(new ChromeClientCallbackManager.ReceivedTitleCallback() {
                        @Override
                        public void onReceivedTitle(WebView view, String title) {
                            // Each title the page reports replaces the action bar title.
                            mXab.setTitle(title);
                        }
                    })
                    .setPermissionInterceptor(mPermissionInterceptor)
                    .setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            // Always true, so the WebView never loads a link on its own; every
                            // load goes through a branch below, and links matching none of them (a
                            // youku scheme or any other non-http scheme) are dropped.
                            boolean isIntercept = true;
                            Uri uri = Uri.parse(url);
                            // Custom-scheme links become a WebBean that is handed to the route
                            // manager with this AgentWeb attached, so the route target can act on
                            // the current page.
                            if (uri.getScheme().equals("xycar")) {
                                WebBean bean = WebBean.getWebPage(url);
                                bean.setAgentWeb(mAgentWeb);
                                RouteManager.getInstance(WebActivity.this).route(bean);
                            } else if (uri.getScheme().equals("tel")) {
                                // Opens the dialer with the number filled in rather than placing a
                                // call; the new-task flag is set because the view's context starts
                                // it.
                                Intent intent = new Intent("android.intent.action.DIAL", uri);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                view.getContext().startActivity(intent);
                            } else if (!uri.getScheme().equals("youku") && uri.getScheme().startsWith("http")) {
                                // Here bean is the field, not the block-local one above, so the
                                // xyCar bridge stays only for links on the same host as the launch
                                // URL; a link to a different host has the bridge removed before it
                                // loads.
                                if (uri.getHost() != null && uri.getHost().equals(Uri.parse(bean.getUrl()).getHost()))
                                    view.addJavascriptInterface(new AndroidInterface(mAgentWeb, mXab, WebActivity.this, WebActivity.this), "xyCar");
                                else
                                    view.removeJavascriptInterface("xyCar");
                                view.loadUrl(url);
                            }
                            return isIntercept;
                        }

                        @Override
                        public void onPageFinished(WebView view, String url) {
                            // After every finished page, calls the page's getHeadMenuInfo function
                            // with argument 1.
                            super.onPageFinished(view, url);
                            // 页面加载完成后向 h5 获取头部菜单信息
                            mAgentWeb.getLoader()
                                    .loadUrl("javascript:getHeadMenuInfo(1)");
                        }
                    })
                    .createAgentWeb()
                    .ready()
                    .go(null);
        }

        // No null check is needed because onPre guarantees a non-empty URL, so the branch above
        // always creates mAgentWeb.
        String ua = mAgentWeb.getAgentWebSettings().getWebSettings().getUserAgentString();

        // The app tag starts with a space so it becomes a separate token after the default user
        // agent.
        mAgentWeb.getAgentWebSettings().getWebSettings()
                .setUserAgentString(ua + " XingYuanCar/2.8.4");

        // All three cookies are bound to the launch URL and carry the login token, the current
        // city and the stored location for that site.
        AgentWebConfig.syncCookie(bean.getUrl(),
                "xy_usertoken=" + LoginUtil.getInstance(getContext()).getToken());

        // The city value is whatever getJsonForH5 returns, placed into the cookie value unchanged.
        AgentWebConfig.syncCookie(bean.getUrl(), "xy_city=" + getCity().getJsonForH5());
        AgentWebConfig.syncCookie(bean.getUrl(), "xy_lnglat=" + getLocationInfo());
        // Registers the bridge under the same name the WebViewClient adds or removes per
        // navigation, so the first page always gets it.
        mAgentWeb.getJsInterfaceHolder()
                .addJavaObject("xyCar",
                        new AndroidInterface(mAgentWeb, mXab, this, this));
        // 设置好UA和cookie之后再加载页面
        mAgentWeb.getLoader().loadUrl(bean.getUrl());
    }

    private String getLocationInfo() {
        // Coordinates come from preferences as strings and default to empty, giving
        // {"lng":"","lat":""} when no location is stored.
        String longitude = SPUtils.get("loc_longitude", "");
        String latitude = SPUtils.get("loc_latitude", "");
        String json = "{\"lng\":\"" + checkPrecision(longitude)
                + "\",\"lat\":\"" + checkPrecision(latitude) + "\"}";
        return json;
    }

    /**
     * 保留小数点后6位数,只针对小数点后数字
     */
    private String checkPrecision(String str) {
        // Only values containing a point are rounded, to six places, half-up and zero-padded:
        // "116.40739715" becomes "116.407397" and "39.9" becomes "39.900000", while "116" or an
        // unparsable value is returned unchanged.
        if (!TextUtils.isEmpty(str) && str.indexOf(".") != -1) {
            try {
                str = new BigDecimal(str).setScale(6, BigDecimal.ROUND_HALF_UP)
                        .toString();
            } catch (Exception e) {
            }
        }
        return str;
    }

    @Override
    public void onPause() {
        // The web view is paused before the activity's own pause, and resumed before its own
        // resume below.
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
        // Destroys the web view before the activity tears itself down.
        mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Steps back in page history when AgentWeb can; the screen closes only when it reports
        // nothing to go back to.
        if (!mAgentWeb.back()) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // AgentWeb sees each key first; a consumed key stops here, and any other goes to normal
        // activity handling.
        if (mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // Each tracing hook reports this class's name before calling the superclass.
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
