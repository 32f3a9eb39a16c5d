package com.jh.news.v4;

/**
 * The column a news item is read from.
 */
public class PartDTO {
	protected String partId;
	protected String partName;

	public String getPartId() {
		return partId;
	}

	public String getPartName() {
		return partName;
	}
}
