/*
 * Holds one video entry: three stream URLs of rising quality, display text such as title, short
 * title and summary, a cover picture, duration, comment count, category, two page URLs and ids.
 * Every member is a plain getter or setter, but publishtime is stored as an Object.
 */
package com.quavirio.carcenter.model.entity;

import com.quavirio.carcenter.bean.BaseEntity;

public class Video extends BaseEntity {

    /**
     * 7牛视频链接
     */
    private String qiniuBqUrl;//标清
    private String qiniuGqUrl;// 高清
    private String qiniuCqUrl;// 超清

    private String categoryname;
    private int commentcount;
    private String coverpic;
    /**
     * duration is kept as text, not a number, so any arithmetic on it needs parsing first.
     */
    private String duration;
    /**
     * Declared as Object, so whatever fills it may store a non-String value. setPublishtime
     * accepts only a String, and callers of getPublishtime must check the type before casting.
     */
    private Object publishtime;
    private String shorttitle;
    private String summary;
    private String title;
    /**
     * video_htmlurl and video_htmlurl_m are two separate page URLs stored as given, with no
     * fallback from one to the other.
     */
    private String video_htmlurl;
    private String video_htmlurl_m;
    private int videoid;
    private String youkuplayerid;

    /**
     * Each quality URL is independent; a getter returns null when that quality was never set, with
     * no fallback to another quality.
     */
    public String getQiniuBqUrl() {
        return qiniuBqUrl;
    }

    public void setQiniuBqUrl(String qiniuBqUrl) {
        this.qiniuBqUrl = qiniuBqUrl;
    }

    public String getQiniuGqUrl() {
        return qiniuGqUrl;
    }

    public void setQiniuGqUrl(String qiniuGqUrl) {
        this.qiniuGqUrl = qiniuGqUrl;
    }

    public String getQiniuCqUrl() {
        return qiniuCqUrl;
    }

    public void setQiniuCqUrl(String qiniuCqUrl) {
        this.qiniuCqUrl = qiniuCqUrl;
    }


    public String getCategoryname() {
        return categoryname;
    }

    public void setCategoryname(String categoryname) {
        this.categoryname = categoryname;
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

    /**
     * Returns the raw Object; casting it to String fails with ClassCastException if a non-String
     * value was stored.
     */
    public Object getPublishtime() {
        return publishtime;
    }

    public void setPublishtime(String publishtime) {
        this.publishtime = publishtime;
    }

    public String getShorttitle() {
        return shorttitle;
    }

    public void setShorttitle(String shorttitle) {
        this.shorttitle = shorttitle;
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

    public int getVideoid() {
        return videoid;
    }

    public void setVideoid(int videoid) {
        this.videoid = videoid;
    }

    public String getYoukuplayerid() {
        return youkuplayerid;
    }

    public void setYoukuplayerid(String youkuplayerid) {
        this.youkuplayerid = youkuplayerid;
    }


}
