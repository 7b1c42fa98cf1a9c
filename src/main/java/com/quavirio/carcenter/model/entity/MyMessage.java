/*
 * Holds one comment-style message record: the comment's own fields, the quoted item it refers to,
 * the posting user, and two view-state values, lineCount and isFirst. Field and accessor names
 * keep their underscore spelling, such as getComment_id. Every accessor reads or writes its field
 * directly with no checks.
 */
package com.quavirio.carcenter.model.entity;

import com.quavirio.carcenter.bean.BaseEntity;

public class MyMessage extends BaseEntity {
	/**
	 * Times here and quotetime are longs; this class does not fix their unit.
	 */
	private long create_time;

	private int comment_cityid;
	private int comment_id;
	/**
	 * comment_quoteid and the later quoteid are separate fields; setting one leaves the other
	 * untouched.
	 */
	private int comment_quoteid;
	private int comment_quoteuserid;
	private int comment_source;
	private String comment_summary;
	private int comment_type;

	private int data_id;
	/**
	 * An int flag, not a boolean, so callers test it by comparing numbers.
	 */
	private int is_delete;
	private int quoteid;
	private String quotesummary;
	private long quotetime;
	private int user_id;
	private String userimg;
	private String username;
	private String quotetitle;
	private String quotename;
	private String quoteimg;

	/**
	 * These two are the only fields with initializers: lineCount starts at 0 and isFirst starts
	 * true, so a fresh record reads as first until setFirst(false) is called.
	 */
	private int lineCount = 0;
	private boolean isFirst =true;

	/**
	 * Accessor pair isFirst/setFirst follows boolean bean naming for the isFirst field.
	 */
	public boolean isFirst() {
		return isFirst;
	}

	public void setFirst(boolean first) {
		isFirst = first;
	}

	public int getLineCount() {
		return lineCount;
	}

	/**
	 * Holds any count the caller stores; nothing here computes or bounds it.
	 */
	public void setLineCount(int lineCount) {
		this.lineCount = lineCount;
	}

	public String getQuotetitle() {
		return quotetitle;
	}

	public void setQuotetitle(String quotetitle) {
		this.quotetitle = quotetitle;
	}

	public String getQuotename() {
		return quotename;
	}

	public void setQuotename(String quotename) {
		this.quotename = quotename;
	}

	public String getQuoteimg() {
		return quoteimg;
	}

	public void setQuoteimg(String quoteimg) {
		this.quoteimg = quoteimg;
	}

	public int getComment_cityid() {
		return comment_cityid;
	}

	public void setComment_cityid(int comment_cityid) {
		this.comment_cityid = comment_cityid;
	}

	public int getComment_id() {
		return comment_id;
	}

	public void setComment_id(int comment_id) {
		this.comment_id = comment_id;
	}

	public int getComment_quoteid() {
		return comment_quoteid;
	}

	public void setComment_quoteid(int comment_quoteid) {
		this.comment_quoteid = comment_quoteid;
	}

	public int getComment_quoteuserid() {
		return comment_quoteuserid;
	}

	public void setComment_quoteuserid(int comment_quoteuserid) {
		this.comment_quoteuserid = comment_quoteuserid;
	}

	public int getComment_source() {
		return comment_source;
	}

	public void setComment_source(int comment_source) {
		this.comment_source = comment_source;
	}

	public String getComment_summary() {
		return comment_summary;
	}

	public void setComment_summary(String comment_summary) {
		this.comment_summary = comment_summary;
	}

	public int getComment_type() {
		return comment_type;
	}

	public void setComment_type(int comment_type) {
		this.comment_type = comment_type;
	}

	public long getCreate_time() {
		return create_time;
	}

	public void setCreate_time(long create_time) {
		this.create_time = create_time;
	}

	public int getData_id() {
		return data_id;
	}

	public void setData_id(int data_id) {
		this.data_id = data_id;
	}

	public int getIs_delete() {
		return is_delete;
	}

	public void setIs_delete(int is_delete) {
		this.is_delete = is_delete;
	}

	public int getQuoteid() {
		return quoteid;
	}

	public void setQuoteid(int quoteid) {
		this.quoteid = quoteid;
	}

	public String getQuotesummary() {
		return quotesummary;
	}

	public void setQuotesummary(String quotesummary) {
		this.quotesummary = quotesummary;
	}

	public long getQuotetime() {
		return quotetime;
	}

	public void setQuotetime(long quotetime) {
		this.quotetime = quotetime;
	}

	public int getUser_id() {
		return user_id;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

	public String getUserimg() {
		return userimg;
	}

	public void setUserimg(String userimg) {
		this.userimg = userimg;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
