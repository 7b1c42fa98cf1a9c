/*
 * Holds one video record as plain mutable state: each private field has a getter and setter that
 * store or return it unchanged, with no validation or derived values. Several facts are kept in
 * more than one form, such as three publish-time fields and several cover image and stream URL
 * fields, and the class never chooses between them; callers pick the one they need.
 */
package com.quavirio.carcenter.bean;

public class VideoType extends BaseEntity{
    private String bigCoverpic;
    private String categoryName;
    /**
     * Counters like this comment count are whole ints set through their setters; there is no
     * method that increments them, and unset ones read 0.
     */
    private int commentcount;
    private String coverpic;
    private String duration;
    private int playCount;
    /**
     * Publish time is held three ways, this text, the long publish_app_time and publishtime, each
     * set separately with nothing keeping them consistent.
     */
    private String publishTeimeFull;
    private long publish_app_time;
    private String publishtime;
    /**
     * The three URL strings with Bq, Cq and Gq in their names are independent fields; none is used
     * as a fallback for another.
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
     * Reads 0 until setVideoId is called.
     */
    private int videoId;
    /**
     * The underscore field names carry into the accessor names, so JavaBeans-style property lookup
     * sees video_htmlurl and video_htmlurl_m as written.
     */
    private String video_htmlurl;
    private String video_htmlurl_m;
    private int visitedCount;
    private int votecount;
    /**
     * weight is stored as given; nothing here sorts or compares by it.
     */
    private int weight;
    /** 优酷视频ID */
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

    /**
     * Returns the long exactly as set, with no unit conversion, and 0 when never set.
     */
    public long getPublish_app_time() {
        return publish_app_time;
    }

    public void setPublish_app_time(long publish_app_time) {
        this.publish_app_time = publish_app_time;
    }

    public String getPublishtime() {
        return publishtime;
    }

    /**
     * Stores the text as given; it is not parsed or checked against publish_app_time.
     */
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

    /**
     * smallCoverpic, coverpic and bigCoverpic are separate fields and none falls back to another
     * when null.
     */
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

    /**
     * Returns null until setYoukuPlayerId is called, since the field has no initializer.
     */
    public String getYoukuPlayerId() {
        return youkuPlayerId;
    }

    public void setYoukuPlayerId(String youkuPlayerId) {
        this.youkuPlayerId = youkuPlayerId;
    }
}
