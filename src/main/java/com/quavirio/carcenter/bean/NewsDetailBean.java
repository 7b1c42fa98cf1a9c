/*
 * Holds the data for one news detail view as plain mutable fields: a news id, a serial-id string,
 * a vote flag and four lists. Two of the lists use the nested CarseriallistBean and NewslistBean
 * types for car series entries and news items. Every accessor reads or assigns one field with no
 * check or conversion, so no call order is required. Fields keep Java defaults, 0 for the ints and
 * null for the String and lists, until their setters run.
 */
package com.quavirio.carcenter.bean;

import java.util.List;

/**
 * Declares no constructor, so only the implicit no-argument one exists and all state arrives
 * through the setters.
 */
public class NewsDetailBean {

    /**
     * Spelled newsid in lower case, unlike newsId in NewslistBean, so the accessors are getNewsid
     * and setNewsid here but getNewsId and setNewsId there.
     */
    private int newsid;
    /**
     * Held as one String, not a list; nothing here splits or checks its contents, so any format
     * rule lives with the code that sets and reads it.
     */
    private String serialIds;
    /**
     * An int, not a boolean, so any int value can be stored; no code here limits it to 0 or 1.
     */
    private int isDoVote;
    /**
     * The wildcard element type lets callers read entries only as Object and add nothing but null
     * through this reference, so using an entry needs a cast at the call site.
     */
    private List<?> adInfos;
    /**
     * Stores the list reference as passed in, with no copy, so changes made through the caller's
     * reference show up here too.
     */
    private List<CarseriallistBean> carseriallist;
    /**
     * Shares the unknown element type of adInfos, so a caller that needs typed entries must cast
     * each one.
     */
    private List<?> commentlist;
    /**
     * Typed to the nested NewslistBean, so each entry carries the full set of per-item fields
     * declared in that class.
     */
    private List<NewslistBean> newslist;

    public int getIsDoVote() {
        return isDoVote;
    }

    public void setIsDoVote(int isDoVote) {
        this.isDoVote = isDoVote;
    }

    public int getNewsid() {
        return newsid;
    }

    public void setNewsid(int newsid) {
        this.newsid = newsid;
    }

    public String getSerialIds() {
        return serialIds;
    }

    public void setSerialIds(String serialIds) {
        this.serialIds = serialIds;
    }

    /**
     * Returns the stored list itself, or null if setAdInfos was never called, so callers must
     * check for null before iterating.
     */
    public List<?> getAdInfos() {
        return adInfos;
    }

    public void setAdInfos(List<?> adInfos) {
        this.adInfos = adInfos;
    }

    public List<CarseriallistBean> getCarseriallist() {
        return carseriallist;
    }

    /**
     * Passing null clears the field, after which getCarseriallist returns null rather than an
     * empty list.
     */
    public void setCarseriallist(List<CarseriallistBean> carseriallist) {
        this.carseriallist = carseriallist;
    }

    public List<?> getCommentlist() {
        return commentlist;
    }

    public void setCommentlist(List<?> commentlist) {
        this.commentlist = commentlist;
    }

    public List<NewslistBean> getNewslist() {
        return newslist;
    }

    /**
     * Replaces the whole list reference; nothing merges the new entries with any list held before.
     */
    public void setNewslist(List<NewslistBean> newslist) {
        this.newslist = newslist;
    }

    /**
     * Static nested type, so an instance needs no enclosing NewsDetailBean and holds no reference
     * to one; it can be built alone and then placed in carseriallist.
     */
    public static class CarseriallistBean {

        private String bottompicImgUrl;
        /**
         * Each dealer price appears twice, as a double and as a String; each setter changes only
         * its own field, so nothing here keeps a number and its text in step.
         */
        private double dealerMaxPrice;
        private String dealerMaxPriceStr;
        private double dealerMinPrice;
        private String dealerMinPriceStr;
        private String dealerPriceDesc;
        private int imgId;
        private String manufacturerPriceDesc;
        /**
         * Uses the same double-and-String pairing as the dealer prices. A reading of 0.0 can mean
         * either an unset field or a stored zero, because both look the same.
         */
        private double maxPrice;
        private String maxPriceStr;
        private double minPrice;
        private String minPriceStr;
        /**
         * A plain int; no allowed set of values is checked here.
         */
        private int saleState;
        /**
         * An int id, while the outer serialIds is a String, so matching one against the other
         * needs a conversion by the caller.
         */
        private int serialId;
        private String serialName;
        private String urlspell;

