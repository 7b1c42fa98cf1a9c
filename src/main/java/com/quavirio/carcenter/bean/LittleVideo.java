/*
 * Pairs one short video with the car series linked to it. The VideoBean holds the clip's ids,
 * uploader and dealer details, city, three qiniu URL fields and share text. The list of SerialBean
 * entries holds each series' name, price range and sale state. Both parts are plain holders filled
 * through setters with no checks, so unset objects read null and unset numbers read 0. Only the
 * outer class extends BaseEntity; the two static nested classes do not.
 */
package com.quavirio.carcenter.bean;

import java.util.List;

public class LittleVideo extends BaseEntity {

    /**
     * Null until setVideo is called.
     */
    private VideoBean video;
    /**
     * Null, not empty, until setSerial is called; the setter keeps the caller's list reference.
     */
    private List<SerialBean> serial;

    public VideoBean getVideo() {
        return video;
    }

    public void setVideo(VideoBean video) {
        this.video = video;
    }

    public List<SerialBean> getSerial() {
        return serial;
    }

    public void setSerial(List<SerialBean> serial) {
        this.serial = serial;
    }

    /**
     * Describes the video together with its uploader and dealer; every field is independent and
     * none is derived from another.
     */
    public static class VideoBean {

        /**
         * videoId and videoid are two distinct fields with their own accessors. Setting one leaves
         * the other untouched, so readers must use whichever one the source filled.
         */
        private int videoId;
        private int videoid;
        private int cityId;
        private String cityName;
        private String title;
        private String coverpic;
        /**
         * uploadTime and publishtime further down are separate longs; this class never derives one
         * from the other.
         */
        private long uploadTime;
        private int accountId;
        private int dealerId;
        private String dealerName;
        private String headUrl;
        private String accountName;
        /**
         * Three parallel URL fields; no method here chooses among them.
         */
        private String qiniuBqUrl;
        private String qiniuCqUrl;
        private String qiniuGqUrl;
        private int serialId;
        private String serialName;
        /**
         * shareTitle, shareImgUrl, shareUrl, shareWb and shareDesc hold the share text and links;
         * they have no defaults, so any unset one is null.
         */
        private String shareTitle;
        private String videourl;
        private String shareImgUrl;
        private long publishtime;
        private String shareUrl;
        private String shareWb;
        private String shareDesc;

        public String getHeadUrl() {
            return headUrl;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }

        public String getDealerName() {
            return dealerName;
        }

        public void setDealerName(String dealerName) {
            this.dealerName = dealerName;
        }

        public String getAccountName() {
            return accountName;
        }

        public void setAccountName(String accountName) {
            this.accountName = accountName;
        }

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

        /**
         * Returns the lowercase-named field, not videoId.
         */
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

    /**
     * One linked series with its price range in three forms: int minprice and maxprice, double
     * dealerminprice and dealermaxprice, and string versions of the dealer prices.
     */
    public static class SerialBean {

        private int serialid;
        private String serialname;
        /**
         * The int prices, the double dealer prices and the two price strings are each set
         * separately. A caller changing one form must update the others itself, since none is
         * computed from another.
         */
        private int maxprice;
        private int minprice;
        private double dealerminprice;
        private double dealermaxprice;
        private String dealerminpricestr;
        private String dealermaxpricestr;
        private String bottompicimgurl;
        /**
         * Plain int with no range check; 0 when unset.
         */
        private int salestate;

        public String getSerialname() {
            return serialname;
        }

        public void setSerialname(String serialname) {
            this.serialname = serialname;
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

        public double getDealerminprice() {
            return dealerminprice;
        }

        public void setDealerminprice(double dealerminprice) {
            this.dealerminprice = dealerminprice;
        }

        public int getSerialid() {
            return serialid;
        }

        public void setSerialid(int serialid) {
            this.serialid = serialid;
        }

        public String getDealerminpricestr() {
            return dealerminpricestr;
        }

        public void setDealerminpricestr(String dealerminpricestr) {
            this.dealerminpricestr = dealerminpricestr;
        }

        public String getDealermaxpricestr() {
            return dealermaxpricestr;
        }

        public void setDealermaxpricestr(String dealermaxpricestr) {
            this.dealermaxpricestr = dealermaxpricestr;
        }

        public double getDealermaxprice() {
            return dealermaxprice;
        }

        public void setDealermaxprice(double dealermaxprice) {
            this.dealermaxprice = dealermaxprice;
        }

        public String getBottompicimgurl() {
            return bottompicimgurl;
        }

        public void setBottompicimgurl(String bottompicimgurl) {
            this.bottompicimgurl = bottompicimgurl;
        }

        /**
         * Returns the stored int as is; this class attaches no meaning to its values.
         */
        public int getSalestate() {
            return salestate;
        }

        public void setSalestate(int salestate) {
            this.salestate = salestate;
        }
    }
}
