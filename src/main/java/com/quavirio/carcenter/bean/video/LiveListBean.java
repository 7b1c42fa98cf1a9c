/*
 * Holds one list item that can be a live stream, a replay or a short video, chosen by type, with
 * fields for both live rooms and videos. Every field has a getter and setter, and nothing checks
 * that the filled fields match type, so a reader has to choose by type itself.
 */
package com.quavirio.carcenter.bean.video;

import com.quavirio.carcenter.bean.BaseEntity;

/**
 * 直播/小视频列表项, type 1 直播 2 回看 4 小视频
 */
public class LiveListBean extends BaseEntity {

    /**
     * type is stored as any int; a value other than 1, 2 or 4 is kept and matches none of the
     * listed kinds.
     */
    private int type;
    /**
     * liveId and videoId are separate ints, both 0 until set, so an item can carry one id while
     * the other stays 0.
     */
    private int liveId;
    private int videoId;
    /**
     * liveRoomName and liveCover sit beside videoTitle and videoCoverpic; the class keeps all four
     * and never falls back from one pair to the other.
     */
    private String liveRoomName;
    private String liveCover;
    private String videoTitle;
    private String videoCoverpic;
    /**
     * viewCount is an int, starts at 0 and holds at most 2147483647.
     */
    private int viewCount;
    private String cityName;
    private String serialName;
    /**
     * userName and userHeadImg are plain strings, null when absent, with no link to the User
     * class.
     */
    private String userName;
    private String userHeadImg;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getLiveId() {
        return liveId;
    }

    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }

    public int getVideoId() {
        return videoId;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public String getLiveRoomName() {
        return liveRoomName;
    }

    public void setLiveRoomName(String liveRoomName) {
        this.liveRoomName = liveRoomName;
    }

    public String getLiveCover() {
        return liveCover;
    }

    public void setLiveCover(String liveCover) {
        this.liveCover = liveCover;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public String getVideoCoverpic() {
        return videoCoverpic;
    }

    public void setVideoCoverpic(String videoCoverpic) {
        this.videoCoverpic = videoCoverpic;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getSerialName() {
        return serialName;
    }

    public void setSerialName(String serialName) {
        this.serialName = serialName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserHeadImg() {
        return userHeadImg;
    }

    public void setUserHeadImg(String userHeadImg) {
        this.userHeadImg = userHeadImg;
    }
}
