/*
 * Mutable holder for one live or video entry: timing, counts, dealer and location data, several
 * URL strings, user display fields and a nested Rong object that carries a UserBean. Every member
 * is a field with a matching getter and setter and no checks, so each value is exactly what was
 * last set, or 0, false or null if never set. The flag isTop is reachable through two accessor
 * pairs that share the same field.
 */
package com.quavirio.carcenter.model.entity;

import com.quavirio.carcenter.bean.BaseEntity;

public class LiveInfo extends BaseEntity{

	private int liveId;
	/**
	 * Read and written by both isTop/setTop and isIsTop/setIsTop, so a write through either pair
	 * is seen by both getters.
	 */
	private boolean isTop;
	/**
	 * Begin and end times are separate longs; nothing here keeps the end after the begin.
	 */
	private long liveBeginTime;
	private long liveEndTime;
	private int viewCount;
	/**
	 * An int here, while Rong keeps its own accountId as a String, so moving a value between them
	 * needs an explicit conversion.
	 */
	private int accountId;
	private String liveCover;
	private String videoCoverpic;
	private String dealerName;
	private String dealerAddress;
	private String liveRoomName;
	private String liveUrl;
	private String huifangUrl;
	private String bottomurl;
	private String pullUrl;
	private String shareUrl;
	/**
	 * Plain int; the set of valid status values is not fixed by this class.
	 */
	private int liveStatus;
	private String videoUrl;
	/**
	 * Kept as a String rather than a number, so any arithmetic on the duration needs parsing
	 * first.
	 */
	private String videoDuration;
	private String videoTitle;
	private long uploadTime;
	/**
	 * Latitude and longitude are ints, so a fractional coordinate must be cast to fit and loses
	 * its fraction in the cast.
	 */
	private int latitude;
	private int longitude;
	private int dealerId;
	private int funsCount;
	/**
	 * An int rather than a boolean, so callers compare it against numbers instead of testing true
	 * or false.
	 */
	private int isFans;
	private String accountToken;


	private String userName;
    private String userHeadImg;
    private String serialName;
    private int cityId;
    private String cityName;
    private int serviceCount;
	private String dealerType;
	/**
	 * Price bounds are independent doubles; nothing checks that the minimum stays at or below the
	 * maximum.
	 */
	private double dealermaxprice;
	private double dealerminprice;
	private String workTime;
    /**
     * Holds one Rong instance, null until setRongMap is called.
     */
    private Rong rongMap;
	public String getAccountToken() {
		return accountToken;
	}

	public void setAccountToken(String accountToken) {
		this.accountToken = accountToken;
	}

	public long getLiveEndTime() {
		return liveEndTime;
	}

	public void setLiveEndTime(long liveEndTime) {
		this.liveEndTime = liveEndTime;
	}

	/**
	 * Shares the isTop field with isIsTop; either getter returns the same value.
	 */
	public boolean isTop() {
		return isTop;
	}

	/**
	 * Writes the same field that setIsTop writes.
	 */
	public void setTop(boolean top) {
		isTop = top;
	}

	public String getLiveUrl() {
		return liveUrl;
	}

	public void setLiveUrl(String liveUrl) {
		this.liveUrl = liveUrl;
	}

	public String getVideoCoverpic() {
		return videoCoverpic;
	}

