/*
 * Describes one ad placement: ids and type codes for the ad and its area, a display flag, and the
 * ad content kept as raw JSON text. getAdData turns that text into an AdDataBean with fastjson on
 * every call. getAdDataString and setAdData work on the raw text, so the parsed bean is never
 * cached or written back. Equality and hashing rest on adId alone, so collections treat two
 * records with the same adId as one ad.
 */
package com.quavirio.carcenter.bean;

import com.alibaba.fastjson.JSON;
import com.quavirio.carcenter.utils.Judge;

public class AdDetail extends BaseEntity {
    /**
     * Raw JSON of the ad content, parsed on demand by {@link #getAdData()}.
     */
    private String adData;
    private int templateType;
    private String adType;

    public int getTemplateType() {
        return templateType;
    }

    public void setTemplateType(int templateType) {
        this.templateType = templateType;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    /**
     * Sole key for equals and hashCode below; two AdDetail objects with the same adId compare
     * equal whatever their other fields hold.
     */
    private String adId;



    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    private int areaId;
    private int isShowAdLog;
    private String areaType;



    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public int getIsShowAdLog() {
        return isShowAdLog;
    }

    public void setIsShowAdLog(int isShowAdLog) {
        this.isShowAdLog = isShowAdLog;
    }

    public String getAreaType() {
        return areaType;
    }

    public void setAreaType(String areaType) {
        this.areaType = areaType;
    }

    /**
     * Parses a fresh AdDataBean on each call, so repeated calls repeat the parse. Edits to the
     * returned object are lost unless it is re-serialized and passed to setAdData. When
     * Judge.isEmpty reports the text empty it returns null instead of parsing, so callers must
     * check for null.
     */
    public AdDataBean getAdData() {
        return !Judge.isEmpty(adData) ? JSON.parseObject(this.adData,AdDataBean.class) : null;
    }



    /**
     * instanceof also rejects a null argument, giving false. For any AdDetail, subclasses
     * included, only adId is compared, so two records that differ in area or content but share an
     * adId are equal.
     */
    @Override
    public boolean equals(Object obj) {
        if(obj instanceof  AdDetail){
            AdDetail other = (AdDetail)obj;
            return other.getAdId().equals(getAdId());
        }else{
            return false;
        }


    }

    /**
     * Hashes the same field that equals compares, so equal ads land in the same bucket as HashSet
     * and HashMap require.
     */
    @Override
    public int hashCode() {

        return getAdId().hashCode();
    }

    /**
     * Static nested, so fastjson can build it without an enclosing AdDetail. Property names come
     * from the underscore-style accessors, so JSON keys such as title_android or img_android3 bind
     * to the matching fields. A key absent from the JSON leaves its field at its initial value.
     */
    public static class AdDataBean {
        public int getCsid() {
            return csid;
        }

        public void setCsid(int csid) {
            this.csid = csid;
        }

        /**
         * An int, so a missing key leaves it at 0, while every String field in this bean starts as
         * an empty string.
         */
        private int csid;
        /**
         * String fields start empty rather than null, so when the JSON omits a key the getter
         * returns an empty string.
         */
        private String title_android = "";
        private String title_android1 = "";

        public String getTitle_android() {
            return title_android;
        }

        public void setTitle_android(String title_android) {
            this.title_android = title_android;
        }

        public String getTitle_android1() {
            return title_android1;
        }

        public void setTitle_android1(String title_android1) {
            this.title_android1 = title_android1;
        }

        public String getVid_android_2() {
            return vid_android_2;
        }

        public void setVid_android_2(String vid_android_2) {
            this.vid_android_2 = vid_android_2;
        }

        public String getTxt_android() {
            return txt_android;
        }

        public void setTxt_android(String txt_android) {
            this.txt_android = txt_android;
        }

        private String txt_android = "";
        private String vid_android_2="";
        private String img_android = "";
        private String app_android = "";
        private String img_android4 = "";
        private String imgtype = "";
        private String img_android3 = "";
        private String clk_android = "", url_android = "";
        private String img_android5 = "";
        private String img_android2 = "";
        private String img_android1 = "";
        private String new_android = "";
        private String urlvid_android = "";
        private String newtxt_android = "";
        private String vid_android = "";


        public String getImg_android() {
            return img_android;
        }

        public void setImg_android(String img_android) {
            this.img_android = img_android;
        }

        public String getApp_android() {
            return app_android;
        }

        public void setApp_android(String app_android) {
            this.app_android = app_android;
        }

        public String getImg_android4() {
            return img_android4;
        }

        public void setImg_android4(String img_android4) {
            this.img_android4 = img_android4;
        }

        public String getImgtype() {
            return imgtype;
        }

        public void setImgtype(String imgtype) {
            this.imgtype = imgtype;
        }

        public String getImg_android3() {
            return img_android3;
        }

        public void setImg_android3(String img_android3) {
            this.img_android3 = img_android3;
        }

        public String getClk_android() {
            return clk_android;
        }

        public void setClk_android(String clk_android) {
            this.clk_android = clk_android;
        }

        public String getUrl_android() {
            return url_android;
        }

        public void setUrl_android(String url_android) {
            this.url_android = url_android;
        }

        public String getImg_android5() {
            return img_android5;
        }

        public void setImg_android5(String img_android5) {
            this.img_android5 = img_android5;
        }

        public String getImg_android2() {
            return img_android2;
        }

        public void setImg_android2(String img_android2) {
            this.img_android2 = img_android2;
        }

        public String getImg_android1() {
            return img_android1;
        }

        public void setImg_android1(String img_android1) {
            this.img_android1 = img_android1;
        }

        public String getNew_android() {
            return new_android;
        }

        public void setNew_android(String new_android) {
            this.new_android = new_android;
        }

        public String getUrlvid_android() {
            return urlvid_android;
        }

        public void setUrlvid_android(String urlvid_android) {
            this.urlvid_android = urlvid_android;
        }

        public String getNewtxt_android() {
            return newtxt_android;
        }

        public void setNewtxt_android(String newtxt_android) {
            this.newtxt_android = newtxt_android;
        }

        public String getVid_android() {
            return vid_android;
        }

        public void setVid_android(String vid_android) {
            this.vid_android = vid_android;
        }
    }

    /**
     * Returns the stored JSON text unparsed; this is the String-typed reader, since getAdData
     * returns the parsed bean instead.
     */
    public String getAdDataString() {
        return adData;
    }

    /**
     * Replaces only the raw text; a bean obtained earlier from getAdData keeps its old values, and
     * the next getAdData call parses the new text.
     */
    public void setAdData(String adData) {
        this.adData = adData;
    }
}
