/*
 * One news item, Serializable so it can travel in intent extras; Gson fills its fields by name,
 * and status is the only one with a setter.
 */
package com.jh.news.news.model;

import java.io.Serializable;
import java.util.Date;

public class ReturnNewsDTO implements Serializable {
	private String newsId;
	private String partId;
	private String title;
	private int newsState;
	/**
	 * PartListDBHelper stores this as text and writes 4 to it when the item is read.
	 */
	private int status;
	private Date createdDate;
	/** The reading group the news is limited to; empty for everybody. */
	private String jurisdictionGroup;

	public String getNewsId() {
		return newsId;
	}

	public String getPartId() {
		return partId;
	}

	public String getTitle() {
		return title;
	}

	public int getNewsState() {
		return newsState;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public Date getCreatedDate() {
		return createdDate;
	}

	public String getJurisdictionGroup() {
		return jurisdictionGroup;
	}
}
