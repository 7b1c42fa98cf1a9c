/*
 * Holds one article or video entry: ids, title, summary, link, category, counts, publish time,
 * related series and brand data, cover and preview images, and video links and tracking text. It
 * is a bean of private fields with getters and setters and no logic; the one non-default starting
 * value is type, which begins at 100. Nothing here relates type or imgtype to the fields they
 * describe.
 */
package com.quavirio.carcenter.model.entity;

import com.quavirio.carcenter.bean.BaseEntity;

import java.util.List;

public class Article extends BaseEntity {
    //  原文章类型100  其它是3 当值为3的时候 代表是正常的文章
    private int type = 100;
    private String video_new_txt; //  new字样是否显示,默认""---不显示 显示固定显示 NEW字样
    private String video_clk;     //  点击的统计
    private String video_image5;
    /**
     * The video link, jump link and download link are three separate fields; setting one leaves
     * the others null.
     */
    private String video_url;
    private String video_jump_url;            //  跳转链接,type为101,才显示'分享'字样
    private String video_download_url;
    /**
     * Kept as text while newsId is an int, so no numeric parsing or range check happens for it.
     */
    private String categoryId;
    private String categoryName;
    /**
     * Count fields start at 0 and change only through their setters; nothing here increments them.
     */
    private int commentcount;
    private int newsId;
    private String piccover;
    /**
     * Stored by reference: setCarSerialList keeps the caller's list and getCarSerialList returns
     * that same list, so edits through either show in both.
     */
    private List<Serial> carSerialList;
    /**
     * A String, not a date type, so any text is stored as given without parsing or format checks.
     */
    private String publish_time;
    private int pv;
    /**
     * One String; nothing here splits it into separate brand ids or links it to carSerialList.
     */
    private String relatebrandid;
    private String title;
    private String summary;
    private String url;
    private String sourceName;

    private String image1;   // 图片
    private String image2;   // 图片
    private String image3;   // 图片
    private String image4;   // 图片
    /**
     * Not tied to the image fields in code; which of image1 to image4 a value selects is left to
     * callers.
     */
    private int imgtype;  //此预览图类型
    /**
     * A single String, not a list; image1 to image4 are not filled from it by this class.
     */
    private String multiPicList;

    public String getVideo_new_txt() {
        return video_new_txt;
    }

    public void setVideo_new_txt(String video_new_txt) {
        this.video_new_txt = video_new_txt;
    }

    public String getVideo_clk() {
        return video_clk;
    }

    public void setVideo_clk(String video_clk) {
        this.video_clk = video_clk;
    }

    public String getVideo_image5() {
        return video_image5;
    }

    public void setVideo_image5(String video_image5) {
        this.video_image5 = video_image5;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getVideo_jump_url() {
        return video_jump_url;
    }

    public void setVideo_jump_url(String video_jump_url) {
        this.video_jump_url = video_jump_url;
    }

    public String getVideo_download_url() {
        return video_download_url;
    }

    public void setVideo_download_url(String video_download_url) {
        this.video_download_url = video_download_url;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMultiPicList() {
        return multiPicList;
    }

    public void setMultiPicList(String multiPicList) {
        this.multiPicList = multiPicList;
    }

    public String getImage4() {
        return image4;
    }

    public void setImage4(String image4) {
        this.image4 = image4;
    }

    public int getImgtype() {
        return imgtype;
    }

    public void setImgtype(int imgtype) {
        this.imgtype = imgtype;
    }

    public String getImage1() {
        return image1;
    }

    public void setImage1(String image1) {
        this.image1 = image1;
    }

    public String getImage3() {
        return image3;
    }

    public void setImage3(String image3) {
        this.image3 = image3;
    }

    public String getImage2() {
        return image2;
    }

    public void setImage2(String image2) {
        this.image2 = image2;
    }

    public void setCarSerialList(List<Serial> value) {
        this.carSerialList = value;
    }

    public List<Serial> getCarSerialList() {
        return this.carSerialList;
    }

    public void setCategoryId(String value) {
        this.categoryId = value;
    }

    public String getCategoryId() {
        return this.categoryId;
    }

    public void setCategoryName(String value) {
        this.categoryName = value;
    }

    public String getCategoryName() {
        return this.categoryName;
    }

    public void setCommentcount(int value) {
        this.commentcount = value;
    }

    public int getCommentcount() {
        return this.commentcount;
    }

    public void setNewsId(int value) {
        this.newsId = value;
    }

    public int getNewsId() {
        return this.newsId;
    }

    public void setPiccover(String value) {
        this.piccover = value;
    }

    public String getPiccover() {
        return this.piccover;
    }

    public void setPublish_time(String value) {
        this.publish_time = value;
    }

    public String getPublish_time() {
        return this.publish_time;
    }

    public void setPv(int value) {
        this.pv = value;
    }

    public int getPv() {
        return this.pv;
    }

    public void setRelatebrandid(String value) {
        this.relatebrandid = value;
    }

    public String getRelatebrandid() {
        return this.relatebrandid;
    }

    public void setTitle(String value) {
        this.title = value;
    }

    public String getTitle() {
        return this.title;
    }

    public void setSummary(String value) {
        this.summary = value;
    }

    public String getSummary() {
        return this.summary;
    }

    public void setUrl(String value) {
        this.url = value;
    }

    public String getUrl() {
        return this.url;
    }
}