        public String getBottompicImgUrl() {
            return bottompicImgUrl;
        }

        public void setBottompicImgUrl(String bottompicImgUrl) {
            this.bottompicImgUrl = bottompicImgUrl;
        }

        public double getDealerMaxPrice() {
            return dealerMaxPrice;
        }

        public void setDealerMaxPrice(double dealerMaxPrice) {
            this.dealerMaxPrice = dealerMaxPrice;
        }

        public String getDealerMaxPriceStr() {
            return dealerMaxPriceStr;
        }

        public void setDealerMaxPriceStr(String dealerMaxPriceStr) {
            this.dealerMaxPriceStr = dealerMaxPriceStr;
        }

        public double getDealerMinPrice() {
            return dealerMinPrice;
        }

        public void setDealerMinPrice(double dealerMinPrice) {
            this.dealerMinPrice = dealerMinPrice;
        }

        public String getDealerMinPriceStr() {
            return dealerMinPriceStr;
        }

        public void setDealerMinPriceStr(String dealerMinPriceStr) {
            this.dealerMinPriceStr = dealerMinPriceStr;
        }

        public String getDealerPriceDesc() {
            return dealerPriceDesc;
        }

        public void setDealerPriceDesc(String dealerPriceDesc) {
            this.dealerPriceDesc = dealerPriceDesc;
        }

        public int getImgId() {
            return imgId;
        }

        public void setImgId(int imgId) {
            this.imgId = imgId;
        }

        public String getManufacturerPriceDesc() {
            return manufacturerPriceDesc;
        }

        public void setManufacturerPriceDesc(String manufacturerPriceDesc) {
            this.manufacturerPriceDesc = manufacturerPriceDesc;
        }

        public double getMaxPrice() {
            return maxPrice;
        }

        public void setMaxPrice(double maxPrice) {
            this.maxPrice = maxPrice;
        }

        public String getMaxPriceStr() {
            return maxPriceStr;
        }

        public void setMaxPriceStr(String maxPriceStr) {
            this.maxPriceStr = maxPriceStr;
        }

        public double getMinPrice() {
            return minPrice;
        }

        public void setMinPrice(double minPrice) {
            this.minPrice = minPrice;
        }

        public String getMinPriceStr() {
            return minPriceStr;
        }

        public void setMinPriceStr(String minPriceStr) {
            this.minPriceStr = minPriceStr;
        }

        public int getSaleState() {
            return saleState;
        }

        public void setSaleState(int saleState) {
            this.saleState = saleState;
        }

        public int getSerialId() {
            return serialId;
        }

        public void setSerialId(int serialId) {
            this.serialId = serialId;
        }

        public String getSerialName() {
            return serialName;
        }

        public void setSerialName(String serialName) {
            this.serialName = serialName;
        }

        public String getUrlspell() {
            return urlspell;
        }

        public void setUrlspell(String urlspell) {
            this.urlspell = urlspell;
        }
    }

    /**
     * Static nested holder for one news item. Like CarseriallistBean, it has only the implicit
     * no-argument constructor and independent get and set pairs.
     */
    public static class NewslistBean {

        /**
         * The category id is a String, while newsId and sourceId are ints, so a comparison must
         * use the matching type.
         */
        private String categoryId;
        private String categoryName;
        private String categoryShortName;
        /**
         * Counts such as commentcount, voteCount and pv start at 0, so an unset count cannot be
         * told apart from a real zero.
         */
        private int commentcount;
        private int dataType;
        /**
         * The first, second and third image fields are set one by one; no code here ties them to
         * multiPicList or to each other.
         */
        private String firstImgExtend;
        private String linkUrl;
        private String newsFrontType;
        private int newsId;
        private int newsWrapType;
        private int newstype;
        private String piccover;
        /**
         * publishTeimeFull and publish_time are two independent Strings; setting one leaves the
         * other unchanged.
         */
        private String publishTeimeFull;
        private String publish_time;
        private String secondImgExtend;
        private String shortTitle;
        private int sourceId;
        private String sourceName;
        private String sourceUrl;
        private String summary;
        private String thirdImgExtend;
        private String title;
        private String url;
        private String urlMobile;
        private int voteCount;
        private int pv;
        /**
         * A list of Strings kept by reference, which stays null until setMultiPicList runs.
         */
        private List<String> multiPicList;

