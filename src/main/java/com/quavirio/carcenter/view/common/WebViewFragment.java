/*
 * Hosts a web page in a fragment and bridges it to native features. onPre reads a serialized
 * WebBean, normalizes its URL and picks a load mode. initView and fetchData then either load the
 * page or hand an intercept-scheme URL straight to onInterceptLocal, which switches on the URL
 * authority to comment, share, pay, download or route. Page JavaScript calls back through
 * WebViewCallBack and presenters report through callbacks; both hand work to mHandler, which
 * injects JSON, rebuilds the action-bar menu or navigates back. On each navigation and page
 * finish, syncCookie sends the login token to asset pages through JavaScript, or writes token,
 * city, location, device and pay-capability cookies for pages on the same host as mUrl.
 */
package com.quavirio.carcenter.view.common;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.FrameLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.githang.statusbar.StatusBarCompat;
import com.kymjs.rxvolley.RxVolley;
import com.kymjs.rxvolley.client.HttpCallback;
import com.kymjs.rxvolley.client.ProgressListener;
import com.kymjs.rxvolley.http.VolleyError;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.quavirio.carcenter.AutoApplication;
import com.quavirio.carcenter.MainActivity;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.common.HashMapUtil;
import com.quavirio.carcenter.utils.manager.RouteManager;
import com.quavirio.carcenter.common.WebBean;
import com.quavirio.carcenter.bean.Page;
import com.quavirio.carcenter.bean.Comment;
import com.quavirio.carcenter.common.APPConstants.Share;
import com.quavirio.carcenter.presenter.CoinPresenter;
import com.quavirio.carcenter.presenter.CommentPresenter;
import com.quavirio.carcenter.presenter.NewsPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.utils.DeviceInfoUtil;
import com.quavirio.carcenter.event.PayEvent;
import com.quavirio.carcenter.utils.PayUtil;
import com.quavirio.carcenter.view.answers.activity.PostAnswersActivity;
import com.quavirio.carcenter.view.car.CommentFragment;
import com.quavirio.carcenter.event.LoginBean;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.carcenter.view.tabfive.view.ShareDialog;
import com.quavirio.carcenter.view.tabfive.view.ShareDialogCustom;
import com.quavirio.carcenter.widget.ReplyDialog;
import com.quavirio.carcenter.widget.ShareUtil;
import com.quavirio.carcenter.widget.ToastUtil;
import com.quavirio.xframe.model.ErrorEntity;
import com.quavirio.xframe.net.HttpEngine;
import com.quavirio.xframe.utils.AppUtils;
import com.quavirio.xframe.utils.DensityUtil;
import com.quavirio.carcenter.utils.FileUtils;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.xframe.utils.Logger;
import com.quavirio.carcenter.statistics.utils.NetUtil;
import com.quavirio.xframe.utils.PermissionGen;
import com.quavirio.carcenter.utils.SPUtils;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.xframe.view.XBaseFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;
import com.youth.xframe.widget.loadingview.XLoadingView;
import com.quavirio.xframe.view.XWebView;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URI;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.wlf.filedownloader.util.FileUtil;

/**
 * The fragment implements share, reply-dialog, comment, news, key and coin callback interfaces
 * itself, so each of those components reports straight back into this class's shared fields.
 */
public class WebViewFragment extends XBaseFragment<CommentPresenter> implements PlatformActionListener, XWebView.onUrlInterceptListener, ReplyDialog.SendClickListener, CommentPresenter.CommentInter, NewsPresenter.NewsDetailInter, ShareDialog.SharePopListener, View.OnKeyListener, CoinPresenter.CoinSignP {

    /**
     * Bundle key under which open and getInstance store the WebBean and under which onPre reads it
     * back.
     */
    public static final String WEB_VIEW_BEAN = "web_view_bean";
    private static final int PermissionCode = 1001;
    /**
     * Menu configuration read by initActionBar; it is reassigned from mLogic each time the bar is
     * rebuilt.
     */
    private WebViewMenuLogic logic;
    /**
     * title and desc hold the share text: initActionBar sets defaults when there is no menu
     * config, a share URL overwrites them, and share() strips quotes from them before use.
     */
    private String title;
    private String desc;
    /**
     * Message codes for mHandler. Presenter callbacks and JavaScript bridge calls post these so
     * that WebView and view work runs on the handler's looper rather than on the calling thread.
     */
    public static final int UPDATE_COMMENT_SUCCESS = 1000;
    public static final int UPDATE_COMMENT_FAILURE = 2000;
    public static final int UPDATE_NEW_DETAIL = 3000;
    public static final int UPDATE_NEW_DETAIL_FAIL = 4000;
    public static final int UPDATE_NEW_COMMENT_SUCCESS = 5000;
    public static final int UPDATE_JS_HOOK = 6000;
    public static final int UPDATE_GO_BACK = 7000;
    /**
     * Share image size as given in a share URL, kept as the raw text.
     */
    private String img_width;
    private String img_height;
    /**
     * The same value is also passed as the first argument to CommentOrReply and picks the
     * analytics label in mHandler after sending.
     */
    private int mCurrentOpration = 0;//0回复评论 1直接评论
    private Share mShare;
    private String mPhoneNum;

    /**
     * Starts the container activity with this fragment's class name and the bean in its arguments;
     * the trailing 4 is passed to XFragmentContainerActivity unchanged.
     */
    public static void open(ActivityHelper helper, WebBean bean) {
        Bundle args = new Bundle();
        args.putSerializable(WEB_VIEW_BEAN, bean);
        XFragmentContainerActivity.open(helper, WebViewFragment.class.getName(), args, 4);
    }

