/*
 * Holds image data for one car series: a cover and a bottom image, each as an id plus a URL,
 * dynamic variants of both URLs, an image count, a price pair and counters. Every accessor stores
 * and returns its value unchanged. Nothing links an id to its URL, so callers must set both
 * together to keep them consistent.
 */
package com.quavirio.carcenter.bean.car;

import com.quavirio.carcenter.bean.BaseEntity;

public class SerialPicBean extends BaseEntity{
    private int bottomimageid;
    private String bottomurl;
    private int coverimageid;
    private String coverurl;
    private String dynamicBottomUrl;
    private String dynamicCoverUrl;
    /**
     * Stored on its own; it is not derived from the URLs held here.
     */
    private int imagecount;
    /**
     * These prices are ints, unlike the double maxprice and minprice in Serial. Moving values
     * between the two beans needs an explicit conversion, and the int fields cannot hold
     * fractions.
     */
    private int maxprice;
    private int minprice;
    private int pv;
    private int serialid;
    private int uv;

    public int getBottomimageid() {
        return bottomimageid;
    }

    public void setBottomimageid(int bottomimageid) {
        this.bottomimageid = bottomimageid;
    }

    public String getBottomurl() {
        return bottomurl;
    }

    public void setBottomurl(String bottomurl) {
        this.bottomurl = bottomurl;
    }

    public int getCoverimageid() {
        return coverimageid;
    }

    public void setCoverimageid(int coverimageid) {
        this.coverimageid = coverimageid;
    }

    public String getCoverurl() {
        return coverurl;
    }

    public void setCoverurl(String coverurl) {
        this.coverurl = coverurl;
    }

    public String getDynamicBottomUrl() {
        return dynamicBottomUrl;
    }

    public void setDynamicBottomUrl(String dynamicBottomUrl) {
        this.dynamicBottomUrl = dynamicBottomUrl;
    }

    public String getDynamicCoverUrl() {
        return dynamicCoverUrl;
    }

    public void setDynamicCoverUrl(String dynamicCoverUrl) {
        this.dynamicCoverUrl = dynamicCoverUrl;
    }

    public int getImagecount() {
        return imagecount;
    }

    public void setImagecount(int imagecount) {
        this.imagecount = imagecount;
    }

    public int getMaxprice() {
        return maxprice;
    }

    public void setMaxprice(int maxprice) {
        this.maxprice = maxprice;
    }

    public int getMinprice() {
        return minprice;
    }

    public void setMinprice(int minprice) {
        this.minprice = minprice;
    }

    public int getPv() {
        return pv;
    }

    public void setPv(int pv) {
        this.pv = pv;
    }

    public int getSerialid() {
        return serialid;
    }

    public void setSerialid(int serialid) {
        this.serialid = serialid;
    }

    public int getUv() {
        return uv;
    }

    public void setUv(int uv) {
        this.uv = uv;
    }
}
