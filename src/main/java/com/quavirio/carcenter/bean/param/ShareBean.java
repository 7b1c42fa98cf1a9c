/*
 * Carries what a share action needs: title, summary, target link, a thumbnail as a URL, local path
 * or Bitmap, a platform string, an optional weibo summary and a callback. It can be built by
 * constructor, by the static factories, or parsed from a route URL by getShareBean(String). The
 * getters apply defaults: the thumbnail falls back to a fixed default image, and the target link
 * is decoded and tagged with tracking parameters on each read.
 */
package com.quavirio.carcenter.bean.param;

import android.graphics.Bitmap;
import android.net.Uri;

import com.quavirio.carcenter.bean.BaseEntity;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.manager.RouteManager;
import com.quavirio.carcenter.widget.share.ShareCallBack;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

/**
 * 分享实体
 */
public class ShareBean extends BaseEntity {

    //存放的图片可以是 url ,本地地址 或者 Bitmap
    private String thumbUrlOrPath = "http://img.cdn.example/group1/default_share.png";

    /**
     * Kept only to be handed back through getListener; this class never invokes it.
     */
    private ShareCallBack listener;

    /**
     * Kept as the default until setPlatform or the route parser replaces it.
     */
    private String platform = "7";

    private String from = "";

    /**
     * 分享标题
     */
    private String title;
    /**
     * 分享简介
     */
    private String summary;
    /**
     * 分享连接
     */
    private String targetUrl;

    /**
     * 分享标题图片
     */
    private Bitmap thumb;

    /**
     * 微博简介
     */
    private String weiboSummary;


    public ShareBean() {
    }

    /**
     * Leaves thumbUrlOrPath at its default, so getThumbUrlOrPath still returns the default image
     * even when a Bitmap thumb is supplied.
     */
    public ShareBean(String title, String summary, String targetUrl, Bitmap thumb) {
        this.title = title;
        this.summary = summary;
        this.targetUrl = targetUrl;
        this.thumb = thumb;
    }

    public ShareBean(String title, String summary, String targetUrl, String thumbUrlOrPath) {
        this.title = title;
        this.summary = summary;
        this.targetUrl = targetUrl;
        this.thumbUrlOrPath = thumbUrlOrPath;
    }

    public ShareBean(String title, String summary, String targetUrl, String thumbUrlOrPath, String weiboSummary) {
        this.title = title;
        this.summary = summary;
        this.targetUrl = targetUrl;
        this.thumbUrlOrPath = thumbUrlOrPath;
        this.weiboSummary = weiboSummary;
    }

    public static ShareBean getShareBean(String title, String summary, String targetUrl, String thumbUrlOrPath) {
        return new ShareBean(title, summary, targetUrl, thumbUrlOrPath);
    }

    /**
     * @param weibo          微博简介
     */
    public static ShareBean getShareBean(String title, String summary, String targetUrl, String thumbUrlOrPath, String weibo) {
        return new ShareBean(title, summary, targetUrl, thumbUrlOrPath, weibo);
    }

    /**
     * Returns null unless url contains "share" and RouteManager's parsed params hold non-empty
     * img_url, platform and link. Title and desc are optional, so a route without a title yields a
     * bean whose title is null but whose platform is taken from the route.
     */
    public static ShareBean getShareBean(String url) {
        ShareBean shareBean = null;
        if (Judge.isEmpty(url) || !url.contains("share")) {
            return null;
        }
        HashMap<String, String> params = RouteManager.getIntentParamsMap(url);
        if (Judge.isEmpty(params) || Judge.isEmpty(params.get("img_url")) || Judge.isEmpty(params.get("platform")) || Judge.isEmpty(params.get("link"))) {
            return null;
        }
        String title = params.get("title");
        String summary = params.get("desc");
        String targetUrl = params.get("link");
        String thumUrlOrPath = params.get("img_url");
        String platform = params.get("platform");
        shareBean = getShareBean(title, summary, targetUrl, thumUrlOrPath);
        shareBean.setPlatform(platform);
        return shareBean;
    }


    public ShareCallBack getListener() {
        return listener;
    }

    public void setListener(ShareCallBack listener) {
        this.listener = listener;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    /**
     * Decodes the stored link as UTF-8 on each call and keeps the raw link if decoding throws. It
     * then appends the tracking parameters with & when the decoded URL already has a query, and
     * with ? otherwise. For example, a link ending in ?id=1 gains
     * &utm_source=appshare&utm_campaign=android&share_level=1. The field itself is not changed, so
     * repeated calls give the same result. When Judge.isEmpty reports the link empty, the result
     * is "".
     */
    public String getTargetUrl() {
        String result;
        if (!Judge.isEmpty(targetUrl)) {
            String url = targetUrl;
            try {
                url = URLDecoder.decode(targetUrl, "utf-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                e.printStackTrace();
            }
            Uri uri = Uri.parse(url);
            if (!Judge.isEmpty(uri.getQuery()))
                //在原链接上加utm_source
                result = url + "&utm_source=appshare&utm_campaign=android&share_level=1";
            else {
                //在原链接上加utm_source
                result = url + "?utm_source=appshare&utm_campaign=android&share_level=1";

            }
        } else
            result = "";


        return result;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public Bitmap getThumb() {
        return thumb;
    }

    public void setThumb(Bitmap thumb) {
        this.thumb = thumb;
    }

    /**
     * Whenever Judge.isEmpty reports the stored value empty, returns the same default image as the
     * field initializer, so callers never receive that empty value.
     */
    public String getThumbUrlOrPath() {
        return Judge.isEmpty(thumbUrlOrPath) ? "http://img.cdn.example/group1/default_share.png" : thumbUrlOrPath;
    }

    public void setThumbUrlOrPath(String thumbUrlOrPath) {
        this.thumbUrlOrPath = thumbUrlOrPath;
    }

    public String getWeiboSummary() {
        return weiboSummary;
    }

    public void setWeiboSummary(String weiboSummary) {
        this.weiboSummary = weiboSummary;
    }
}
