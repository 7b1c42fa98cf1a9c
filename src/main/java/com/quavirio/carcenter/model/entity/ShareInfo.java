/*
 * Holds the link, logo, title, summary and a second share title used when sharing; only the link
 * getter changes what it returns.
 */
package com.quavirio.carcenter.model.entity;

import com.quavirio.carcenter.bean.BaseEntity;

public class ShareInfo extends BaseEntity {

    private String sharelink;

    private String sharelogo;
    private String sharetitle;
    private String summary;

    private String weibosharetitle;

    public String getSharelink() {
        // Appends the tracking suffix on every read. The suffix starts with &, so it joins a query
        // string already in the link. A null link yields text that starts with null, and storing a
        // read value back through setSharelink adds the suffix a second time.
        return sharelink+"&utm_source=appshare&utm_campaign=android";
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
