/*
 * Collects share content in two places. Title, title URL, text, image URL and URL go straight into
 * one ShareParams, while the bitmap, site, site URL, SSO flag and callback wait in fields until
 * show() copies them in. show() looks up the platform by name with ShareSDK.getPlatform, applies
 * the SSO flag and the listener, then calls share. The same params object is reused, so a second
 * show() sends whatever the first one left set.
 */
package com.quavirio.carcenter.onekeyshare;

import android.content.Context;
import android.graphics.Bitmap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * One-call share: collects the content, then show() shares it to the chosen platform through
 * ShareSDK, reporting to the callback. Without a platform nothing is shared.
 */
public class OnekeyShare {

    private final Platform.ShareParams params = new Platform.ShareParams();
    private String platform;
    private boolean disableSSO;
    private Bitmap imageData;
    private String site;
    private String siteUrl;
    private PlatformActionListener callback;

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    /**
     * A one-way switch: nothing here sets disableSSO back to false, so it holds for every later
     * show().
     */
    public void disableSSOWhenAuthorize() {
        disableSSO = true;
    }

    public void setTitle(String title) {
        params.setTitle(title);
    }

    public void setTitleUrl(String titleUrl) {
        params.setTitleUrl(titleUrl);
    }

    public void setText(String text) {
        params.setText(text);
    }

    public void setImageData(Bitmap imageData) {
        this.imageData = imageData;
    }

    public void setImageUrl(String imageUrl) {
        params.setImageUrl(imageUrl);
    }

    public void setUrl(String url) {
        params.setUrl(url);
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        // Returns before touching ShareSDK, so the callback is never told anything.
        if (platform == null) {
            return;
        }
        Platform p = ShareSDK.getPlatform(platform);
        p.SSOSetting(disableSSO);
        p.setPlatformActionListener(callback);
        params.setImageData(imageData);
        params.setSite(site);
        params.setSiteUrl(siteUrl);
        p.share(params);
    }
}