	public void setVideoCoverpic(String videoCoverpic) {
		this.videoCoverpic = videoCoverpic;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public String getVideoDuration() {
		return videoDuration;
	}

	public void setVideoDuration(String videoDuration) {
		this.videoDuration = videoDuration;
	}

	public String getVideoTitle() {
		return videoTitle;
	}

	public void setVideoTitle(String videoTitle) {
		this.videoTitle = videoTitle;
	}

	public long getUploadTime() {
		return uploadTime;
	}

	public void setUploadTime(long uploadTime) {
		this.uploadTime = uploadTime;
	}

	public double getDealerminprice() {
		return dealerminprice;
	}

	public void setDealerminprice(double dealerminprice) {
		this.dealerminprice = dealerminprice;
	}

	public double getDealermaxprice() {
		return dealermaxprice;
	}

	public void setDealermaxprice(double dealermaxprice) {
		this.dealermaxprice = dealermaxprice;
	}

	public String getBottomurl() {
		return bottomurl;
	}

	public void setBottomurl(String bottomurl) {
		this.bottomurl = bottomurl;
	}

	public String getPullUrl() {
		return pullUrl;
	}

	public void setPullUrl(String pullUrl) {
		this.pullUrl = pullUrl;
	}

	public String getHuifangUrl() {
		return huifangUrl;
	}

	public void setHuifangUrl(String huifangUrl) {
		this.huifangUrl = huifangUrl;
	}

	public Rong getRongMap() {
		return rongMap;
	}

	public void setRongMap(Rong rongMap) {
		this.rongMap = rongMap;
	}

	public String getDealerName() {
		return dealerName;
	}

	public void setDealerName(String dealerName) {
		this.dealerName = dealerName;
	}

	public String getDealerAddress() {
		return dealerAddress;
	}

	public void setDealerAddress(String dealerAddress) {
		this.dealerAddress = dealerAddress;
	}

	public int getDealerId() {
		return dealerId;
	}

	public void setDealerId(int dealerId) {
		this.dealerId = dealerId;
	}

	public int getFunsCount() {
		return funsCount;
	}

	public void setFunsCount(int funsCount) {
		this.funsCount = funsCount;
	}

	public int getLatitude() {
		return latitude;
	}

	public void setLatitude(int latitude) {
		this.latitude = latitude;
	}

	public int getIsFans() {
		return isFans;
	}

	public void setIsFans(int isFans) {
		this.isFans = isFans;
	}

	public String getLiveRoomName() {
		return liveRoomName;
	}

	public void setLiveRoomName(String liveRoomName) {
		this.liveRoomName = liveRoomName;
	}

	public int getCityId() {
		return cityId;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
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

	public String getWorkTime() {
		return workTime;
	}

	public void setWorkTime(String workTime) {
		this.workTime = workTime;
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

	public int getServiceCount() {
		return serviceCount;
	}

	public void setServiceCount(int serviceCount) {
		this.serviceCount = serviceCount;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	/**
	 * Second getter over the same isTop field as isTop().
	 */
	public boolean isIsTop() {
		return isTop;
	}

	/**
	 * Same effect as setTop; both assign isTop.
	 */
	public void setIsTop(boolean isTop) {
		this.isTop = isTop;
	}

	public String getDealerType() {
		return dealerType;
	}

	public void setDealerType(String dealerType) {
		this.dealerType = dealerType;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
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

	public int getLongitude() {
		return longitude;
	}

	public void setLongitude(int longitude) {
		this.longitude = longitude;
	}

	/**
	 * Static nested, so a Rong can be built on its own without any LiveInfo instance.
	 */
	public static  class Rong{

		private String barrageId;
		/**
		 * Null until setUser is called.
		 */
		private UserBean user;
		/**
		 * A String, unlike the outer class's int accountId.
		 */
		private String accountId;

		public String getBarrageId() {
			return barrageId;
		}

		public void setBarrageId(String barrageId) {
			this.barrageId = barrageId;
		}

		public UserBean getUser() {
			return user;
		}

		public void setUser(UserBean user) {
			this.user = user;
		}

		public String getAccountId() {
			return accountId;
		}

		public void setAccountId(String accountId) {
			this.accountId = accountId;
		}

		/**
		 * Static nested inside Rong, so it can be created without a Rong or a LiveInfo.
		 */
		public static class UserBean {

			/**
			 * Creation and update times are longs set independently; nothing orders them.
			 */
			private long createTime;
			private int id;
			/**
			 * The isDelete, isShielded and isStop flags, like userType and vip, are plain ints
			 * with no range enforced here.
			 */
			private int isDelete;
			private int isShielded;
			private int isStop;
			private long updateTime;
			private String userName;
			private String userPic;
			private int userType;
			private int vip;
			/**
			 * The two token strings are stored and returned as given, with no checks on format.
			 */
			private String userToken;
			private String rongToken;
			public String getUserToken() {
				return userToken;
			}

			public void setUserToken(String userToken) {
				this.userToken = userToken;
			}

			public String getRongToken() {
				return rongToken;
			}

			public void setRongToken(String rongToken) {
				this.rongToken = rongToken;
			}


			public int getIsStop() {
				return isStop;
			}

			public void setIsStop(int isStop) {
				this.isStop = isStop;
			}

			public long getCreateTime() {
				return createTime;
			}

			public void setCreateTime(long createTime) {
				this.createTime = createTime;
			}

			public String getUserPic() {
				return userPic;
			}

			public void setUserPic(String userPic) {
				this.userPic = userPic;
			}

			public int getIsDelete() {
				return isDelete;
			}

			public void setIsDelete(int isDelete) {
				this.isDelete = isDelete;
			}

			public int getIsShielded() {
				return isShielded;
			}

			public void setIsShielded(int isShielded) {
				this.isShielded = isShielded;
			}

			public long getUpdateTime() {
				return updateTime;
			}

			public void setUpdateTime(long updateTime) {
				this.updateTime = updateTime;
			}

			public int getId() {
				return id;
			}

			public void setId(int id) {
				this.id = id;
			}

			public int getUserType() {
				return userType;
			}

			public void setUserType(int userType) {
				this.userType = userType;
			}

			public String getUserName() {
				return userName;
			}

			public void setUserName(String userName) {
				this.userName = userName;
			}

			public int getVip() {
				return vip;
			}

			public void setVip(int vip) {
				this.vip = vip;
			}
		}
	}
}
