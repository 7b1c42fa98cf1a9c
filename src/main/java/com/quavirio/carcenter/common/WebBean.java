package com.quavirio.carcenter.common;

import com.just.library.AgentWeb;
import com.quavirio.carcenter.view.common.WebViewFragment;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.xframe.view.XWebView;

import java.io.Serializable;

public class WebBean implements Serializable {
    /**
     * No constructor or factory sets agentWeb or webView; they stay null until setAgentWeb or
     * setWebView is called.
     */
    private AgentWeb agentWeb;
    private XWebView webView;

    /**
     * Leaves url, json and title null, so callers must set them if the page needs them.
     */
    public WebBean(int type, int id) {
        this.type = type;
        this.id = id;
    }

    /**
     * 1:protocol
     * 2:local file 本地文件加载
     * 3:本地文件加载有请求
     */
    private int type;
    /**
     * Filled by getNewsLocalPageWithId for TYPE_LOCAL_FILE_WITH_REQ pages; otherwise 0 unless set.
     */
    private int id;
    private String url;

    /**
     * Only the (type, url, json, title) constructor fills json, which the two ...WithJson
     * factories use.
     */
    private String json;
    private String title;

    /**
     * Default title given by the two-argument constructor, so getProtocol, getWebPage and
     * getWebPageNoShare all start with it.
     */
    private static final String TITLE = "详情";

    private boolean isBackShow = true;

    private boolean isBackClose = true;

    /**
     * Defaults to a fixed label until setFrom replaces it.
     */
    private String from = "普通文章详情页";
    private boolean shareClose = false;//是否关闭分享

    public AgentWeb getAgentWeb() {
        return agentWeb;
    }

    public void setAgentWeb(AgentWeb agentWeb) {
        this.agentWeb = agentWeb;
    }

    public boolean isShareClose() {
        return shareClose;
    }

    public void setShareClose(boolean shareClose) {
        this.shareClose = shareClose;
    }

    public XWebView getWebView() {
        return webView;
    }

    public void setWebView(XWebView webView) {
        this.webView = webView;
    }

    public boolean isBackShow() {
        return isBackShow;
    }

    public void setBackShow(boolean backShow) {
        isBackShow = backShow;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public static final int TYPE_PROTOCOL = 1;

    public static final int TYPE_LOCAL_FILE = 2;

    public static final int TYPE_LOCAL_FILE_WITH_REQ = 3;

    /**
     * Used by getWebPage and getWebPageNoShare; the javadoc on type lists only the values 1 to 3.
     */
    public static final int TYPE_WEB = 4;

    /**
     * Arguments reach the constructor as json then title, matching its (type, url, json, title)
     * order.
     */
    public static WebBean getNewsLocalPageWithJson(String title, String json) {
        WebBean webBean = new WebBean(TYPE_LOCAL_FILE, "file:///android_asset/html/articleNews.html", json, title);
        return webBean;
    }

    public static WebBean getPriceLocalPageWithJson(String title, String json) {
        WebBean webBean = new WebBean(TYPE_LOCAL_FILE, "file:///android_asset/html/promotionModels.html", json, title);
        return webBean;
    }

    public static WebBean getNewsLocalPageWithId(String title, int id) {
        // The trailing int selects the (type, url, title, id) constructor rather than the one
        // taking json, so title is stored as the title here.
        WebBean webBean = new WebBean(TYPE_LOCAL_FILE_WITH_REQ, "file:///android_asset/html/articleNews.html", title, id);
        return webBean;
    }

    public static WebBean getProtocol(String url) {
        WebBean webBean = new WebBean(TYPE_PROTOCOL, url);
        return webBean;
    }

    public static WebBean getWebPage(String url) {
        WebBean webBean = new WebBean(TYPE_WEB, url);
        return webBean;
    }

    public static WebBean getLocalFile(String url, String title) {
        WebBean webBean = new WebBean(TYPE_LOCAL_FILE, "file:///android_asset/" + url, title);
        return webBean;
    }

    /**
     * Builds on getWebPage, so the title is still TITLE, and only shareClose is changed to true.
     */
    public static WebBean getWebPageNoShare(String url) {
        WebBean webBean = getWebPage(url);
        webBean.setShareClose(true);
        return webBean;
    }

    public WebBean(int type, String url, String json, String title) {
        this.type = type;
        this.url = url;
        this.json = json;
        this.title = title;
    }

    public WebBean(int type, String url) {
        this.type = type;
        this.url = url;
        this.title = TITLE;
    }

    public WebBean(int type, String url, String title) {
        this.type = type;
        this.url = url;
        this.title = title;
    }

    public WebBean(int type, String url, String title, int id) {
        this.type = type;
        this.url = url;
        this.title = title;
        this.id = id;
    }

    public void jump(ActivityHelper activityHelper) {
        WebViewFragment.open(activityHelper, this);
    }

    public boolean isBackClose() {
        return isBackClose;
    }

    public void setBackClose(boolean backClose) {
        isBackClose = backClose;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
