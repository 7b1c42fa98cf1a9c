/*
 * Reports which kinds of content exist through four boolean flags and carries a list of short
 * videos, each described by the inner ShortVideoBean. It is plain storage: the flags default to
 * false and the list to null until set, and getShortVideo returns the held list itself.
 */
package com.quavirio.carcenter.bean.car;

import com.quavirio.carcenter.bean.BaseEntity;

import java.io.Serializable;
import java.util.List;

public class VideoIsExistBean extends BaseEntity {

    private boolean isExistDetail;
    private boolean isExistNews;
    private boolean isExistPic;
    private boolean isExistVideo;
    private List<ShortVideoBean> shortVideo;

    /**
     * The getters are named isIsExist…, which under JavaBeans rules gives the property name
     * isExistVideo, matching the field. Renaming a getter to isExistVideo() would change the
     * property to existVideo, and with it the name that bean-based JSON mapping sees.
     */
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
     * A non-static inner class, so each instance holds a reference to an enclosing
     * VideoIsExistBean. It can only be created through one, as outer.new ShortVideoBean().
     */
    public class ShortVideoBean implements Serializable {
        private String coverPic;
        private String mUrl;
        private String pcUrl;
        private String qiniuBqUrl;
        private String qiniuCqUrl;
        private String qiniuGqUrl;
        private String qiniuName;
        private String shorttitle;
        private String title;
        /**
         * An int id that stays 0 until set.
         */
        private int videoId;

        public String getCoverPic() {
            return coverPic;
        }

        public void setCoverPic(String coverPic) {
            this.coverPic = coverPic;
        }

        /**
         * With the names getMUrl and setMUrl, JavaBeans decapitalization keeps the property name
         * as MUrl, not mUrl, because its first two letters are uppercase.
         */
        public String getMUrl() {
            return mUrl;
        }

        public void setMUrl(String mUrl) {
            this.mUrl = mUrl;
        }

        public String getPcUrl() {
            return pcUrl;
        }

        public void setPcUrl(String pcUrl) {
            this.pcUrl = pcUrl;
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

        public String getShorttitle() {
            return shorttitle;
        }

        public void setShorttitle(String shorttitle) {
            this.shorttitle = shorttitle;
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
    }
}
