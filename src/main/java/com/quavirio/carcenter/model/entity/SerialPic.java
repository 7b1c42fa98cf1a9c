/*
 * Holds the picture album data of one car series: its id, cover image URL and id, image count,
 * bottom image, pv and uv counters and a price range, each with a getter and setter.
 */
package com.quavirio.carcenter.model.entity;

import com.quavirio.carcenter.bean.BaseEntity;

/**
 * Description：车系图册
 */
public class SerialPic  extends BaseEntity {
    private int serialid;//车系id
    private String coverurl;
    private int coverimageid;//车系图片id
    private int imagecount;//图片数
    private String bottomurl;//车系底部图片
    /**
     * pv and uv are plain counters stored as given; nothing here updates them.
     */
    private int pv;
    private int uv;

    /**
     * Prices here are ints, whereas Serial stores its prices as doubles; moving a value between
     * them needs an explicit cast, which drops any fractional part.
     */
    private int minprice;
    private int maxprice;

    public int getSerialid() {
        return serialid;
    }

    public void setSerialid(int serialid) {
        this.serialid = serialid;
    }

    public String getCoverurl() {
        return coverurl;
    }

    public void setCoverurl(String coverurl) {
        this.coverurl = coverurl;
    }

    public int getCoverimageid() {
        return coverimageid;
    }

    public void setCoverimageid(int coverimageid) {
        this.coverimageid = coverimageid;
    }

    public int getImagecount() {
        return imagecount;
    }

    public void setImagecount(int imagecount) {
        this.imagecount = imagecount;
    }

    public String getBottomurl() {
        return bottomurl;
    }

    public void setBottomurl(String bottomurl) {
        this.bottomurl = bottomurl;
    }

    public int getPv() {
        return pv;
    }

    public void setPv(int pv) {
        this.pv = pv;
    }

    public int getUv() {
        return uv;
    }

    public void setUv(int uv) {
        this.uv = uv;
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
}
