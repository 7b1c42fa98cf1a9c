/*
 * Holds one entry of the headlines feed, which may be a news article, a video or an advertisement,
 * as plain fields with a getter and setter for each. Callers fill news and video entries field by
 * field. Ad entries are built in one step by getAdBean, which copies the Android-side strings and
 * image URLs from an AdDetail. The ad text fields start as empty strings, so unset ad values read
 * as "" rather than null. Every other object field starts null and every number starts at 0.
 */
package com.quavirio.carcenter.bean;

import com.quavirio.carcenter.utils.Judge;

import java.util.ArrayList;
import java.util.List;

public class HeadlinesBean extends BaseEntity {


    /**
     * Stored as an int flag rather than a boolean; getAdBean never sets it, so ad beans it builds
     * carry 0 unless a caller sets it.
     */
    private int isShowAdLog;//是否显示广告标识

    /**
     * Starts as "" like the other ad strings; getAdBean overwrites it with the ad data's
     * new_android value whenever ad data is present.
     */
    private String adTitle = "";//广告内容

    private String adUrl = "";//跳转到广告的url

    /**
     * Filled by getAdBean only for video ads (imgtype "4"), by parsing the clk_android string to
     * an int; it stays 0 for every other ad type.
     */
    private int adClk;//点击广告上报点位

    /**
     * Set only in the video-ad case of getAdBean, from vid_android.
     */
    private String adVid = "";//广告视屏播放id


    /**
     * getAdBean never fills this, so it keeps its "" default unless setAdVidUrl is called.
     */
    private String adVidUrl = "";//广告视屏地址

    /**
     * Set in the video-ad case of getAdBean, from vid_android_2.
     */
    private String adDownload = "";//广告视屏下载地址

    /**
     * Set in the video-ad case of getAdBean, from newtxt_android.
     */
    private String adDesc = "";//文字描述


    /**
     * Mirrors the ad data's imgtype string as a number: "1" to "4" become 1 to 4, and any other
     * string leaves the default 0.
     */
    private int imgType;//图片样式

    /**
     * Null until set; getAdBean assigns a list, possibly empty, only when ad data is present, so
     * callers must handle null for beans built from empty ad data.
     */
    private List<String> adImgList; //广告显示的图片数据


    //共有数据


    private int videoId;

    private String title;             //新闻标题
    private String shortTitle;        //短标题
    private String url;               //h5的地址
    private String urlMobile;         //移动站的url地址
    private int voteCount;            //点赞数
    private String coverpic;          //视频封面
    /**
     * Numeric timestamp, held apart from the string publish_time; this class never converts one
     * into the other.
     */
    private long publishtime;         //发布时间戳
    private String qiniuKey;          //视频key
    private String qiniuBqUrl;        //视频19800规格
    private String qiniuCqUrl;        //视频1200规格
    private String qiniuGqUrl;        //视频800规格
    private String duration;        //视频时长

    //头条数据
    private String categoryId;        //分类Id
    private String categoryName;      //分类名称
    private int platform;             //api1指定平台参数，非空时传智能选车发布的新闻

    private String sourceUrl;         //新闻内容来源址
    private String publish_time;      //发布时间

    private String summary;           //介绍
    private String piccover;          //3、4张封面图
    private String secondImgExtend;   //专题轮播图
    /**
     * Kept as one raw string; nothing in this class splits it into separate ids.
     */
    private String relatebrandid;     //关联品牌id（逗号分隔）
    private String thirdImgExtend;    //客户端轮播图
    private int dataType;
    private int imageNum;


    //头条里的下面
    private String publishTeimeFull;
    private int commentcount;
    private int newsId;
    private String sourceName;
    private String firstImgExtend;
    /**
     * getAdBean always sets this to -1, whether or not the ad data turns out empty.
     */
    private int newsWrapType;       //新闻类型  用于区分新闻类型    -1广告，0无图，1小图，2大图，3多图，4导读，5视屏，6专题
    private int isReadpic;            //0正常，1已读
    private int newstype;             //频道标记 0大讲堂 1汽车频道 2行情
    private int sourceId;             //新闻来源

