/*
 * Hosts a web page described by a WebBean in an AgentWeb view. initView builds the view, applies
 * WebSettings and the user agent, and registers the xyCar bridge before it loads the bean's URL.
 * The WebViewClient sends xycar links to RouteManager and tel links to the dialer, skips youku
 * links and loads all other links in place. The xyCar bridge and the cookies go only to pages on
 * the same host as the bean's URL. initView does nothing while bean is empty, so bean must be set
 * first. Subclasses can override getActionBarTitle, loadDataFormNet and shareFrom, and a PayEvent
 * calls back into the page.
 */
package com.quavirio.carcenter.ui.base;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebConfig;
import com.just.agentweb.AgentWebUIControllerImplBase;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.PermissionInterceptor;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.quavirio.carcenter.AutoApplication;
import com.quavirio.carcenter.Config;
import com.quavirio.carcenter.MainActivity;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.param.WebBean;
import com.quavirio.carcenter.event.PayEvent;
import com.quavirio.carcenter.presenter.BasePresenter;
import com.quavirio.carcenter.ui.news.AndroidInterface;
import com.quavirio.carcenter.utils.DeviceInfoUtil;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.manager.RouteManager;
import com.quavirio.carcenter.widget.XActionBar;
import com.youth.xframe.utils.XDensityUtils;
import com.youth.xframe.utils.permission.XPermission;
import com.youth.xframe.widget.loadingview.XLoadingView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The presenter type is only passed on to BaseActivity; getPresenter returns null, so a subclass
 * that needs a presenter must override it.
 */
public class BaseWebActivity<N extends BasePresenter> extends BaseActivity<N> {
    @BindView(R.id.xab)
    public XActionBar mXab;
    @BindView(R.id.loading_view)
    public RelativeLayout loading;
    public AgentWeb mAgentWeb;
    public XLoadingView mLoadingView;
    /**
     * Holds the device identifiers that getWebDid turns into the xy_dvid cookie; it is an empty
     * object until the READ_PHONE_STATE grant callback replaces it.
     */
    public JSONObject jObject = new JSONObject();
    @BindView(R.id.fl_container)
    FrameLayout mContainer;
    public AndroidInterface mAndroidInterface;
    public WebBean bean;
    /**
     * Written by the interceptor's permission callback and read right after that request is
     * issued; each intercept resets it to false first.
     */
    boolean Granted = false;
    private boolean isLoadNetData = false;


    @Override
    protected void onPre() {
    }

