/*
 * Groups three JSON sections for one price-cut entry: the dealer's details, the dealer's news with
 * its per-car offers, and one picture. Each section is a static nested class whose lowercase field
 * names are also the JSON keys, since none uses SerializedName. The outer object only holds and
 * returns the three sections. Any section is null when its key is missing, and nested strings and
 * lists default to null the same way. Callers reach individual car offers through dealernews and
 * then its newslist.
 */
package com.quavirio.carcenter.model.entity;

import com.quavirio.carcenter.bean.BaseEntity;

import java.util.List;

public class DepreciateNewEntity extends BaseEntity {

    /**
     * All three stay null until Gson or a setter fills them, so code reading nested values must
     * check each step.
     */
    private DealerinfoBean dealerinfo;
    private DealernewsBean dealernews;
    private PicinfoBean picinfo;

    public DealerinfoBean getDealerinfo() {
        return dealerinfo;
    }

    public void setDealerinfo(DealerinfoBean dealerinfo) {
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

    /**
     * Dealer record with flat lowercase names and no initializers, so its strings start as null
     * rather than as empty strings.
     */
    public static class DealerinfoBean {

        private int modelid;
        private String fullname;
        private String shortname;
        private int dealerid;
        private String salearea;
        private String phones;
        private String websiteurl;
        private int dealerrecord;
        private int trail;
        /**
         * Coordinates stay as strings, so map or distance code must parse them and handle null.
         */
        private String longitude;
        private String latitude;
        private String address;

        public int getModelid() {
            return modelid;
        }

        public void setModelid(int modelid) {
            this.modelid = modelid;
        }

        public String getFullname() {
            return fullname;
        }

        public void setFullname(String fullname) {
            this.fullname = fullname;
        }

        public String getShortname() {
            return shortname;
        }

        public void setShortname(String shortname) {
            this.shortname = shortname;
        }

        public int getDealerid() {
            return dealerid;
        }

        public void setDealerid(int dealerid) {
            this.dealerid = dealerid;
        }

        public String getSalearea() {
            return salearea;
        }

        public void setSalearea(String salearea) {
            this.salearea = salearea;
        }

        public String getPhones() {
            return phones;
        }

        public void setPhones(String phones) {
            this.phones = phones;
        }

        public String getWebsiteurl() {
            return websiteurl;
        }

        public void setWebsiteurl(String websiteurl) {
            this.websiteurl = websiteurl;
        }

        public int getDealerrecord() {
            return dealerrecord;
        }

        public void setDealerrecord(int dealerrecord) {
            this.dealerrecord = dealerrecord;
        }

        public int getTrail() {
            return trail;
        }

        public void setTrail(int trail) {
            this.trail = trail;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }

    /**
     * News section with a title, a summary and the list of car offers; that list is the only
     * collection in this entity.
     */
    public static class DealernewsBean {

        private String newssummary;
        private String newstitle;
        /**
         * Null, not empty, when the newslist key is missing.
         */
        private List<NewslistBean> newslist;

        public String getNewssummary() {
            return newssummary;
        }

        public void setNewssummary(String newssummary) {
            this.newssummary = newssummary;
        }

        public String getNewstitle() {
            return newstitle;
        }

        public void setNewstitle(String newstitle) {
            this.newstitle = newstitle;
        }

        public List<NewslistBean> getNewslist() {
            return newslist;
        }

        public void setNewslist(List<NewslistBean> newslist) {
            this.newslist = newslist;
        }

        /**
         * Nested inside DealernewsBean, so its full name is
         * DepreciateNewEntity.DealernewsBean.NewslistBean; it holds no reference to either
         * enclosing class.
         */
        public static class NewslistBean {

            private String carname;
            /**
             * favorabledprice and favorableprice come from distinct keys and are never derived
             * from each other or from referprice here.
             */
            private double favorabledprice;
            private String storedesc;
            private String caryeardesc;
            private double favorableprice;
            private String additionaldesc;
            private int carid;
            private double referprice;
            /**
             * caryear is numeric while caryeardesc is text, and nothing keeps the two in step.
             */
            private int caryear;

            public String getCarname() {
                return carname;
            }

            public void setCarname(String carname) {
                this.carname = carname;
            }

            public double getFavorabledprice() {
                return favorabledprice;
            }

            public void setFavorabledprice(double favorabledprice) {
                this.favorabledprice = favorabledprice;
            }

            public String getStoredesc() {
                return storedesc;
            }

            public void setStoredesc(String storedesc) {
                this.storedesc = storedesc;
            }

            public String getCaryeardesc() {
                return caryeardesc;
            }

            public void setCaryeardesc(String caryeardesc) {
                this.caryeardesc = caryeardesc;
            }

            public double getFavorableprice() {
                return favorableprice;
            }

            public void setFavorableprice(double favorableprice) {
                this.favorableprice = favorableprice;
            }

            public String getAdditionaldesc() {
                return additionaldesc;
            }

            public void setAdditionaldesc(String additionaldesc) {
                this.additionaldesc = additionaldesc;
            }

            public int getCarid() {
                return carid;
            }

            public void setCarid(int carid) {
                this.carid = carid;
            }

            public double getReferprice() {
                return referprice;
            }

            public void setReferprice(double referprice) {
                this.referprice = referprice;
            }

            public int getCaryear() {
                return caryear;
            }

            public void setCaryear(int caryear) {
                this.caryear = caryear;
            }
        }
    }

    /**
     * One picture for the entry. carid names the car it belongs to, and nothing checks it against
     * the carid values in newslist.
     */
    public static class PicinfoBean {

        private int carid;
        private int imgid;
        private String imgurl;

        public int getCarid() {
            return carid;
        }

        public void setCarid(int carid) {
            this.carid = carid;
        }

        public int getImgid() {
            return imgid;
        }

        public void setImgid(int imgid) {
            this.imgid = imgid;
        }

        public String getImgurl() {
            return imgurl;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }
    }
}
