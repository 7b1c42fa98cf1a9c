/*
 * Describes one page to open in the in-app web container: its URL, title, optional ShareBean and
 * AgentWeb instance, a type flag and a source tag. Static factories build it from a web URL or
 * from an asset file name, and getUrl normalizes the URL when it is read.
 */
package com.quavirio.carcenter.bean.param;

import com.just.agentweb.AgentWeb;
import com.quavirio.carcenter.utils.Judge;

import java.io.Serializable;

/**
 * 加载任意 H5 借助 自身的 web 容器
 */
public class WebBean implements Serializable {

    private static final String TITLE = "详情";

    public final static int TYPE_PROTOCOL = 1;
    public final static int TYPE_WEB = 2;

    private ShareBean shareBean;

    private boolean isBackClose = true;

    private AgentWeb agentWeb;

    private String url;
    /**
     * Stays 0 unless setType is called; none of the factories here sets TYPE_PROTOCOL or TYPE_WEB.
     */
    private int type;
    private String title;

    private String from;

    public WebBean(String url) {
        this.url = url;
        // Each factory starts from this default title, which only getLocalFile or setTitle
        // replaces.
        this.title = TITLE;
    }

    public static WebBean getWebPage(String url) {

        WebBean webBean = new WebBean(url);
        return webBean;
    }


    /**
     * 加载 assets 下的本地文件
     */
    public static WebBean getLocalFile(String url, String title) {

        WebBean webBean = new WebBean( "file:///android_asset/" + url);
        webBean.setTitle(title);
        return webBean;
    }

    public static WebBean getWebPage(String url, String from) {

        WebBean webBean = new WebBean(url);
        webBean.setFrom(from);
        return webBean;
    }


    public boolean isBackClose() {
        return isBackClose;
    }

    public void setBackClose(boolean backClose) {
        isBackClose = backClose;
    }

    public ShareBean getShareBean() {
        return shareBean;
    }

    public void setShareBean(ShareBean shareBean) {
        this.shareBean = shareBean;
    }

    public AgentWeb getAgentWeb() {
        return agentWeb;
    }

    public void setAgentWeb(AgentWeb agentWeb) {
        this.agentWeb = agentWeb;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        if (!url.startsWith("xycar") && !url.startsWith("http") && !Judge.isIntNum(url)&&!url.startsWith("file")) {
            url = "http://" + url;
        }
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }
}
