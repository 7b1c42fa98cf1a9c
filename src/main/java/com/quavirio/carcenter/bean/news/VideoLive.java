/*
 * Plain data holder for one video: its identifiers, city and serial references, several playback
 * and share URLs, and two timestamps. Every getter returns the stored field unchanged, so no URL
 * is chosen or checked here. Callers decide which of the several URL fields to use.
 */
package com.quavirio.carcenter.bean.news;

import com.quavirio.carcenter.bean.BaseEntity;

public class VideoLive extends BaseEntity {
    private String serialName;
    /**
     * Stored as a long, like publishtime. The two are separate fields and neither is derived from
     * the other.
     */
    private long uploadTime;
    private int cityId;
    private String cityName;
    private int accountId;
    private String shareTitle;
    private String videourl;
    /**
     * videoId and the lower-case videoid below are two independent fields, each with its own
     * accessors. Setting one leaves the other at 0, so code reading the id must use the same
     * spelling the data filled in.
     */
    private int videoId;
    private int serialId;
    /**
     * qiniuGqUrl, qiniuBqUrl and qiniuCqUrl are three separate strings alongside videourl. Nothing
     * here falls back from one to another when a value is null.
     */
    private String qiniuGqUrl;
    private String shareImgUrl;
    private String coverpic;
    private String qiniuBqUrl;
    private long publishtime;
    /**
     * The share fields (shareTitle, shareImgUrl, shareUrl, shareWb, shareDesc) are kept apart from
     * title and coverpic, so a share built from this object must read them directly.
     */
    private String shareUrl;
    private String shareWb;
    private String qiniuCqUrl;
    private String shareDesc;
    private String title;
    private int videoid;
    /**
     * An int like the other ids, so it stays 0 when the data does not set it.
     */
    private int dealerId;

    public int getDealerId() {
        return dealerId;
    }

    public void setDealerId(int dealerId) {
        this.dealerId = dealerId;
    }

    public String getQiniuCqUrl() {
        return qiniuCqUrl;
    }

    public void setQiniuCqUrl(String qiniuCqUrl) {
        this.qiniuCqUrl = qiniuCqUrl;
    }

    public int getVideoId() {
        return videoId;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public int getVideoid() {
        return videoid;
    }

    public void setVideoid(int videoid) {
        this.videoid = videoid;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(long uploadTime) {
        this.uploadTime = uploadTime;
    }

    public int getAccountId() {
        return accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public String getSerialName() {
        return serialName;
    }

    public void setSerialName(String serialName) {
        this.serialName = serialName;
    }

    public String getQiniuGqUrl() {
        return qiniuGqUrl;
    }

    public void setQiniuGqUrl(String qiniuGqUrl) {
        this.qiniuGqUrl = qiniuGqUrl;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }




    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getVideourl() {
        return videourl;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    public int getSerialId() {
        return serialId;
    }

    public void setSerialId(int serialId) {
        this.serialId = serialId;
    }

    public String getShareImgUrl() {
        return shareImgUrl;
    }

    public void setShareImgUrl(String shareImgUrl) {
        this.shareImgUrl = shareImgUrl;
    }

    public String getQiniuBqUrl() {
        return qiniuBqUrl;
    }

    public void setQiniuBqUrl(String qiniuBqUrl) {
        this.qiniuBqUrl = qiniuBqUrl;
    }

    public long getPublishtime() {
        return publishtime;
    }

    public void setPublishtime(long publishtime) {
        this.publishtime = publishtime;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareWb() {
        return shareWb;
    }

    public void setShareWb(String shareWb) {
        this.shareWb = shareWb;
    }

    public String getCoverpic() {
        return coverpic;
    }

    public void setCoverpic(String coverpic) {
        this.coverpic = coverpic;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }
}
