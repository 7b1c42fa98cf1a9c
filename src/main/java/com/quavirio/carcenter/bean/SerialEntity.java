/*
 * Holds one car serial's listing data as a mutable bean whose accessors copy values straight
 * through. Several fields carry fastjson alternateNames, so each can be filled from either of two
 * JSON key spellings. getSeriesInfoBean copies the name and id into a new SerialInfoBean.
 */
package com.quavirio.carcenter.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * {
 "bottomImgUrl": "",
 "maxPrice": 32.98,
 "maxPriceDesc": "32.98万元",
 "minPrice": 12.98,
 "minPriceDesc": "12.98万元",
 "master": null,
 "priceDesc": "12.98-32.98万元",
 "salestate": 11,
 "serialId": 4025,
 "serialName": "标致408",
 "serialUrlSpell": "biaozhi408",
 "stickId": 0
 }
 */
public class SerialEntity extends BaseEntity {
	private String bottomImgUrl;
	private String brandName;
	private String dealerPriceDesc; //经销商价格描述
	/**
	 * fastjson accepts dealermaxprice or maxPrice for this field, and minPrice, serialId and
	 * serialName each likewise take two key spellings.
	 */
	@JSONField(alternateNames = {"dealermaxprice", "maxPrice"})
	private double maxPrice;
	@JSONField(alternateNames = {"dealerminprice", "minPrice"})
	private double minPrice;
	/**
	 * Because id is one of the accepted names, a JSON object whose key is id fills serialId.
	 */
	@JSONField(alternateNames = {"id", "serialId"})
	private int serialId;
	@JSONField(alternateNames = {"showname", "serialName"})
	private String serialName;
	private String serialUrlSpell;
	private int stickId;
	private MasterEntity master;
	private boolean isHold = false; //车型是否上架
	private int salestate ;  // 是否在售

    public String getDealerPriceDesc() {
        return dealerPriceDesc;
    }

    public void setDealerPriceDesc(String dealerPriceDesc) {
        this.dealerPriceDesc = dealerPriceDesc;
    }

    public int getSalestate() {
        return salestate;
    }

    public void setSalestate(int salestate) {
        this.salestate = salestate;
    }

	public MasterEntity getMaster() {
		return master;
	}

	public void setMaster(MasterEntity master) {
		this.master = master;
	}

	/**
	 * The accessors are named isHold and setHold, so JavaBeans introspection reports a property
	 * named hold that starts as false.
	 */
	public boolean isHold() {
		return isHold;
	}

	public void setHold(boolean hold) {
		isHold = hold;
	}

	public String getBottomImgUrl() {
		return bottomImgUrl;
	}

	public void setBottomImgUrl(String bottomImgUrl) {
		this.bottomImgUrl = bottomImgUrl;
	}

	public int getStickId() {
		return stickId;
	}

	public void setStickId(int stickId) {
		this.stickId = stickId;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public double getMaxPrice() {
		return maxPrice;
	}

	public void setMaxPrice(double maxPrice) {
		this.maxPrice = maxPrice;
	}

	public double getMinPrice() {
		return minPrice;
	}

	public void setMinPrice(double minPrice) {
		this.minPrice = minPrice;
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

	public String getSerialUrlSpell() {
		return serialUrlSpell;
	}

	public void setSerialUrlSpell(String serialUrlSpell) {
		this.serialUrlSpell = serialUrlSpell;
	}


	/**
	 * Each call builds a new SerialInfoBean and copies only the serial name and id into it. Later
	 * changes to this entity do not reach a bean that was returned earlier.
	 */
	public SerialInfoBean getSeriesInfoBean() {
		SerialInfoBean seriesInfoBean = new SerialInfoBean();
		seriesInfoBean.setName(getSerialName());
		seriesInfoBean.setSeriesId(getSerialId());
		return seriesInfoBean;
	}
}
