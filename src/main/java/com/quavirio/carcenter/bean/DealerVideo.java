package com.quavirio.carcenter.bean;

/**
 * Holds one video or live-stream entry: ids, city and account numbers, a view count, two long
 * times, a pinned flag with a weight, and text for names, covers and room details. Each accessor
 * reads or writes one field with no checks. No field is derived from another, so both the video
 * fields and the live fields can be set on the same object.
 */
public class DealerVideo extends BaseEntity {
    /**
     * Exposed through isIsTop and setIsTop, which under JavaBeans naming both map to a property
     * called isTop, so reflective tools see that name rather than top.
     */
    private boolean isTop;
    /**
     * Both times are longs defaulting to 0; nothing here states or converts their unit, so compare
     * them only with values from the same source.
     */
    private long liveBeginTime;
    private long uploadTime;
    private String cityName;
    private String liveCover;
    /**
     * liveRoomId is text while liveId is an int; they are set separately and nothing ties one to
     * the other.
     */
    private String liveRoomId;
    private String liveRoomName;
    private String serialName;
    private String userHeadImg;
    private String userName;
    private String videoCoverpic;
    private int accountId;
    private int cityId;
    private int cityRange;
    private int dealerId;
    private int type;
    /**
     * topWeight is stored independently of isTop; no code here ignores or clears the weight when
     * isTop is false.
     */
    private int topWeight;
    private int videoId;
    /**
     * As an int it cannot hold counts above Integer.MAX_VALUE, 2147483647.
     */
    private int viewCount;
    private int liveId;
    private int liveStatus;

    /**
     * Calls BaseEntity's no-argument constructor; fields start at false, 0 or null.
     */
    public DealerVideo() {
        super();
    }

    public String getVideoCoverpic() {
        return videoCoverpic;
    }

    public void setVideoCoverpic(String videoCoverpic) {
        this.videoCoverpic = videoCoverpic;
    }

    public int getCityRange() {
        return cityRange;
    }

    public void setCityRange(int cityRange) {
        this.cityRange = cityRange;
    }

    public int getDealerId() {
        return dealerId;
    }

    public void setDealerId(int dealerId) {
        this.dealerId = dealerId;
    }

    public String getLiveRoomId() {
        return liveRoomId;
    }

    public void setLiveRoomId(String liveRoomId) {
        this.liveRoomId = liveRoomId;
    }

    public String getLiveRoomName() {
        return liveRoomName;
    }

    public void setLiveRoomName(String liveRoomName) {
        this.liveRoomName = liveRoomName;
    }

    public int getVideoId() {
        return videoId;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public long getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(long uploadTime) {
        this.uploadTime = uploadTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getLiveId() {
        return liveId;
    }

    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }

    public long getLiveBeginTime() {
        return liveBeginTime;
    }

    public void setLiveBeginTime(long liveBeginTime) {
        this.liveBeginTime = liveBeginTime;
    }

    public String getUserHeadImg() {
        return userHeadImg;
    }

    public void setUserHeadImg(String userHeadImg) {
        this.userHeadImg = userHeadImg;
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

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public boolean isIsTop() {
        return isTop;
    }

    public void setIsTop(boolean isTop) {
        this.isTop = isTop;
    }

    public int getTopWeight() {
        return topWeight;
    }

    public void setTopWeight(int topWeight) {
        this.topWeight = topWeight;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public String getLiveCover() {
        return liveCover;
    }

    public void setLiveCover(String liveCover) {
        this.liveCover = liveCover;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
    }
}
