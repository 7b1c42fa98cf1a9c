/*
 * Holds the display data for one promoted item: a type code, link and click strings, several image
 * slots, title and badge text, and a few ids. It is a bare bean of private fields with one getter
 * and setter each and no logic, so every choice about which fields to read for a given type code
 * is made by the caller. Unset strings read as null and unset ints as 0.
 */
package com.quavirio.carcenter.model.entity;

import com.quavirio.carcenter.bean.BaseEntity;

public class AdDetail extends BaseEntity {
    private int id;
    /**
     * Kept apart from urlvid_android; neither setter touches the other field.
     */
    private String vid_android;
    private String img_android5;
    private String urlvid_android;

    /**
     * Independent of type; setting csid does not change the type code or any other field.
     */
    private int csid;
    /**
     * Primitive, so an unset value reads as 0, the url case in the note, and cannot be told apart
     * from an explicit 0.
     */
    private int type;  //  0:url(可外跳的url)  1:sid（车系）； 2:tid（车型）； 3:aid（文章） 4:lid(购车详情)  5:是本地的d1分享  6: 包含分享的数据(psid 停售车系，pcsid 停售车款)

    private String url_android;    // 外部链接地址
    /**
     * Held apart from url_android; the class never combines or checks the two strings.
     */
    private String clk_android;

    /**
     * Not tied to the image fields in code; which of img_android to img_android5 a given value
     * selects is left to callers.
     */
    private int imgtype;
    private String img_android;    // 图片
    private String img_android1;   // 图片
    private String img_android2;   // 图片
    private String img_android3;   // 图片
    private String img_android4;   // 图片

    private String new_android; // new字样的显示 new :代表显示
    private String newtxt_android; // new字样显示的内容,当前为空时默认代表显示两个字
    private String title_android;  // 标题文字
    /**
     * A second, separate title string; setTitle_android does not fill it.
     */
    private String title_android1;  // 标题
    private String app_android;

    /**
     * These underscored fields are separate from img_android1 to img_android4; filling one set
     * never fills the other, so each needs its own setter call.
     */
    private String img_android_1;   // 图片
    private String img_android_2;   // 图片
    private String img_android_3;   // 图片
    private String img_android_4;   // 图片

    public String getVid_android() {
        return vid_android;
    }

    public void setVid_android(String vid_android) {
        this.vid_android = vid_android;
    }

    public String getImg_android5() {
        return img_android5;
    }

    public void setImg_android5(String img_android5) {
        this.img_android5 = img_android5;
    }

    public String getUrlvid_android() {
        return urlvid_android;
    }

    public void setUrlvid_android(String urlvid_android) {
        this.urlvid_android = urlvid_android;
    }

    public String getApp_android() {
        return app_android;
    }

    public void setApp_android(String app_android) {
        this.app_android = app_android;
    }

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

    public int getCsid() {
        return csid;
    }

    public void setCsid(int csid) {
        this.csid = csid;
    }

    public String getImg_android() {
        return img_android;
    }

    public void setImg_android(String img_android) {
        this.img_android = img_android;
    }

    public String getImg_android1() {
        return img_android1;
    }

    public void setImg_android1(String img_android1) {
        this.img_android1 = img_android1;
    }

    public String getImg_android2() {
        return img_android2;
    }

    public void setImg_android2(String img_android2) {
        this.img_android2 = img_android2;
    }

    public String getImg_android3() {
        return img_android3;
    }

    public void setImg_android3(String img_android3) {
        this.img_android3 = img_android3;
    }

    public String getImg_android4() {
        return img_android4;
    }

    public void setImg_android4(String img_android4) {
        this.img_android4 = img_android4;
    }

    public String getImg_android_1() {
        return img_android_1;
    }

    public void setImg_android_1(String img_android_1) {
        this.img_android_1 = img_android_1;
    }

    public String getImg_android_2() {
        return img_android_2;
    }

    public void setImg_android_2(String img_android_2) {
        this.img_android_2 = img_android_2;
    }

    public String getImg_android_3() {
        return img_android_3;
    }

    public void setImg_android_3(String img_android_3) {
        this.img_android_3 = img_android_3;
    }

    public String getImg_android_4() {
        return img_android_4;
    }

    public void setImg_android_4(String img_android_4) {
        this.img_android_4 = img_android_4;
    }

    public String getNew_android() {
        return new_android;
    }

    public void setNew_android(String new_android) {
        this.new_android = new_android;
    }

    public String getNewtxt_android() {
        return newtxt_android;
    }

    public void setNewtxt_android(String newtxt_android) {
        this.newtxt_android = newtxt_android;
    }

    public String getUrl_android() {
        return url_android;
    }

    public void setUrl_android(String url_android) {
        this.url_android = url_android;
    }

    public String getClk_android() {
        return clk_android;
    }

    public void setClk_android(String clk_android) {
        this.clk_android = clk_android;
    }

    public int getType() {
        return type;
    }

    /**
     * Accepts any int without a range check, so a code such as 9, outside the listed 0 to 6, is
     * stored and returned unchanged.
     */
    public void setType(int type) {
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getImgtype() {
        return imgtype;
    }

    public void setImgtype(int imgtype) {
        this.imgtype = imgtype;
    }

}