    @Override
    public N getPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_base;
    }
    /**
     * Static, so it can be called without an activity; it is true when some installed activity
     * resolves a VIEW intent for the alipays scheme.
     */
    public static boolean checkAliPayInstalled() {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(AutoApplication.getContext().getPackageManager());
        return componentName != null;
    }

    @Override
    public void initView() {
        // With no bean nothing is built and mAgentWeb stays null; onKeyDown, onBackPressed and
        // onDestroy check for that.
        if (!Judge.isEmpty(bean)) {
            mXab.setLeftOne(R.drawable.btn_close_press, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // backClose chooses between closing only this page and reopening the main
                    // screen through jumpMain.
                    if (bean.isBackClose())
                        finish();
                    else
                        jumpMain();
                }
            });

            // Wraps the container so it can switch between loading, content and error states;
            // onPageFinished later calls showContent.
            mLoadingView = XLoadingView.wrap(mContainer);
            if (!Judge.isEmpty(bean.getUrl())) {
                mLoadingView.showLoading();

                // The view is as tall as the screen minus 64sp converted to pixels. go(null) loads
                // nothing, so the first real load happens at the end of initView.
                mAgentWeb = AgentWeb.with(this)
                        .setAgentWebParent(mContainer ,new FrameLayout.LayoutParams(-1, XDensityUtils.getScreenHeight() - XDensityUtils.sp2px(64.0F)))
                        .useDefaultIndicator(Color.parseColor("#2896fe"))//设置进度条颜色
                        .setAgentWebUIController(new AgentWebUIControllerImplBase() {
                        })
                        .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                        .setPermissionInterceptor(new PermissionInterceptor() {

                            @Override
                            public boolean intercept(String url, String[] permissions, String action) {
                                Granted = false;
                                // Request code 100 is also used by getWebDid.
                                XPermission.requestPermissions(getContext(), 100, permissions, new XPermission.OnPermissionListener() {
                                    @Override
                                    public void onPermissionGranted() {

                                        Granted = true;
                                    }

                                    @Override
                                    public void onPermissionDenied() {
                                        XPermission.showTipsDialog(getContext());
                                    }
                                });

                                return !Granted;//true keeps the permission from the page; an answer still being asked comes too late for it
                            }
                        })
                        .setWebViewClient(new WebViewClient() {
                            /**
                             * 处理app内部跳转、打电话和youku链接，其他链接在当前页面加载；xyCar对象只留给与打开页同主机的页面
                             */
                            @Override
                            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                Uri mUri = Uri.parse(url);
                                // Scheme checks are exact, case-sensitive string matches. An xycar
                                // link becomes a WebBean that RouteManager handles natively; it
                                // carries this page's shareFrom tag and the shared AgentWeb.
                                if (mUri.getScheme().equals("xycar")) {//app内部跳转
                                    WebBean bean = WebBean.getWebPage(url);
                                    bean.setFrom(shareFrom());
                                    bean.setAgentWeb(mAgentWeb);
                                    RouteManager.getInstance(BaseWebActivity.this).route(bean);
                                } else if (mUri.getScheme().equals("tel")) {   // 处理打电话
                                    Intent subIntent = new Intent(Intent.ACTION_DIAL, mUri);
                                    subIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    view.getContext().startActivity(subIntent);
                                }else if (!mUri.getScheme().equals("youku")) {
                                    // Here bean is the activity field, not the local in the xycar
                                    // branch. For example, a link from the bean's host to another
                                    // host removes xyCar before that page loads.
                                    if (mUri.getHost() != null && mUri.getHost().equals(Uri.parse(bean.getUrl()).getHost()))
                                        view.addJavascriptInterface(mAndroidInterface, "xyCar");
                                    else
                                        view.removeJavascriptInterface("xyCar");
                                    view.loadUrl(url);
                                }
                                // This always returns true, so the WebView never loads a URL on
                                // its own; each branch above decides what happens.
                                return true;
                            }

                            /**
                             * 把用户token、城市、设备信息和支付方式写入cookie
                             */
                            @Override
                            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                                super.onPageStarted(view, url, favicon);
                                // getHost is null for URLs that have no authority, and those pages
                                // get no cookies.
                                String pageHost = Uri.parse(url).getHost();
                                if (pageHost != null && pageHost.equals(Uri.parse(bean.getUrl()).getHost())) {
                                    AgentWebConfig.syncCookie(url, "xy_usertoken=" + getToken());
                                    AgentWebConfig.syncCookie(url, "xy_city=" + getCity().getCityId());
                                    // getWebDid may show the phone-state permission request on
                                    // each matching page start.
                                    AgentWebConfig.syncCookie(url, "xy_dvid=" + getWebDid(getContext()));
                                    // The value is getPayPlatform's code from 0 to 3.
                                    AgentWebConfig.syncCookie(url, "xy_allow_paytype=" + getPayPlatform());
                                }

                            }

                            @Override
                            public void onPageFinished(WebView view, String url) {
                                super.onPageFinished(view, url);
                                // This runs after every finished load, not only the first, so
                                // getHeadMenuInfo(1) and loadDataFormNet repeat on each
                                // navigation.
                                mAgentWeb.getUrlLoader().loadUrl("javascript:getHeadMenuInfo(1)");
                                // A non-empty title from the subclass wins; otherwise the document
                                // title that the WebView reports is shown.
                                if (!Judge.isEmpty(getActionBarTitle()))
                                    mXab.setTitle(getActionBarTitle());
                                else
                                    mXab.setTitle(view.getTitle());
                                loadDataFormNet();
                                mLoadingView.showContent();
                            }
                        })
                        .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DISALLOW)//禁止打开其他应用
                        .createAgentWeb()
                        .ready()
                        .go(null);

            } else {
                // An empty URL shows the error state and returns before the settings code, because
                // mAgentWeb was never created.
                mLoadingView.showError();
                return;
            }


            // These settings take effect before the first real load, because go(null) loaded
            // nothing.
            WebSettings webSetting = mAgentWeb.getAgentWebSettings().getWebSettings();

            webSetting.setTextZoom(100);
            webSetting.setUseWideViewPort(true);
            webSetting.setBuiltInZoomControls(true);//设置内置的缩放控件。
            webSetting.setUseWideViewPort(true);
            webSetting.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
            webSetting.setDatabaseEnabled(true); // 开启本地DB
            webSetting.setGeolocationEnabled(true); // 启用地理定位
            webSetting.setDomStorageEnabled(true); // 打开 DOM storage API
            webSetting.setAllowFileAccess(true);
            webSetting.setAppCacheEnabled(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // MIXED_CONTENT_NEVER_ALLOW stops http resources from loading inside https pages;
                // the setting only exists from API 21.
                webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            }
            webSetting.setJavaScriptEnabled(true);
            webSetting.setBlockNetworkImage(false);
            webSetting.setSupportZoom(false);
            webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webSetting.setAppCacheEnabled(true);
            webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
            webSetting.setSaveFormData(true);
            webSetting.setJavaScriptCanOpenWindowsAutomatically(true);


            String ua = webSetting.getUserAgentString();
            // Appends " XingYuanCar/" plus the app version to the default agent string, so every
            // request from this view carries it.
            webSetting.setUserAgentString(ua + " XingYuanCar/" + Config.APP_VERSION);


            // The bridge is created once mAgentWeb exists and before any load, which lets
            // shouldOverrideUrlLoading add it again on same-host navigation.
            mAndroidInterface=new AndroidInterface(mAgentWeb,mXab, BaseWebActivity.this,this);
            mAgentWeb.getJsInterfaceHolder().addJavaObject("xyCar", mAndroidInterface);
            // 设置好WebSettings和UA之后再加载页面
            mAgentWeb.getUrlLoader().loadUrl(bean.getUrl());


        }
    }
    /**
     * Codes the installed payment apps as bits: 1 for an alipays handler, 2 for the IWXAPI app, 3
     * for both and 0 for neither.
     */
    private int getPayPlatform(){
        boolean aliPayInstalled = checkAliPayInstalled();
        boolean wxPayInstalled=checkWxAppInstalled();
        if (aliPayInstalled&&!wxPayInstalled){
            return 1;
        }else if (wxPayInstalled&&!aliPayInstalled){
            return 2;
        }  else if (wxPayInstalled&&aliPayInstalled){
            return 3;
        }
        return 0;
    }



    private boolean checkWxAppInstalled() {
        // Each call makes a new IWXAPI with a null app id, used only for the installed check.
        IWXAPI api = WXAPIFactory.createWXAPI(AutoApplication.getContext(), null);
        return api.isWXAppInstalled();

    }

    /**
     * Used when backClose is false: it opens MainActivity and then closes this page.
     */
    private void jumpMain() {
        Intent intent = new Intent(BaseWebActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }


    /**
     * The grant callback builds a new jObject with imei, ssn, sn and adid. The string returned is
     * whatever jObject holds when requestPermissions returns, and it starts as an empty object.
     */
    private String getWebDid(Context context) {
        XPermission.requestPermissions(context, 100, new String[]{"android.permission.READ_PHONE_STATE"},
                new XPermission.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        jObject = new JSONObject();
                        jObject.put("imei", DeviceInfoUtil.getImei());
                        jObject.put("ssn", DeviceInfoUtil.getSimSerialNumber());
                        jObject.put("sn", DeviceInfoUtil.getSerialNumber());
                        jObject.put("adid", DeviceInfoUtil.getAndroidId());
                    }

                    @Override
                    public void onPermissionDenied() {

                        XPermission.showTipsDialog(BaseWebActivity.this.getContext());


                    }
                });
        return jObject.toJSONString();
    }


    /**
     * Hook for subclasses; the empty default makes onPageFinished use the page's own title.
     */
    public String getActionBarTitle() {
        return "";
    }

    /**
     * Hook that runs after each onPageFinished, just before the loading state is hidden.
     */
    public void loadDataFormNet() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // AgentWeb gets the key first, for example back while there is web history; only keys it
        // doesn't consume reach the activity.
        if (mAgentWeb != null && mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (mAgentWeb != null && !mAgentWeb.back())
            finish();
    }

    @Override
    protected void onDestroy() {
        // Tears down the web view through AgentWeb before the activity's own destroy runs.
        if (mAgentWeb != null)
            mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }

    /**
     * Delivered on the main thread, so the script call reaches the WebView on the UI thread; every
     * PayEvent sends 1 to the page, whatever the event holds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayResult(PayEvent obj) {
        mAgentWeb.getUrlLoader().loadUrl("javascript:setPayResultForBitautoApp(1)");
    }

    /**
     * Hook that supplies the origin tag put on beans routed from xycar links; empty by default.
     */
    public String shareFrom() {
        return "";
    }

}