    /**
     * Builds the fragment for direct embedding, with the same argument layout that open uses.
     */
    public static WebViewFragment getInstance(WebBean bean) {
        Bundle args = new Bundle();
        args.putSerializable(WEB_VIEW_BEAN, bean);
        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 获取URL的authority部分
     *
     * @param strURL String
     * @return String
     */
    public static String UrlPage(String strURL) {
        String strPage = null;
        Uri uri = Uri.parse(strURL);
        strPage = uri.getAuthority();
        return strPage;
    }

    /**
     * 从Url中解析参数，key转为小写
     */
    public static HashMap<String, String> getIntentParamsMap(String strUrl) {
        // Only delegates; the parsing rules are in handleIntentSchema.
        return handleIntentSchema(strUrl);
    }

    private static HashMap<String, String> handleIntentSchema(String url) {
        HashMap<String, String> map = new HashMap<String, String>();
        if (!TextUtils.isEmpty(url)) {
            int idx = url.indexOf("?");
            if ((-1 != idx) && (idx < url.length() - 1)) {
                String[] kvs = url.substring(idx + 1).split("&");
                for (String kv : kvs) {
                    int idx1 = kv.indexOf("=");
                    if (-1 != idx1) {
                        String k = kv.substring(0, idx1); // 获取key
                        String v = kv.substring(idx1 + 1); // 获取value
                        if (!TextUtils.isEmpty(k)) {
                            try {
                                // "___" is turned back into '&' before any decoding. This lets a
                                // value carry an '&' without being split into another pair at the
                                // split above.
                                v = TextUtils.isEmpty(v) ? "" : v.replaceAll("___", "&"); // 空值置为空串，___还原为&
                                // Values are percent-decoded only when Judge.isUrlEncoded reports
                                // them as encoded; otherwise they are stored as given.
                                if (Judge.isUrlEncoded(v))
                                    v = URLDecoder.decode(v, "UTF-8"); // 解码
                                map.put(k.toLowerCase(), v);
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
        return map;
    }


    @Override
    public CommentPresenter getPresenter() {
        // The base class gets its presenter here; comment list and send results come back through
        // the CommentInter methods below.
        return new CommentPresenter(this);
    }

    /**
     * Load mode: 1 sends the URL to onInterceptLocal instead of loading it, 2 and 3 load with a
     * loading view, and 4 loads a plain web page. onPre may override the bean's type from the URL
     * scheme.
     */
    private int mType;
    private String mTitle;
    private String mUrl;
    private String mJson;
    private int mId;
    /**
     * Inverse of bean.isBackShow(). When true it hides the left close button and makes the "close"
     * command do nothing.
     */
    private boolean isActionBarGone = false;
    /**
     * Chooses what the left button does: true finishes the hosting activity, false opens
     * MainActivity via jumpMain.
     */
    private boolean isBackClose = true;
    /**
     * When true, initActionBar skips all right-side menu and share-button setup.
     */
    private boolean isShareClose = false;
    private boolean isShareShareBt = false;
    /**
     * Analytics "From" label sent with share events; onPre replaces it with bean.getFrom().
     */
    private String mFrom = "普通文章详情页";
    private WebBean bean;
    private CoinPresenter mCoinPresenter;

    @Override
    public void onPre() {
        // Copies the bean into fields read later by initView, fetchData, syncCookie and the share
        // code; a missing bundle or bean leaves the defaults in place.
        mCoinPresenter = new CoinPresenter(this);
        if (!Judge.isEmpty(getArguments())) {
            bean = (WebBean) getArguments().getSerializable(WEB_VIEW_BEAN);
            if (!Judge.isEmpty(bean)) {
                mType = bean.getType();
                mTitle = bean.getTitle();
                // An empty bean title falls back to a fixed default, so mTitle is non-empty
                // whenever a bean was supplied.
                if (Judge.isEmpty(mTitle)) {
                    mTitle = "详情";
                }
                mUrl = bean.getUrl();
                if (mUrl.startsWith("www")) {
                    mUrl = "http://" + mUrl;
                }
                // The URL scheme overrides the bean type: intercept-scheme URLs become mode 1,
                // http and https URLs mode 4, and any other URL, such as a file asset, keeps the
                // bean's type.
                if (mUrl.startsWith("xycar://")) {
                    mType = 1;
                }
                if (mUrl.startsWith("http://") || mUrl.startsWith("https://")) {
                    mType = 4;
                }
                mJson = bean.getJson();
                mId = bean.getId();
                isActionBarGone = !bean.isBackShow();
                isBackClose = bean.isBackClose();
                mFrom = bean.getFrom();
                mUrl = mUrl.trim();
                isShareClose = bean.isShareClose();
            }
        }
        // Requests phone-state permission; cookie() runs only once it is granted, so until then
        // webCookie stays null.
        permissionReq(1313, "android.permission.READ_PHONE_STATE");
    }

    @PermissionGen.PermissionSuccess(requestCode = 1313)
    public void cookie() {
        webCookie = getWebDid(getContext());
    }


    @Override
    public int getLayout() {
        return R.layout.fragment_webview;
    }

    private FrameLayout wv_container;
    private View loadContainer;
    private XActionBar mActionBar;
    private ShareDialog shareDialog;

    @SuppressLint("JavascriptInterface")
    @Override
    public void initView(View view, LayoutInflater inflater) {
        // Creates the WebView inside the container, then wires the intercept scheme, key handling,
        // cookies and the JavaScript bridge before the dialogs, presenters and action bar are
        // built.
        wv_container = (FrameLayout) view.findViewById(R.id.wv_container);
        loadContainer = view.findViewById(R.id.loading_view);
        webViewWV = WebViewUtil.addWebView(getActivity(), wv_container);
        // Scheme name handed to XWebView; onInterceptLocal resolves a URL's authority only when
        // this name is set.
        webViewWV.setInterceptName("xycar");
        webViewWV.setOnKeyListener(this);
        // The WebView has no URL yet, so syncCookie falls back to mUrl and the first request can
        // carry the cookies.
        syncCookie(getContext(), mUrl);
        webViewWV.init("2.8.4");
        // Exposes the bridge to page script as the object xyCar; onInterceptAll re-adds or removes
        // it on each navigation depending on the host.
        webViewWV.addJavascriptInterface(new WebViewCallBack(), "xyCar");
        mActionBar = (XActionBar) view.findViewById(R.id.xab);
        mLoadView = XLoadingView.wrap(loadContainer);
        dialog = new ReplyDialog(getActivity());
        mActionBar.setTitle(mTitle);
        newsPresenter = new NewsPresenter(this);
        // The third argument is true only for news-detail beans, that is, bean type 3.
        shareDialog = new ShareDialog(getActivity(), this, bean.getType() == 3);
        initBarColor();
        initActionBar();
        // Downloads started by the page go through down with an empty name and type, so both are
        // derived from the URL suffix.
        webViewWV.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Log.e("onDownloadStart", url);
                down("", "", url);
            }
        });
    }

    /**
     * A URL fragment of exactly six characters is used as a hex RGB colour. For example,
     * ".../page#ff6600" tints both the action bar and the status bar #ff6600; any other fragment
     * length leaves the default colours.
     */
    private void initBarColor() {
        Uri uri = Uri.parse(mUrl);
        String color = uri.getFragment();
        if (!Judge.isEmpty(color) && color.length() == 6) {
            mActionBar.setBg(Color.parseColor("#" + color));
            StatusBarCompat.setStatusBarColor(getActivity(), Color.parseColor("#" + color));
        }
    }

    private void jumpMain() {
        // Opens MainActivity and then finishes the current screen, for beans whose close action
        // should lead home rather than just close.
        Intent intent = new Intent(getActivity(), MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Rebuilds the action bar from mLogic. It runs at init, after every page finish and after page
     * JavaScript sends menu JSON, so the latest configuration replaces the earlier one.
     */
    private void initActionBar() {
        // Looks the bar up again so repeated calls act on the view in the current layout.
        mActionBar = (XActionBar) findViewById(R.id.xab);
        mActionBar.setTitle(mTitle);
        // The left close button either finishes the activity or returns to MainActivity, depending
        // on isBackClose.
        mActionBar.setLeftOne(R.drawable.btn_close_dl, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isBackClose) {
                    getActivity().finish();
                } else {
                    jumpMain();
                }
            }
        });


        if (!isShareClose) {
            // mLogic stays null until page script calls getAppShareInfo and mHandler parses the
            // JSON, so early calls take the default share-button branch below.
            logic = mLogic;
            mActionBar.getLeftOne().setVisibility(isActionBarGone ? View.GONE : View.VISIBLE);
            if (!Judge.isEmpty(logic)) {
                // hideMenu 0 means menus are shown; any other value takes the branch that hides
                // the right-side buttons.
                if (logic.getHideMenu() == 0) {
                    // A single head-menu entry goes into right slot two, showing its icon if it
                    // has one and its title text otherwise.
                    if (!Judge.isEmpty(logic.getHeadMenuSigle())) {
                        if (!Judge.isEmpty(logic.getHeadMenuSigle().getIcon())) {
                            mActionBar.setVisible(false, false, true);
                            mActionBar.setRightTwo(logic.getHeadMenuSigle().getIcon(), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    topMenuLogic(logic.getHeadMenuSigle());
                                }
                            });
                        } else {
                            mActionBar.setVisible(false, false, true);
                            mActionBar.setRightTwo(logic.getHeadMenuSigle().getTitle(), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    topMenuLogic(logic.getHeadMenuSigle());
                                }
                            });
                        }
                    } else {
                        mActionBar.setVisible(false, false, false);
                    }
                    if (!Judge.isEmpty(logic.getHeadMenuMore())) {
                        // With fewer than three "more" entries and no single entry, entries are
                        // shown directly: entry 0 in slot two and entry 1 in slot one. Otherwise
                        // slot one becomes a "more" button that opens a dropdown listing every
                        // entry.
                        if (logic.getHeadMenuMore().size() < 3 && Judge.isEmpty(logic.getHeadMenuSigle())) {
                            if (!Judge.isEmpty(logic.getHeadMenuMore().get(0).getIcon())) {
                                mActionBar.setVisible(false, false, true);
                                mActionBar.setRightTwo(logic.getHeadMenuMore().get(0).getIcon(), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        topMenuLogic(logic.getHeadMenuMore().get(0));
                                    }
                                });
                            } else {
                                mActionBar.setVisible(false, false, true);
                                mActionBar.setRightTwo(logic.getHeadMenuMore().get(0).getTitle(), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        topMenuLogic(logic.getHeadMenuMore().get(0));
                                    }
                                });
                            }
                            // A second entry exists only when the list size is 2; it fills right
                            // slot one.
                            if (logic.getHeadMenuMore().size() > 1) {
                                if (!Judge.isEmpty(logic.getHeadMenuMore().get(1).getIcon())) {
                                    mActionBar.setVisible(false, true, true);
                                    mActionBar.setRightOne(logic.getHeadMenuMore().get(1).getIcon(), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            topMenuLogic(logic.getHeadMenuMore().get(1));
                                        }
                                    });
                                } else {
                                    mActionBar.setVisible(false, true, true);
                                    mActionBar.setRightOne(logic.getHeadMenuMore().get(1).getTitle(), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            topMenuLogic(logic.getHeadMenuMore().get(1));
                                        }
                                    });
                                }
                            }
                        } else {
                            // The dropdown is anchored under slot one with a 10dp offset in each
                            // direction, converted to pixels for the device.
                            mActionBar.setRightOne(R.drawable.orca_emoji_more_front_pressed, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    TopMenu menu = new TopMenu(getActivity());
                                    menu.addMenuList(logic.getHeadMenuMore())
                                            .setOnMenuItemClickListener(new TopMenu.OnMenuItemClickListener() {
                                                @Override
                                                public void onMenuItemClick(WebViewMenuLogic.HeadMenuSigleBean bean, int position) {
                                                    topMenuLogic(bean);
                                                }
                                            })
                                            .showAsDropDown(mActionBar.getmRightOne(), DensityUtil.dip2px(getContext(), 10), DensityUtil.dip2px(getContext(), 10));
                                }
                            });
                            mActionBar.setVisible(false, true, true);
                        }
                    } else if (Judge.isEmpty(logic.getHeadMenuSigle())) {
                        mActionBar.setVisible(false, true, false);
                    }
                } else {
                    mActionBar.setVisible(false, false);
                }
            } else {
                // With no menu configuration, a default share button is shown. It is prefilled
                // with the bar title, a fixed description, the page URL and a fixed image.
                mActionBar.setVisible(false, false, true);
                title = mActionBar.getTitle().getText().toString();
                desc = "来自【示例车讯】的分享，下载【示例车讯】获取更多内容！";
                link = mUrl;
                img_url = "http://img1.cdn.example/group1/M00/03/8D/oYYBAFlnMUaASs5LAACYkBKu6Cc050.png";
                mActionBar.setRightTwo(R.drawable.ic_airticle_share, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareDialog.show();
                    }
                });
            }
        }
    }

    /**
     * Handles a menu click: jumpType 1 opens the URL in a new WebViewFragment, intercept-scheme
     * URLs are handled by onInterceptLocal, and any other URL loads in this WebView. An entry
     * without a URL only reaches the analytics check.
     */
    private void topMenuLogic(WebViewMenuLogic.HeadMenuSigleBean bean) {
        if (!Judge.isEmpty(bean) && !Judge.isEmpty(bean.getUrl())) {
            if (bean.getJumpType() == 1) {
                open(this, WebBean.getWebPage(bean.getUrl()));
            } else if (bean.getUrl().startsWith("xycar")) {
                onInterceptLocal(webViewWV, bean.getUrl());
            } else {
                webViewWV.loadUrl(bean.getUrl());
            }
        }

        // This analytics event fires on every menu click while the title matches, whether or not
        // the entry had a URL.
        if (mTitle.equals("促销详情")) {
            XEvent.onEvent(getContext(), "DealerPage_PromotionPage_ShareButton_Clicked");
        }
    }

    @Override
    public void bindListener() {
        // Registers this fragment as the XWebView listener, so onInterceptAll, onInterceptLocal,
        // onPageFinish and the file-chooser callbacks reach it.
        webViewWV.setListener(this);
    }

    private XWebView webViewWV;
    private XLoadingView mLoadView;


    @Override
    public void fetchData() {
        // With no network, only the error view is shown and nothing loads. Mode 1 never loads the
        // WebView. Modes 2 and 3 show the loading view, which injectData later hides. Mode 4 loads
        // without it, and any other mode does nothing.
        if (NetUtil.checkNet(getContext())) {
            switch (mType) {
                case 1:
                    onInterceptLocal(webViewWV, mUrl);
                    break;
                case 2:
                    mLoadView.showLoading();
                    if (!Judge.isEmpty(mUrl)) {
                        webViewWV.loadUrl(mUrl);
                    }
                    break;
                case 3:
                    mLoadView.showLoading();
                    if (!Judge.isEmpty(mUrl)) {
                        webViewWV.loadUrl(mUrl);
                    }
                    break;
                case 4:
                    if (!Judge.isEmpty(mUrl)) {
                        webViewWV.loadUrl(mUrl);
                    }
                    break;
            }
        } else {
            mLoadView.showError("网络加载失败！");
        }
    }


    @Override
    public void onInterceptAll(WebView view, String url) {
        syncCookie(getContext(), url);
        if (url.startsWith("http")) {
            if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(mUrl).getHost()))
                webViewWV.addJavascriptInterface(new WebViewCallBack(), "xyCar");
            else
                webViewWV.removeJavascriptInterface("xyCar");
        }
        // The page title fills the bar only when no title was set.
        if (Judge.isEmpty(mTitle)) {
            mActionBar.setTitle(view.getTitle());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private String mCommentJson;
    private int mNewsId;
    private int mCommentId;
    private ReplyDialog dialog;
    private NewsPresenter newsPresenter;
    private String link, platform, img_url;

    @Override
    public void onInterceptLocal(WebView view, String url) {
        // The whole URL is percent-decoded before parsing; if decoding throws, the raw URL is used
        // instead.
        try {
            //先对url解码
            url = URLDecoder.decode(url, "utf-8");
        } catch (Exception e) {
        }
        String req = null;
        // req stays null when no intercept name is set.
        if (!Judge.isEmpty(webViewWV.getInterceptName())) {
            req = UrlPage(url);
        }
        HashMap<String, String> params = getIntentParamsMap(url);
        // Sends from the reply dialog come back to OnSendClick, which reads the mode and ids set
        // below.
        dialog.setSendClickListener(this);
        switch (req) {
            // Both authorities start a top-level comment (mode 1) on newsid. The dialog opens only
            // if the login check lets it proceed; otherwise the login flow starts.
            case "inputbox":
            case "docomment":
                XEvent.onEvent(getContext(), "NewsPage_CommentButton_Clicked", HashMapUtil.getHashMap("From", "底部评论框"));
                mCurrentOpration = 1;
                if (!Judge.isEmpty(params.get("newsid")) && Judge.isIntNum(params.get("newsid"))) {
                    mNewsId = Integer.parseInt(params.get("newsid"));
                    dialog.setHint("说点什么吧～");
                    if (LoginUtil.getInstance(getActivity()).proceedOrLogin(this, "新闻详情页-评论")) {
                        dialog.show();
                    }
                }
                break;
            // A reply (mode 0) needs both commentid and newsid as integers; if either is missing
            // or not numeric, nothing happens.
            case "doreply":
                XEvent.onEvent(getContext(), "NewsPage_CommentButton_Clicked", HashMapUtil.getHashMap("From", "评论列表"));
                mCurrentOpration = 0;
                if (!Judge.isEmpty(params.get("commentid")) && !Judge.isEmpty(params.get("newsid"))
                        && Judge.isIntNum(params.get("newsid")) && Judge.isIntNum(params.get("commentid"))) {
                    mCommentId = Integer.parseInt(params.get("commentid"));
                    mNewsId = Integer.parseInt(params.get("newsid"));
                    dialog.setHint("说点什么吧～");
                    if (LoginUtil.getInstance(getActivity()).proceedOrLogin(this, "新闻详情页-评论")) {
                        dialog.show();
                    }
                }
                break;
            // Opens the full comment list for the news id; a missing or non-numeric id does
            // nothing.
            case "allcomment":
                XEvent.onEvent(getContext(), "NewsPage_AllCommentButton_Clicked");
                if (!Judge.isEmpty(params.get("newsid")) && Judge.isIntNum(params.get("newsid"))) {
                    mNewsId = Integer.parseInt(params.get("newsid"));
                    CommentFragment.open(this, mNewsId);
                }
                break;
            case "share":
                // Sharing needs img_url, platform and link; if any one is missing, the command is
                // ignored.
                if (!Judge.isEmpty(params.get("img_url")) && !Judge.isEmpty(params.get("platform")) && !Judge.isEmpty(params.get("link"))) {
                    title = params.get("title") == null ? "" : params.get("title");  //分享文本
                    desc = params.get("desc") == null ? "" : params.get("desc");  //分享文本
                    link = params.get("link");  //分享连接
                    img_url = params.get("img_url");  //分享图片
                    img_width = params.get("img_width");  //分享图片宽度
                    img_height = params.get("img_height");  //分享图片高度
                    platform = params.get("platform");  //分享平台
                    mCurrentCallBack = params.get("callback");  //回调
                    String pointName = null;
                    int plat = 0;
                    // Maps page platform codes to ShareUtil codes: "1"→1, "0"→2, "3"→3, "2"→4 and
                    // "4"→5. "7" is expanded to "012346" so that every channel is offered.
                    switch (platform) {
                        case "0":
                            pointName = "页面中朋友圈按钮";
                            plat = 2;
                            break;
                        case "1":
                            pointName = "页面中微信好友按钮";
                            plat = 1;
                            break;
                        case "2":
                            pointName = "页面中QQ空间按钮";
                            plat = 4;
                            break;
                        case "3":
                            pointName = "页面中QQ好友按钮";
                            plat = 3;
                            break;
                        case "4":
                            pointName = "页面中新浪微博按钮";
                            plat = 5;
                            break;
                        case "7":
                            //展示所有分享平台
                            platform = "012346";
                            break;
                        default:
                            break;
                    }
                    // A code longer than one character opens a picker instead of sharing directly.
                    // Two to five characters, such as "01", open ShareDialogCustom limited to
                    // those channels; six, such as "012346" from "7", open the full shareDialog.
                    // The break leaves the outer switch.
                    if (platform.length() > 1) {
                        if (platform.length() > 1 && platform.length() < 6) {
                            ShareDialogCustom shareDialogCustom = new ShareDialogCustom(getContext(), this, platform);
                            shareDialogCustom.show();
                        } else {
                            shareDialog.show();
                        }
                        break;
                    }
                    // A single code not listed above reaches this point with plat 0 and a null
                    // pointName.
                    XEvent.onEvent(getContext(), "NewsPage_ShareButton_Clicked", HashMapUtil.getHashMap("From", pointName));
                    XEvent.getInstance().addClickEvent("31", "", "", "nid", "" + mId);
                    share(plat);
                    XEvent.onEvent(getContext(), "ShareActionSheet_Channel_Clicked", HashMapUtil.getHashMap("From#Channel", mFrom, "浏览器"));
                }
                break;
            case "close":
                // The page can close the screen only while the back button is shown.
                if (!isActionBarGone) {
                    finish();
                }
                break;
            case "apppay":
                // Asks the page script for payment details by calling getPayInfoForApp; the page
                // replies through the bridge method of the same name, which starts the payment.
                mPayType = params.get("paytype");  //支付类型
                String s = params.get("source");
                webViewWV.loadUrl("javascript:getPayInfoForApp(" + mPayType + ",1" + ")");
                break;
            // Page-requested download; an empty name or type is filled in from the URL by down.
            case "download":
                String name = params.get("name");  //名称
                String type = params.get("type");  //类型
                String down_url = params.get("url");  //下载地址
                down(name, type, down_url);
                break;
            default:
                // Any other authority, including an unknown one, is passed to RouteManager as a
                // web-page bean built from the decoded URL.
                RouteManager.getInstance(this).route(WebBean.getWebPage(url));
                break;
        }
    }

    /**
     * Downloads into FileUtils.getPathAbslute(). With no name, the name becomes the current millis
     * plus the URL suffix, for example 1234.apk; with no type, the type becomes the lowercased
     * suffix, here apk.
     */
    private void down(String name, String type, String url) {
        if (!Judge.isEmpty(url)) {
            if (Judge.isEmpty(name)) {
                name = System.currentTimeMillis() + "." + FileUtil.getFileSuffix(url);
            }
            if (Judge.isEmpty(type)) {
                type = FileUtil.getFileSuffix(url).toLowerCase();
            }
            File file = new File(FileUtils.getPathAbslute() + name);
            // Rejects names that resolve outside the download directory, such as "../x.apk",
            // before any file is touched.
            if (!isInsideFolder(new File(FileUtils.getPathAbslute()), file)) {
                ToastUtil.ShowToast("下载失败");
                return;
            }
            // An existing file with the same name is deleted first, so the download starts fresh.
            if (file.exists()) {
                file.delete();
            }
            // Copies of the reassigned parameters, so the anonymous callback can capture
            // effectively final values.
            String finalType = type;
            String finalName = name;
            RxVolley.download(file.getAbsolutePath(), url, new ProgressListener() {
                @Override
                public void onProgress(long transferredBytes, long totalSize) {
                    // Shown on every progress report, not once per download.
                    ToastUtil.ShowToast("下载中...");
                }

            }, new HttpCallback() {
                @Override
                public void onFailure(VolleyError error) {
                    ToastUtil.ShowToast("下载失败");
                }

                @Override
                public void onSuccess(String t) {
                    super.onSuccess(t);
                    ToastUtil.ShowToast("下载成功");
                    // Post-processing runs only on success, with the same name and type used to
                    // build the target path.
                    fileDeal(finalType, finalName);
                }

                @Override
                public void onFinish() {
                    ToastUtil.ShowToast("下载完成");
                }
            });
        } else {
            ToastUtil.ShowToast("下载地址错误");
        }
    }

    /**
     * Compares canonical paths, which resolve ".." and symlinks. A separator is appended to the
     * base so that base "/dl" accepts "/dl/x" but rejects "/dl2/x". A path that cannot be resolved
     * counts as outside.
     */
    private static boolean isInsideFolder(File base, File file) {
        try {
            String basePath = base.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return filePath.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Image types are passed to the media scanner so they show in galleries, and "app" or "apk"
     * files are handed to the installer. Any other type stays on disk with no further action.
     */
    private void fileDeal(String type, String name) {
        switch (type) {
            case "img":
            case "jpg":
            case "png":
            case "gif":
                MediaScannerConnection.scanFile(getContext(), new String[]{FileUtils.getPathAbslute() + name}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
                break;
            case "app":
            case "apk":
                AppUtils.installApp(getContext(), new File(FileUtils.getPathAbslute() + name));
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginBean bean) {
        switch (bean.getReqCode()) {
            case 1010:
                if (!Judge.isEmpty(bean.getParam())) {
                    webViewWV.loadUrl(bean.getParam().toString());
                    syncCookie(getContext(), bean.getParam().toString());
                }
                syncCookie(getContext(), mUrl);
                break;
        }
    }

    @PermissionGen.PermissionSuccess(requestCode = 1002)
    public void success() {
        if (mType == 1) {
            finish();
        }
    }

    @Override
    public void onPageFinish(WebView view, String url) {
        if (bean.getType() == 2) {
            injectData();
        }
        if (bean.getType() == 3) {
            newsPresenter.getNewDetail(mId);
            newsPresenter.getNewsComment(mId);
        }
        if (bean.getType() == 4) {
            if (!Judge.isEmpty(webViewWV.getTitle())) {
                mTitle = webViewWV.getTitle();
                mActionBar.setTitle(mTitle);
            }
            webViewWV.loadUrl("javascript:getHeadMenuInfo(1)");
        }
        syncCookie(getContext(), url);
        initActionBar();
    }

    @Override
    public void onFileChoose(ValueCallback<Uri> uploadMsg) {
        openFileChooserImpl(uploadMsg);
    }

    @Override
    public void onFileChooseAboveL(ValueCallback<Uri[]> uploadMsg) {
        openFileChooserImplForAndroid5(uploadMsg);
    }

    /**
     * Passes mJson to the page's setDate function as a JavaScript literal. One second later it
     * shows the content and requests menu info. With empty mJson the loading view stays as it is.
     */
    private void injectData() {
        if (!Judge.isEmpty(mJson)) {
            webViewWV.loadUrl("javascript:setDate(" + mJson + ")");
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mLoadView.showContent();
                    webViewWV.loadUrl("javascript:getHeadMenuInfo(1)");
                }
            }, 1000);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        mHandler.removeCallbacksAndMessages(null);
        mLoadView.showContent();
        CookieManager.getInstance().removeAllCookie();
        WebViewUtil.destroyWebView(wv_container);
        HttpEngine.cancelAll(6102, 6704);
    }

    @Override
    public void OnSendClick(String content) {
        XEvent.getInstance().addClickEvent("32", "", "", "nid", "" + mId);
        if (content.length() > 0) {
            presenter.CommentOrReply(mCurrentOpration, LoginUtil.getInstance(getActivity()).getToken(), mNewsId, mCommentId, 1, content);
            dialog.Edit.setText("");
            dialog.dismiss();
        }
    }

    @Override
    public void onCommentListSuccess(List<Comment> comments, Page page) {

    }

    @Override
    public void onCommentListFailure(ErrorEntity errorEntity) {

    }

    @Override
    public void onCommentOrReplySuccess() {
        mHandler.sendEmptyMessage(UPDATE_COMMENT_SUCCESS);
    }

    @Override
    public void onCommentOrReplyFailure() {
        mHandler.sendEmptyMessage(UPDATE_COMMENT_FAILURE);

    }

    @Override
    public void onNewDetailSuccess(String detailJson) {
        // The fetched detail replaces mJson; mHandler then injects it through injectData.
        mJson = detailJson;
        mHandler.sendEmptyMessage(UPDATE_NEW_DETAIL);
    }

    @Override
    public void onNewDetailFail() {
        mHandler.sendEmptyMessage(UPDATE_NEW_DETAIL_FAIL);
    }

    @Override
    public void onNewCommentsSuccess(String detailJson) {
        // Stored for mHandler, which passes it to the page's setComment function.
        mCommentJson = detailJson;
        mHandler.sendEmptyMessage(UPDATE_NEW_COMMENT_SUCCESS);
    }

    @Override
    public void onNewCommentsFail() {

    }

    private WebViewMenuLogic mLogic;
    private String mJsJson;
    private String mCurrentCallBack;

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        ToastUtil.ShowToast("分享成功");
        if (!Judge.isEmpty(mCurrentCallBack)) {
            webViewWV.loadUrl("javascript:" + mCurrentCallBack);
        }
        if (LoginUtil.getInstance(getContext()).checkLogin() && mType == 3 && mUrl.equals("file:///android_asset/html/articleNews.html")) {
            mCoinPresenter.getSign(LoginUtil.getInstance(getContext()).getUid(), "news_share");
        }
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
    public void onAnswerClick(int type) {
        if (LoginUtil.getInstance(getContext()).proceedOrLogin(this, "文章详情页分享到问答")) {
            share(type);
        }
    }

    @Override
    public void onWechatClick(int type) {
        share(type);
        XEvent.onEvent(getContext(), "ShareActionSheet_Channel_Clicked", HashMapUtil.getHashMap("From#Channel", mFrom, "微信好友"));
    }

    @Override
    public void onQuanClick(int type) {
        share(type);
        XEvent.onEvent(getContext(), "ShareActionSheet_Channel_Clicked", HashMapUtil.getHashMap("From#Channel", mFrom, "朋友圈"));

    }

    @Override
    public void onQQClick(int type) {
        share(type);
        XEvent.onEvent(getContext(), "ShareActionSheet_Channel_Clicked", HashMapUtil.getHashMap("From#Channel", mFrom, "QQ好友"));

    }

    @Override
    public void onWeiboClick(int type) {
        share(type);
        XEvent.onEvent(getContext(), "ShareActionSheet_Channel_Clicked", HashMapUtil.getHashMap("From#Channel", mFrom, "新浪微博"));
    }

    @Override
    public void onQzoneClick(int type) {
        share(type);
        XEvent.onEvent(getContext(), "ShareActionSheet_Channel_Clicked", HashMapUtil.getHashMap("From#Channel", mFrom, "QQ空间"));
    }

    /**
     * Strips single quotes from link, image, title and desc, and turns "____" in title and desc
     * into '%', so "50____ off" becomes "50% off". Code 5 puts the link in bracketed text, code 6
     * posts to Q&A, and every other code does a titled share.
     */
    private void share(int type) {
        link = link.replace("'", "");
        if (!Judge.isEmpty(webViewWV.getUrl()) && webViewWV.getUrl().startsWith("file")) {
            // On file: pages the channel suffix is added once; the contains check stops it
            // repeating on later shares.
            if (!link.contains("&channel=appshare&sub=android")) {
                link += "&channel=appshare&sub=android";
            }
            XEvent.getInstance().addClickEvent("31", "", "", "nid", "" + mId);
        }
        img_url = img_url.replace("'", "");
        title = title.replace("'", "").replace("____", "%");
        desc = desc.replace("'", "").replace("____", "%");
        if (type == 5) {
            String weiboText = title + "-分享自@示例车讯[" + link + "]";
            ShareUtil.create().setPlatform(type).setImage(img_url).setShareUrl(link).setText(weiboText).setCallBack(this).share();
        } else if (type == 6) {
            PostAnswersActivity.lauchAsk(getContext(), img_url, title, mId + "", 0, 2);
        } else {
            ShareUtil.create().setPlatform(type).setImage(img_url).setShareUrl(link).setText(desc).setTitle(title).setCallBack(this).share();
        }
    }


    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webViewWV.canGoBack()) {
            mHandler.sendEmptyMessage(UPDATE_GO_BACK);
            return true;
        }
        return false;
    }

    @Override
    public void onSignSuccess() {

    }

    @Override
    public void onListSuccess(String s) {

    }

    @Override
    public void onFail(String s) {

    }

    /**
     * Methods called by page script under the name xyCar. They run on the WebView's JavaScript
     * thread, so both hand their work to the main thread.
     */
    public class WebViewCallBack {
        @JavascriptInterface
        public void getAppShareInfo(final String json) {
            if (!Judge.isEmpty(json)) {
                System.out.println("getAppShareInfo:" + json);
                mJsJson = json;
                mHandler.sendEmptyMessage(UPDATE_JS_HOOK);
            }
        }

        @JavascriptInterface
        public void getPayInfoForApp(final String json) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JSONObject jsonObject = JSON.parseObject(json);
                    mPayType = jsonObject.getString("payType");
                    String info = jsonObject.getString("payInfo");
                    switch (mPayType) {
                        case "1":
                            PayUtil.AliPay(getActivity(), info);
                            break;
                        case "2":
                            PayUtil.WechatPay(info);
                            break;
                    }
                }
            });
        }
    }

    private String mPayType;
    private String webCookie;

    /**
     * Created at field initialization, so it handles messages on the looper of the thread that
     * constructed the fragment. Every message code is handled in this switch.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPDATE_NEW_COMMENT_SUCCESS:
                    if (!Judge.isEmpty(mCommentJson)) {
                        // Passes the comment JSON to the page's setComment function as a literal.
                        webViewWV.loadUrl("javascript:setComment(" + mCommentJson + ")");
                    }
                    break;
                case UPDATE_COMMENT_SUCCESS:
                    // Both modes show the same toast; the mode only picks the analytics Type
                    // label. The dialog text is cleared afterwards.
                    switch (mCurrentOpration) {
                        case 0:
                            ToastUtil.ShowToast("发布成功");
                            XEvent.onEvent(getContext(), "NewsPage_Comment_Submitted", HashMapUtil.getHashMap("Type", "回复评论"));
                            break;
                        case 1:
                            ToastUtil.ShowToast("发布成功");
                            XEvent.onEvent(getContext(), "NewsPage_Comment_Submitted", HashMapUtil.getHashMap("Type", "直接评论"));
                            break;
                    }
                    dialog.clearEditText();
                    break;
                case UPDATE_COMMENT_FAILURE:
                    switch (mCurrentOpration) {
                        case 0:
                            ToastUtil.ShowToast("发布失败");
                            break;
                        case 1:
                            ToastUtil.ShowToast("发布失败");
                            break;
                    }
                    break;
                case UPDATE_NEW_DETAIL:
                    // Injects the newly fetched detail JSON while the WebView exists.
                    if (!Judge.isEmpty(webViewWV)) {
                        injectData();
                    }
                    break;
                case UPDATE_NEW_DETAIL_FAIL:
                    // A failed detail fetch shows the empty view when the network is up and an
                    // error otherwise.
                    if (NetUtil.checkNet(getContext())) {
                        mLoadView.showEmpty();
                    } else {
                        mLoadView.showError("网络加载失败！");
                    }
                    break;
                case UPDATE_JS_HOOK:
                    try {
                        // A JSON parse failure is only logged, and the bar keeps its previous
                        // setup.
                        mLogic = JSON.parseObject(mJsJson, WebViewMenuLogic.class);
                        initActionBar();
                    } catch (Exception e) {
                        Logger.d("@getAppShareInfo", "" + e.getLocalizedMessage());
                    }
                    break;
                case UPDATE_GO_BACK:
                    webViewWV.goBack();
                    break;
            }
        }
    };


    /**
     * Prefers the WebView's current URL over the argument. Modes 2 and 3 pass the token by calling
     * the page's setTokenApp function. Other modes write cookies only for a valid http(s) URL on
     * mUrl's host. The return value is the list's text, "[]" when nothing was written.
     */
    private String syncCookie(Context context, String url) {
        if (!Judge.isEmpty(webViewWV.getUrl())) {
            url = webViewWV.getUrl();
        }
        ArrayList<String> cookies = new ArrayList<>();
        if (mType == 3 || mType == 2) {
            webViewWV.loadUrl("javascript:setTokenApp('" + LoginUtil.getInstance(getContext()).getToken() + "')");
        } else {
            if (!Judge.isEmpty(url) && URLUtil.isValidUrl(url) && url.startsWith("http")
                    && TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(mUrl).getHost())) {
                URI uri = URI.create(url);
                // Cookies are written against the bare host, not the full URL.
                url = uri.getHost();
                // The token cookie is added only for a logged-in user; the other four are always
                // sent on this path.
                if (LoginUtil.getInstance(context).checkLogin()) {
                    cookies.add("xy_usertoken=" + LoginUtil.getInstance(context).getToken());
                }
                cookies.add("xy_city=" + getCity().getJsonForH5());
                cookies.add("xy_lnglat=" + getLocationInfo());
                cookies.add("xy_dvid=" + webCookie);
                cookies.add("xy_allow_paytype=" + getPayPlatform());
                synCookies(url, (String[]) cookies.toArray(new String[0]));
            }
        }
        return cookies.toString();
    }

    /**
     * Builds a JSON object holding four device identifiers from DeviceInfoUtil, used as the
     * xy_dvid cookie value.
     */
    private String getWebDid(Context context) {
        JSONObject jObject = new JSONObject();
        jObject.put("imei", DeviceInfoUtil.getImei(context));
        jObject.put("ssn", DeviceInfoUtil.getSimSerialNumber());
        jObject.put("sn", DeviceInfoUtil.getSerialNumber());
        jObject.put("adid", DeviceInfoUtil.getAndroidId());
        return jObject.toJSONString();
    }

    /**
     * Returns 1 if only Alipay is installed, 2 if only WeChat, 3 if both and 0 if neither.
     */
    private int getPayPlatform() {
        boolean alipay = checkAliPayInstalled();
        boolean wxpay = checkWxAppInstalled();
        return alipay && !wxpay ? 1 : (wxpay && !alipay ? 2 : ((wxpay && alipay ? 3 : 0)));
    }

    /**
     * Alipay counts as installed when some activity can resolve a view intent for its scheme URI.
     */
    public static boolean checkAliPayInstalled() {

        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(AutoApplication.getContext().getPackageManager());
        return componentName != null;
    }

    private boolean checkWxAppInstalled() {
        IWXAPI wxApi = WXAPIFactory.createWXAPI(AutoApplication.getContext(), null);
        return wxApi.isWXAppInstalled();
    }

    /**
     * Merges the cookies already stored for url with the new ones, where a new value wins on the
     * same key. For example, existing "a=1; xy_city=old" plus ["xy_city=new"] gives a=1 and
     * xy_city=new. Entries without '=' get an empty value.
     */
    public void synCookies(String url, String[] cookies) {
        CookieSyncManager.createInstance(getContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.acceptCookie();
        String str = "";
        if (!Judge.isEmpty(cookieManager) && cookieManager.hasCookies() && !Judge.isEmpty(cookieManager.getCookie(url))) {
            str = cookieManager.getCookie(url);
        }
        Map<String, String> cookiesMap = resetCookies(str);
        if (cookies != null && cookies.length > 0) {
            for (int i = 0; i < cookies.length; i++) {
                int idx = cookies[i].indexOf("=");
                if (-1 == idx) {
                    cookiesMap.put(cookies[i].trim(), "");
                } else if (-1 != idx) {
                    String key = cookies[i].substring(0, idx).trim();
                    String val = cookies[i].substring(idx + 1);
                    cookiesMap.put(key, val);
                }
            }
        }
        // After WebViewUtil.removeCookie runs for url, each merged pair is written back one at a
        // time and the store is synced.
        WebViewUtil.removeCookie(getContext(), url);
        if (cookiesMap != null && !cookiesMap.isEmpty()) {
            Iterator<Map.Entry<String, String>> it = cookiesMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, String> entry = it.next();
                String key = entry.getKey();
                String val = entry.getValue();
                cookieManager.setCookie(url, key + "=" + val);
            }
        }
        CookieSyncManager.getInstance().sync();
    }

    /**
     * Splits "k=v; k2=v2" into an insertion-ordered map, splitting only at the first '=', so
     * "t=a=b" gives key t and value "a=b". Keys are trimmed and values are not. Empty input gives
     * an empty map, never null.
     */
    private LinkedHashMap<String, String> resetCookies(String cookies) {
        LinkedHashMap<String, String> map = null;
        if (!TextUtils.isEmpty(cookies)) {
            String[] strings = cookies.split(";");
            if (strings != null && strings.length > 0) {
                map = new LinkedHashMap<String, String>();
                for (String string : strings) {
                    int idx = string.indexOf("=");
                    if (-1 == idx) {
                        map.put(string.trim(), "");
                    } else if (-1 != idx) {
                        String key = string.substring(0, idx).trim();
                        String val = string.substring(idx + 1);
                        map.put(key, val);
                    }
                }
                return map;
            }
        }
        if (null == map) {
            map = new LinkedHashMap<String, String>();
        }
        return map;
    }

    /**
     * Builds the location JSON from stored preferences, with each coordinate rounded by
     * checkPrecision; missing values become empty strings.
     */
    private String getLocationInfo() {
        String longitude = SPUtils.get("loc_longitude", "");
        String latitude = SPUtils.get("loc_latitude", "");
        return "{\"lng\":\"" + checkPrecision(longitude) + "\",\"lat\":\"" + checkPrecision(latitude) + "\"}";
    }

    /**
     * Rounds to six decimals, half up, only when the string contains '.'. So "121.1234565" becomes
     * "121.123457" and "12.3" becomes "12.300000". "121" is unchanged, and text that is not a
     * number is returned as it was.
     */
    private String checkPrecision(String str) {
        if (!TextUtils.isEmpty(str)) {
            if (str.indexOf(".") != -1) {
                try {
                    str = new BigDecimal(str).setScale(6, BigDecimal.ROUND_HALF_UP).toString();
                } catch (Exception e) {
                }
            }

        }
        return str;
    }

    // 文件选择
    public ValueCallback<Uri> mUploadMessage;
    /**
     * Pending chooser callbacks, one per API style. Each is cleared after its result is delivered
     * in onActivityResult.
     */
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;
    public static final int FILECHOOSER_RESULTCODE = 1;
    public static final int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 2;

    /**
     * The picker offers openable content limited to images.
     */
    private void openFileChooserImpl(ValueCallback<Uri> uploadMsg) {
        mUploadMessage = uploadMsg;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
    }

    private void openFileChooserImplForAndroid5(ValueCallback<Uri[]> uploadMsg) {
        mUploadMessageForAndroid5 = uploadMsg;
        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentSelectionIntent.setType("image/*");
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
        startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent){
        if(requestCode==FILECHOOSER_RESULTCODE){
            if(null == mUploadMessage) return;
            Uri result = intent == null || resultCode != -1 ? null : intent.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        }else if(requestCode==FILECHOOSER_RESULTCODE_FOR_ANDROID_5){
            if(null == mUploadMessageForAndroid5) return;
            Uri result = (intent == null || resultCode != -1) ? null : intent.getData();
            if(result != null){
                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{result});
            }else{
                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{});
            }
            mUploadMessageForAndroid5 = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayResult(PayEvent event) {
        webViewWV.loadUrl("javascript:setPayResultForBitautoApp(1)");
    }

    @Override
    public void onResume() {
        super.onResume();
        if(!Judge.isEmpty(webViewWV.getUrl())&& webViewWV.getUrl().startsWith("file")) {
            XEvent.getInstance().onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause tracking also needs a positive news id set by an earlier comment command.
        if(!Judge.isEmpty(webViewWV.getUrl())&& webViewWV.getUrl().startsWith("file")&&mNewsId>0) {
            XEvent.getInstance().onPause("12", "nid", mNewsId+"");
        }
    }
}
