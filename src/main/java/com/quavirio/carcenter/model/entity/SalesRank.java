/*
 * Holds one ranked entry's id, display name, url spelling and a price range, each set and read
 * directly through its accessors.
 */
package com.quavirio.carcenter.model.entity;

import com.quavirio.carcenter.bean.BaseEntity;

public class SalesRank extends BaseEntity {
	private int id;
	private String showname;
	private String urlspell;
	/**
	 * Maximum and minimum are independent doubles; nothing checks their order.
	 */
	private double maxprice;
	private double minprice;

	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public void setMaxprice(double maxprice) {
		this.maxprice = maxprice;
	}

	public double getMaxprice() {
		return maxprice;
	}

	public void setMinprice(double minprice) {
		this.minprice = minprice;
	}

	public double getMinprice() {
		return minprice;
	}

	public void setShowname(String showname) {
		this.showname = showname;
	}

	public String getShowname() {
		return showname;
	}

	public void setUrlspell(String urlspell) {
		this.urlspell = urlspell;
	}

	public String getUrlspell() {
		return urlspell;
	}

}
