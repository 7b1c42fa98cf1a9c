/*
 * Describes a single video item as a flat bean: titles, summary, category name, cover image links,
 * several playback and page link variants, counts, weight and publish times. Every field is
 * private with a plain getter and setter and no checks, so an unset String reads as null and an
 * unset number as zero. Nothing here derives one field from another, so callers must set each form
 * of a value they rely on.
 */
package com.quavirio.carcenter.model.jsonentity;

import com.quavirio.carcenter.bean.BaseEntity;

public class VideoType extends BaseEntity {

    /**
     * Big, regular and small cover images are separate strings; nothing here picks one or falls
     * back from one to another.
     */
    private String bigCoverpic;
    private String categoryName;
    /**
     * commentcount, playCount, visitedCount and votecount are independent ints with no relation
     * kept between them, each limited to the int range.
     */
    private int commentcount;
    private String coverpic;
    /**
     * Duration is a String, so it is kept exactly as given and nothing here parses it or adds
     * durations.
     */
    private String duration;
    private int playCount;
    /**
     * The publish time exists in three forms, publishTeimeFull, publish_app_time and publishtime;
     * setting one leaves the others unchanged, so a caller changing a publish time must update
     * each form it reads.
     */
    private String publishTeimeFull;
    /**
     * The only long among the numeric fields; its unit is not stated in this class.
     */
    private long publish_app_time;
    private String publishtime;
    /**
     * Three link variants plus qiniuName below are independent strings; choosing among them is
     * left to callers.
     */
    private String qiniuBqUrl;
    private String qiniuCqUrl;
    private String qiniuGqUrl;
    private String qiniuName;
    private String shortTitle;
    private String smallCoverpic;
    private String summary;
    private String title;
    /**
     * An int id, so an item whose id was never set reads as zero and cannot be told from a real id
     * of zero.
     */
    private int videoId;
    /**
     * Two page link variants, with and without the _m suffix, stored side by side with no format
     * check.
     */
    private String video_htmlurl;
    private String video_htmlurl_m;
    private int visitedCount;
    private int votecount;
    /**
     * Weight is only stored; nothing in this class sorts or ranks by it.
     */
    private int weight;
    private String youkuPlayerId;

    public String getBigCoverpic() {
        return bigCoverpic;
    }

    public void setBigCoverpic(String bigCoverpic) {
        this.bigCoverpic = bigCoverpic;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public int getCommentcount() {
        return commentcount;
    }

    public void setCommentcount(int commentcount) {
        this.commentcount = commentcount;
    }

    public String getCoverpic() {
        return coverpic;
    }

    public void setCoverpic(String coverpic) {
        this.coverpic = coverpic;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public int getPlayCount() {
        return playCount;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public String getPublishTeimeFull() {
        return publishTeimeFull;
    }

    public void setPublishTeimeFull(String publishTeimeFull) {
        this.publishTeimeFull = publishTeimeFull;
    }

    public long getPublish_app_time() {
        return publish_app_time;
    }

    public void setPublish_app_time(long publish_app_time) {
        this.publish_app_time = publish_app_time;
    }

    public String getPublishtime() {
        return publishtime;
    }

    public void setPublishtime(String publishtime) {
        this.publishtime = publishtime;
    }

    public String getQiniuBqUrl() {
        return qiniuBqUrl;
    }

    public void setQiniuBqUrl(String qiniuBqUrl) {
        this.qiniuBqUrl = qiniuBqUrl;
    }

    public String getQiniuCqUrl() {
        return qiniuCqUrl;
    }

    public void setQiniuCqUrl(String qiniuCqUrl) {
        this.qiniuCqUrl = qiniuCqUrl;
    }

    public String getQiniuGqUrl() {
        return qiniuGqUrl;
    }

    public void setQiniuGqUrl(String qiniuGqUrl) {
        this.qiniuGqUrl = qiniuGqUrl;
    }

    public String getQiniuName() {
        return qiniuName;
    }

    public void setQiniuName(String qiniuName) {
        this.qiniuName = qiniuName;
    }

    public String getShortTitle() {
        return shortTitle;
    }

    public void setShortTitle(String shortTitle) {
        this.shortTitle = shortTitle;
    }

    public String getSmallCoverpic() {
        return smallCoverpic;
    }

    public void setSmallCoverpic(String smallCoverpic) {
        this.smallCoverpic = smallCoverpic;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getVideoId() {
        return videoId;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public String getVideo_htmlurl() {
        return video_htmlurl;
    }

    public void setVideo_htmlurl(String video_htmlurl) {
        this.video_htmlurl = video_htmlurl;
    }

    public String getVideo_htmlurl_m() {
        return video_htmlurl_m;
    }

    public void setVideo_htmlurl_m(String video_htmlurl_m) {
        this.video_htmlurl_m = video_htmlurl_m;
    }

    public int getVisitedCount() {
        return visitedCount;
    }

    public void setVisitedCount(int visitedCount) {
        this.visitedCount = visitedCount;
    }

    public int getVotecount() {
        return votecount;
    }

    public void setVotecount(int votecount) {
        this.votecount = votecount;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getYoukuPlayerId() {
        return youkuPlayerId;
    }

    public void setYoukuPlayerId(String youkuPlayerId) {
        this.youkuPlayerId = youkuPlayerId;
    }
}