        public String getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public String getCategoryShortName() {
            return categoryShortName;
        }

        public void setCategoryShortName(String categoryShortName) {
            this.categoryShortName = categoryShortName;
        }

        public int getCommentcount() {
            return commentcount;
        }

        public void setCommentcount(int commentcount) {
            this.commentcount = commentcount;
        }

        public int getDataType() {
            return dataType;
        }

        public void setDataType(int dataType) {
            this.dataType = dataType;
        }

        public String getFirstImgExtend() {
            return firstImgExtend;
        }

        public void setFirstImgExtend(String firstImgExtend) {
            this.firstImgExtend = firstImgExtend;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public String getNewsFrontType() {
            return newsFrontType;
        }

        public void setNewsFrontType(String newsFrontType) {
            this.newsFrontType = newsFrontType;
        }

        public int getNewsId() {
            return newsId;
        }

        public void setNewsId(int newsId) {
            this.newsId = newsId;
        }

        public int getNewsWrapType() {
            return newsWrapType;
        }

        public void setNewsWrapType(int newsWrapType) {
            this.newsWrapType = newsWrapType;
        }

        public int getNewstype() {
            return newstype;
        }

        public void setNewstype(int newstype) {
            this.newstype = newstype;
        }

        public String getPiccover() {
            return piccover;
        }

        public void setPiccover(String piccover) {
            this.piccover = piccover;
        }

        public String getPublishTeimeFull() {
            return publishTeimeFull;
        }

        public void setPublishTeimeFull(String publishTeimeFull) {
            this.publishTeimeFull = publishTeimeFull;
        }

        /**
         * The underscore in the field name carries into the accessor names getPublish_time and
         * setPublish_time.
         */
        public String getPublish_time() {
            return publish_time;
        }

        public void setPublish_time(String publish_time) {
            this.publish_time = publish_time;
        }

        public String getSecondImgExtend() {
            return secondImgExtend;
        }

        public void setSecondImgExtend(String secondImgExtend) {
            this.secondImgExtend = secondImgExtend;
        }

        public String getShortTitle() {
            return shortTitle;
        }

        public void setShortTitle(String shortTitle) {
            this.shortTitle = shortTitle;
        }

        public int getSourceId() {
            return sourceId;
        }

        public void setSourceId(int sourceId) {
            this.sourceId = sourceId;
        }

        public String getSourceName() {
            return sourceName;
        }

        public void setSourceName(String sourceName) {
            this.sourceName = sourceName;
        }

        public String getSourceUrl() {
            return sourceUrl;
        }

        public void setSourceUrl(String sourceUrl) {
            this.sourceUrl = sourceUrl;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getThirdImgExtend() {
            return thirdImgExtend;
        }

        public void setThirdImgExtend(String thirdImgExtend) {
            this.thirdImgExtend = thirdImgExtend;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUrlMobile() {
            return urlMobile;
        }

        public void setUrlMobile(String urlMobile) {
            this.urlMobile = urlMobile;
        }

        public int getVoteCount() {
            return voteCount;
        }

        public void setVoteCount(int voteCount) {
            this.voteCount = voteCount;
        }

        public int getPv() {
            return pv;
        }

        public void setPv(int pv) {
            this.pv = pv;
        }

        /**
         * Hands out the stored list itself, so a caller that modifies it changes this bean's
         * contents as well.
         */
        public List<String> getMultiPicList() {
            return multiPicList;
        }

        public void setMultiPicList(List<String> multiPicList) {
            this.multiPicList = multiPicList;
        }
    }
}
