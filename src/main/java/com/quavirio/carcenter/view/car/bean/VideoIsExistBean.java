/*
 * Data holder for a response that says which kinds of content exist for a car (video, detail,
 * pictures and news), plus a list of short video entries. It extends BaseEntity and exposes plain
 * getters and setters. The boolean accessors take the isIsExistX and setIsExistX form, built from
 * the isExistX field names.
 */
package com.quavirio.carcenter.view.car.bean;

import com.quavirio.carcenter.bean.BaseEntity;

import java.io.Serializable;
import java.util.List;

public class VideoIsExistBean extends BaseEntity {

    /**
     * Each flag marks whether one content section exists; a flag stays false until it is set.
     */
    private boolean isExistVideo;
    private boolean isExistDetail;
    private boolean isExistPic;
    private boolean isExistNews;
    /**
     * Null until set.
     */
    private List<ShortVideoBean> shortVideo;

    public boolean isIsExistVideo() {
        return isExistVideo;
    }

    public void setIsExistVideo(boolean isExistVideo) {
        this.isExistVideo = isExistVideo;
    }

    public boolean isIsExistDetail() {
        return isExistDetail;
    }

    public void setIsExistDetail(boolean isExistDetail) {
        this.isExistDetail = isExistDetail;
    }

    public boolean isIsExistPic() {
        return isExistPic;
    }

    public void setIsExistPic(boolean isExistPic) {
        this.isExistPic = isExistPic;
    }

    public boolean isIsExistNews() {
        return isExistNews;
    }

    public void setIsExistNews(boolean isExistNews) {
        this.isExistNews = isExistNews;
    }

    public List<ShortVideoBean> getShortVideo() {
        return shortVideo;
    }

    public void setShortVideo(List<ShortVideoBean> shortVideo) {
        this.shortVideo = shortVideo;
    }

    /**
     * Being a non-static inner class, every instance holds a reference to an enclosing
     * VideoIsExistBean and can only be created through one.
     */
    public class ShortVideoBean implements Serializable {

        /**
         * Two separate link fields are kept for each video; the accessor getmUrl keeps the field's
         * spelling.
         */
        private String mUrl;
        private String pcUrl;
        /**
         * 0 until set.
         */
        private int videoId;
        private String coverPic;
        private String qiniuBqUrl;
        private String shorttitle;
        /**
         * The property name is tittle, as spelled here and in its accessors.
         */
        private String tittle;

        public String getmUrl() {
            return mUrl;
        }

        public void setmUrl(String mUrl) {
            this.mUrl = mUrl;
        }

        public String getPcUrl() {
            return pcUrl;
        }

        public void setPcUrl(String pcUrl) {
            this.pcUrl = pcUrl;
        }

        public int getVideoId() {
            return videoId;
        }

        public void setVideoId(int videoId) {
            this.videoId = videoId;
        }

        public String getCoverPic() {
            return coverPic;
        }

        public void setCoverPic(String coverPic) {
            this.coverPic = coverPic;
        }

        public String getQiniuBqUrl() {
            return qiniuBqUrl;
        }

        public void setQiniuBqUrl(String qiniuBqUrl) {
            this.qiniuBqUrl = qiniuBqUrl;
        }

        public String getShorttitle() {
            return shorttitle;
        }

        public void setShorttitle(String shorttitle) {
            this.shorttitle = shorttitle;
        }

        public String getTittle() {
            return tittle;
        }

        public void setTittle(String tittle) {
            this.tittle = tittle;
        }
    }
}
