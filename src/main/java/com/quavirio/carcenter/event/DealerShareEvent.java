/*
 * Bundles share texts, a link and a logo into one event and posts it on the default EventBus
 * through a single static call.
 */
package com.quavirio.carcenter.event;

import org.greenrobot.eventbus.EventBus;

public class DealerShareEvent {

    private String shareTitle;
    private String summary;
    private String shareLink;
    private String shareLogo;
    /**
     * Kept apart from shareTitle, and neither value is derived from the other, so the sender must
     * fill both.
     */
    private String weiboShareTitle;
    /**
     * Stored exactly as passed. Nothing here falls back to shareTitle when this is null or empty.
     */
    private String barTitle;

    public DealerShareEvent(String shareTitle, String summary, String shareLink, String shareLogo, String weiboShareTitle, String barTitle) {
        this.shareTitle = shareTitle;
        this.summary = summary;
        this.shareLink = shareLink;
        this.shareLogo = shareLogo;
        this.weiboShareTitle = weiboShareTitle;
        this.barTitle = barTitle;
    }

    /**
     * The third parameter is named url but fills shareLink. All six parameters are Strings, so a
     * wrong argument order compiles and silently shifts values between fields.
     */
    public static void post(String shareTitle, String summary, String url, String shareLogo, String weiboShareTitle, String barTitle) {
        EventBus.getDefault().post(new DealerShareEvent(shareTitle, summary, url, shareLogo, weiboShareTitle, barTitle));
    }

    public String getShareTitle() {
        return shareTitle;
    }

    /**
     * The setters change the one instance that every subscriber of a post receives, so a change
     * made in one handler is visible to the handlers called after it.
     */
    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getShareLink() {
        return shareLink;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public String getShareLogo() {
        return shareLogo;
    }

    public void setShareLogo(String shareLogo) {
        this.shareLogo = shareLogo;
    }

    public String getWeiboShareTitle() {
        return weiboShareTitle;
    }

    public void setWeiboShareTitle(String weiboShareTitle) {
        this.weiboShareTitle = weiboShareTitle;
    }

    public String getBarTitle() {
        return barTitle;
    }

    public void setBarTitle(String barTitle) {
        this.barTitle = barTitle;
    }
}
