/*
 * A list of news whose getter gives a new empty list when nothing was parsed, never null.
 */
package com.jh.news.news.model;

import java.util.ArrayList;
import java.util.List;

public class ReturnNewsListDTO {
	private List<ReturnNewsDTO> newsInfoDTOs;

	public List<ReturnNewsDTO> getNewsInfoDTOs() {
		return newsInfoDTOs == null ? new ArrayList<ReturnNewsDTO>() : newsInfoDTOs;
	}
}
