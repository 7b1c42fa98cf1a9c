/*
 * Models one dealer price-cut record as four independent parts: the dealer, a news holder whose
 * newslist carries per-car price entries, a picture holder with one dynamic image URL, and share
 * data. The nested classes are static, so each can be built and passed on its own, and each nested
 * class implements Serializable like the outer class. No constructor sets anything; every
 * reference starts null and every numeric field zero until a setter runs, so a reader of
 * getDealernews().getNewslist() must expect null at either step.
 */
package com.quavirio.carcenter.bean;

import com.quavirio.carcenter.bean.dealer.Dealer;
import java.io.Serializable;
import java.util.List;

/**
 * A dealer's price cut for a car: the dealer, its promotions, picture and share text
 */
public class DepreciateDetailNew implements Serializable {
    private Dealer dealerinfo;
    private DealernewsBean dealernews;
    private PicinfoBean picinfo;
    private ShareInfoBean shareInfo;

    public Dealer getDealerinfo() {
        return dealerinfo;
    }

    public void setDealerinfo(Dealer dealerinfo) {
        this.dealerinfo = dealerinfo;
    }

    public DealernewsBean getDealernews() {
        return dealernews;
    }

    public void setDealernews(DealernewsBean dealernews) {
        this.dealernews = dealernews;
    }

    public PicinfoBean getPicinfo() {
        return picinfo;
    }

    public void setPicinfo(PicinfoBean picinfo) {
        this.picinfo = picinfo;
    }

    public ShareInfoBean getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ShareInfoBean shareInfo) {
        this.shareInfo = shareInfo;
    }

    /**
     * Only holds the list; it adds no count or paging of its own.
     */
    public static class DealernewsBean implements Serializable {
        private List<NewslistBean> newslist;

        public List<NewslistBean> getNewslist() {
            return newslist;
        }

        /**
         * Stores the caller's list reference as given, so later changes to that list show through
         * getNewslist.
         */
        public void setNewslist(List<NewslistBean> newslist) {
            this.newslist = newslist;
        }
    }

    /**
     * Three price doubles sit side by side, referprice, favorabledprice and favorableprice; two of
     * the names differ by one letter, so check which getter a view reads before changing one.
     */
    public static class NewslistBean implements Serializable {
        private int carid;
        private String carname;
        /**
         * Being a primitive double, an unset value reads as 0.0, indistinguishable from a real
         * zero price.
         */
        private double referprice;
        private double favorabledprice;
        private double favorableprice;
        private String storedesc;
        private String additionaldesc;
        /**
         * caryeardesc is a text label kept apart from the int caryear; nothing here derives one
         * from the other, so both must be set.
         */
        private String caryeardesc;
        private int caryear;

        public int getCarid() {
            return carid;
        }

        public void setCarid(int carid) {
            this.carid = carid;
        }

        public String getCarname() {
            return carname;
        }

        public void setCarname(String carname) {
            this.carname = carname;
        }

        public double getReferprice() {
            return referprice;
        }

        public void setReferprice(double referprice) {
            this.referprice = referprice;
        }

        public double getFavorabledprice() {
            return favorabledprice;
        }

        public void setFavorabledprice(double favorabledprice) {
            this.favorabledprice = favorabledprice;
        }

        public double getFavorableprice() {
            return favorableprice;
        }

        public void setFavorableprice(double favorableprice) {
            this.favorableprice = favorableprice;
        }

        public String getStoredesc() {
            return storedesc;
        }

        public void setStoredesc(String storedesc) {
            this.storedesc = storedesc;
        }

        public String getAdditionaldesc() {
            return additionaldesc;
        }

        public void setAdditionaldesc(String additionaldesc) {
            this.additionaldesc = additionaldesc;
        }

        public String getCaryeardesc() {
            return caryeardesc;
        }

        public void setCaryeardesc(String caryeardesc) {
            this.caryeardesc = caryeardesc;
        }

        public int getCaryear() {
            return caryear;
        }

        public void setCaryear(int caryear) {
            this.caryear = caryear;
        }
    }

    /**
     * Wraps a single dynamic image URL; no size or type data is stored with it.
     */
    public static class PicinfoBean implements Serializable {
        private String dynamicimgurl;

        public String getDynamicimgurl() {
            return dynamicimgurl;
        }

        public void setDynamicimgurl(String dynamicimgurl) {
            this.dynamicimgurl = dynamicimgurl;
        }
    }

    public static class ShareInfoBean implements Serializable {
        private String sharetitle;
        private String summary;
        private String sharelink;
        private String sharelogo;
        /**
         * weibosharetitle is a second title field stored apart from sharetitle; neither falls back
         * to the other here.
         */
        private String weibosharetitle;

        public String getSharetitle() {
            return sharetitle;
        }

        public void setSharetitle(String sharetitle) {
            this.sharetitle = sharetitle;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getSharelink() {
            return sharelink;
        }

        public void setSharelink(String sharelink) {
            this.sharelink = sharelink;
        }

        public String getSharelogo() {
            return sharelogo;
        }

        public void setSharelogo(String sharelogo) {
            this.sharelogo = sharelogo;
        }

        public String getWeibosharetitle() {
            return weibosharetitle;
        }

        public void setWeibosharetitle(String weibosharetitle) {
            this.weibosharetitle = weibosharetitle;
        }
    }
}