    //大讲堂
    private int essence;            //标记 1已收藏  0没有收藏

    /**
     * Null until setMultiPicList is called; the setter keeps the caller's list reference itself,
     * so later changes to that list show through the getter.
     */
    private List<String> multiPicList;//多图数据

    public long getPublishtime() {
        return publishtime;
    }

    public void setPublishtime(long publishtime) {
        this.publishtime = publishtime;
    }

    public String getCoverpic() {
        return coverpic;
    }

    public void setCoverpic(String coverpic) {
        this.coverpic = coverpic;
    }

    public int getVideoId() {
        return videoId;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public String getAdDesc() {
        return adDesc;
    }

    public void setAdDesc(String adDesc) {
        this.adDesc = adDesc;
    }

    public String getAdVid() {
        return adVid;
    }

    public void setAdVid(String adVid) {
        this.adVid = adVid;
    }

    public String getAdVidUrl() {
        return adVidUrl;
    }

    public void setAdVidUrl(String adVidUrl) {
        this.adVidUrl = adVidUrl;
    }

    public String getAdDownload() {
        return adDownload;
    }

    public void setAdDownload(String adDownload) {
        this.adDownload = adDownload;
    }

    public int getSourceId() {
        return sourceId;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    public int getNewsWrapType() {
        return newsWrapType;
    }

    public void setNewsWrapType(int newsWrapType) {
        this.newsWrapType = newsWrapType;
    }

    public String getShortTitle() {
        return shortTitle;
    }

    public void setShortTitle(String shortTitle) {
        this.shortTitle = shortTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getPiccover() {
        return piccover;
    }

    public void setPiccover(String piccover) {
        this.piccover = piccover;
    }

    public String getSecondImgExtend() {
        return secondImgExtend;
    }

    public void setSecondImgExtend(String secondImgExtend) {
        this.secondImgExtend = secondImgExtend;
    }

    public String getRelatebrandid() {
        return relatebrandid;
    }

    public void setRelatebrandid(String relatebrandid) {
        this.relatebrandid = relatebrandid;
    }

    public String getThirdImgExtend() {
        return thirdImgExtend;
    }

    public void setThirdImgExtend(String thirdImgExtend) {
        this.thirdImgExtend = thirdImgExtend;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public int getImageNum() {
        return imageNum;
    }

    public void setImageNum(int imageNum) {
        this.imageNum = imageNum;
    }

    public String getUrlMobile() {
        return urlMobile;
    }

    public void setUrlMobile(String urlMobile) {
        this.urlMobile = urlMobile;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPublishTeimeFull() {
        return publishTeimeFull;
    }

    public void setPublishTeimeFull(String publishTeimeFull) {
        this.publishTeimeFull = publishTeimeFull;
    }

    public int getCommentcount() {
        return commentcount;
    }

    public void setCommentcount(int commentcount) {
        this.commentcount = commentcount;
    }

    public int getNewsId() {
        return newsId;
    }

    public void setNewsId(int newsId) {
        this.newsId = newsId;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public int getVoteCount() {
        return voteCount;
    }

    public void setVoteCount(int voteCount) {
        this.voteCount = voteCount;
    }

    public String getFirstImgExtend() {
        return firstImgExtend;
    }

    public void setFirstImgExtend(String firstImgExtend) {
        this.firstImgExtend = firstImgExtend;
    }

    public int getIsReadpic() {
        return isReadpic;
    }

    public void setIsReadpic(int isReadpic) {
        this.isReadpic = isReadpic;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public int getNewstype() {
        return newstype;
    }

    public void setNewstype(int newstype) {
        this.newstype = newstype;
    }


    public List<String> getMultiPicList() {
        return multiPicList;
    }

    public void setMultiPicList(List<String> multiPicList) {
        this.multiPicList = multiPicList;
    }


    public int getIsShowAdLog() {
        return isShowAdLog;
    }

    public void setIsShowAdLog(int isShowAdLog) {
        this.isShowAdLog = isShowAdLog;
    }


    public String getAdTitle() {
        return adTitle;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    public int getAdClk() {
        return adClk;
    }

    public void setAdClk(int adClk) {
        this.adClk = adClk;
    }

    public int getImgType() {
        return imgType;
    }

    public void setImgType(int imgType) {
        this.imgType = imgType;
    }

    public List<String> getAdImgList() {
        return adImgList;
    }

    /**
     * Replaces the whole list reference; getAdBean calls this once per bean with a freshly built
     * list.
     */
    public void setAdImgList(List<String> adImgList) {
        this.adImgList = adImgList;
    }

    public int getEssence() {
        return essence;
    }

    public void setEssence(int essence) {
        this.essence = essence;
    }

    public String getQiniuCqUrl() {
        return qiniuCqUrl;
    }

    public void setQiniuCqUrl(String qiniuCqUrl) {
        this.qiniuCqUrl = qiniuCqUrl;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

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

    public String getQiniuKey() {
        return qiniuKey;
    }

    public void setQiniuKey(String qiniuKey) {
        this.qiniuKey = qiniuKey;
    }

    /**
     * Builds a feed entry for an ad. The bean is first marked with newsWrapType -1. Then, only
     * when the AdDetail's ad data is judged non-empty, the imgtype string picks which Android
     * image URLs go into adImgList, and the title and link are copied over. For example, imgtype
     * "3" gives imgType 3 and a three-element list of img_android2, img_android3 and img_android4.
     * adDetail itself must not be null, since getAdData is called on it directly.
     */
    public static HeadlinesBean getAdBean(AdDetail adDetail) {
        HeadlinesBean bean = new HeadlinesBean();
        // Set before the data check, so the -1 marker is present even when the ad data turns out
        // empty.
        bean.setNewsWrapType(-1);
        AdDetail.AdDataBean adDataBean = adDetail.getAdData();

        // When Judge.isEmpty reports the data empty, the bean returns with only the -1 marker:
        // imgType 0, adImgList null and every ad string still "".
        if (!Judge.isEmpty(adDataBean)) {
            // A new list per call, so beans never share an image list.
            List<String> imgLists = new ArrayList<>();
            // Switching on a String throws NullPointerException if getImgtype returns null; an
            // unmatched value skips every case, leaving imgType 0 and the list empty.
            switch (adDataBean.getImgtype()) {
                // Single image: one entry, img_android.
                case "1": //单图
                    bean.setImgType(1);
                    imgLists.add(adDataBean.getImg_android());
                    break;
                // Type 2 stores one entry, taken from img_android1 rather than img_android.
                case "2"://双图
                    bean.setImgType(2);
                    imgLists.add(adDataBean.getImg_android1());
                    break;
                // Three entries in the order img_android2, img_android3, img_android4; ArrayList
                // accepts null, so a missing URL still becomes an element.
                case "3"://多图
                    bean.setImgType(3);
                    imgLists.add(adDataBean.getImg_android2());
                    imgLists.add(adDataBean.getImg_android3());
                    imgLists.add(adDataBean.getImg_android4());
                    break;
                // Video ad: the only case that fills adVid, adDesc, adClk and adDownload;
                // img_android goes in as the one list entry, as in type 1.
                case "4"://视屏
                    bean.setImgType(4);
                    bean.setAdVid(adDataBean.getVid_android());
                    bean.setAdDesc(adDataBean.getNewtxt_android());
                    // Integer.parseInt throws NumberFormatException if clk_android is null or not
                    // a decimal integer: "12" becomes 12, but "" fails and getAdBean then returns
                    // no bean at all.
                    bean.setAdClk(Integer.parseInt(adDataBean.getClk_android()));
                    bean.setAdDownload(adDataBean.getVid_android_2());
                    imgLists.add(adDataBean.getImg_android());
                    break;
            }
            // Set after the switch, so even an unmatched imgtype yields an empty list rather than
            // null.
            bean.setAdImgList(imgLists);
            // Title and link are copied for every imgtype, matched or not.
            bean.setAdTitle(adDataBean.getNew_android());
            bean.setAdUrl(adDataBean.getUrl_android());
        }
        return bean;
    }


}
