/*
 * Holds one recommended item as a mutable bean: text, counts, picture and video fields, an ad
 * detail, and lists of agents, card cars and picture URLs, mostly behind plain getter and setter
 * pairs. Three members add logic. getRltType falls back to a value derived from newsWrapType when
 * no positive type is stored. canGoCompare checks the first two card cars. The static
 * getRefreshRecommend builds an otherwise empty item whose type reads as 1.
 */
package com.quavirio.carcenter.bean;

import com.quavirio.carcenter.utils.Judge;

import java.util.List;

public class Recommend extends BaseEntity {
	 private AdDetail adDetai;
	private List<AgentInfo> agentList;
	/**
	 * It also feeds getRltType: whenever rltType is not positive, the reported type is
	 * newsWrapType multiplied by ten.
	 */
	private int newsWrapType;
    /**
     * Unlike the other fields it is public, so it can be assigned directly or through
     * setFetchTime; both paths write the same value.
     */
    public long fetchTime;
    private int categoryId;
    private String categoryName;
    private int comment_count;
    private int imageNum;
    private int isReadpic;
    private int is_jing;
    private int is_rule;
    private int newsId;
    private String piccover;
    private long publishTimeLong;
    private int pv;
    private int rltType;
    private String shortTitle;
    private String title;
    private int uv;
    private String videoDurationStr;
    private int video_duration;
    private int vote_count;
    private List<String> multiPicList;
    private String qiniuBqUrl;
    private String qiniuGqUrl;
    private List<CardCar> cardCarList;
    private String qiniuCqUrl;

	public AdDetail getAdDetai() {
		return adDetai;
	}

	public void setAdDetai(AdDetail adDetai) {
		this.adDetai = adDetai;
	}

    public List<CardCar> getCardCarList() {
        return cardCarList;
    }

    public void setCardCarList(List<CardCar> cardCarList) {
        this.cardCarList = cardCarList;
    }

    /**
     * This returns true only when at least two card cars exist and the first two both have a carId
     * above 0. The emptiness and size checks run first, so get(1) is never reached on a shorter
     * list. Entries after the second are never checked. For example, carIds [12, 0, 7] give false
     * because the second id is 0.
     */
    public boolean canGoCompare() {
        return !Judge.isEmpty(cardCarList) && cardCarList.size() >= 2 && cardCarList.get(0).getCarId() > 0 && cardCarList.get(1).getCarId() > 0;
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

    public String getQiniuCqUrl() {
        return qiniuCqUrl;
    }

    public void setQiniuCqUrl(String qiniuCqUrl) {
        this.qiniuCqUrl = qiniuCqUrl;
    }

    public List<AgentInfo> getAgentList() {
		return agentList;
	}

	public void setAgentList(List<AgentInfo> agentList) {
		this.agentList = agentList;
	}
	
	public int getNewsWrapType() {
    	return newsWrapType;
    }

	public void setNewsWrapType(int newsWrapType) {
    	this.newsWrapType = newsWrapType;
    }
	
	public long getFetchTime() {
    	return fetchTime;
    }

	public void setFetchTime(long fetchTime) {
    	this.fetchTime = fetchTime;
    }

	public int getCategoryId() {
    	return categoryId;
    }

	public void setCategoryId(int categoryId) {
    	this.categoryId = categoryId;
    }

	public String getCategoryName() {
    	return categoryName;
    }

	public void setCategoryName(String categoryName) {
    	this.categoryName = categoryName;
    }

	public int getComment_count() {
    	return comment_count;
    }

	public void setComment_count(int comment_count) {
    	this.comment_count = comment_count;
    }

	public int getImageNum() {
    	return imageNum;
    }

	public void setImageNum(int imageNum) {
    	this.imageNum = imageNum;
    }

	public int getIsReadpic() {
    	return isReadpic;
    }

	public void setIsReadpic(int isReadpic) {
    	this.isReadpic = isReadpic;
    }

	public int getIs_jing() {
    	return is_jing;
    }

	public void setIs_jing(int is_jing) {
    	this.is_jing = is_jing;
    }

	public int getIs_rule() {
    	return is_rule;
    }

	public void setIs_rule(int is_rule) {
    	this.is_rule = is_rule;
    }

	public int getNewsId() {
    	return newsId;
    }

	public void setNewsId(int newsId) {
    	this.newsId = newsId;
    }

	public String getPiccover() {
    	return piccover;
    }

	public void setPiccover(String piccover) {
    	this.piccover = piccover;
    }

	public long getPublishTimeLong() {
    	return publishTimeLong;
    }

	public void setPublishTimeLong(long publishTimeLong) {
    	this.publishTimeLong = publishTimeLong;
    }

	public int getPv() {
    	return pv;
    }

	public void setPv(int pv) {
    	this.pv = pv;
    }

	public int getRltType() {
		// A stored type of 0 or below is replaced by newsWrapType * 10. For example, rltType 0
		// with newsWrapType 3 returns 30, while rltType 5 returns 5 whatever newsWrapType is. As a
		// result, setRltType(0) does not read back as 0 unless newsWrapType is also 0.
		return rltType > 0 ? rltType : newsWrapType * 10;
    }

	public void setRltType(int rltType) {
    	this.rltType = rltType;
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

	public int getUv() {
    	return uv;
    }

	public void setUv(int uv) {
    	this.uv = uv;
    }

	public String getVideoDurationStr() {
    	return videoDurationStr;
    }

	public void setVideoDurationStr(String videoDurationStr) {
    	this.videoDurationStr = videoDurationStr;
    }

	public int getVideo_duration() {
    	return video_duration;
    }

	public void setVideo_duration(int video_duration) {
    	this.video_duration = video_duration;
    }

	public int getVote_count() {
    	return vote_count;
    }

	public void setVote_count(int vote_count) {
    	this.vote_count = vote_count;
    }

    /**
     * The return type is a wildcard list even though the setter takes List<String>. Callers see
     * the elements as Object and must cast them to use them as strings.
     */
    public List<?> getMultiPicList() {
		return multiPicList;
	}

	public void setMultiPicList(List<String> multiPicList) {
		this.multiPicList = multiPicList;
	}

    /**
     * It stores rltType 1, and because 1 is positive getRltType returns 1 whatever newsWrapType
     * holds. Every other field keeps its default.
     */
    public static Recommend getRefreshRecommend() {
    	Recommend recommend = new Recommend();
    	recommend.setRltType(1);
    	return recommend;
    }

	
}
