/*
 * Holds the text, logo and link used to share an item, and adds a fixed tracking suffix to the
 * link each time it is read.
 */
package com.quavirio.carcenter.bean;

public class ShareInfo extends BaseEntity {

    private String summary;
    private String sharetitle;
    private String sharelogo;
    private String sharelink;
    private String weibosharetitle;

    /**
     * The suffix is added on every read and never stored, so a later call to setSharelink does not
     * double it. A null link comes back as the text null followed by the suffix.
     */
    public String getSharelink() {
        return sharelink + "&utm_source=appshare&utm_campaign=android";
    }

    public void setSharelink(String sharelink) {
        this.sharelink = sharelink;
    }

    public String getSharelogo() {
        return sharelogo;
    }

    public void setSharelogo(String sharelogo) {
        this.sharelogo = sharelogo;
    }

    public String getSharetitle() {
        return sharetitle;
    }

    public void setSharetitle(String sharetitle) {
        this.sharetitle = sharetitle;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getWeibosharetitle() {
        return weibosharetitle;
    }

    public void setWeibosharetitle(String weibosharetitle) {
        this.weibosharetitle = weibosharetitle;
    }
}
