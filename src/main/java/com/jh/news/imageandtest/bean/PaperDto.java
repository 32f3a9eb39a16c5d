/*
 * Carries the paper id that is sent when the first-level columns are fetched.
 */
package com.jh.news.imageandtest.bean;

public class PaperDto {
	private String paperId;

	public void setPaperId(String paperId) {
		this.paperId = paperId;
	}
}
