/*
 * Opens NewsContentActivity for a single news item, wrapped as a one-element list at position 0,
 * with request code 100 and "fromlist" as its origin.
 */
package com.jh.news.limit.impl;

import android.content.Context;

import com.jh.news.news.activity.NewsContentActivity;
import com.jh.news.news.model.ReturnNewsDTO;
import com.jh.news.v4.PartDTO;

import java.util.ArrayList;
import java.util.List;

public class NewsLimitReadCallbackImpl {
	private final Context context;

	public NewsLimitReadCallbackImpl(Context context) {
		this.context = context;
	}

	/** Opens the news. */
	public void gotoNewsContent(ReturnNewsDTO dto, PartDTO part) {
		List<ReturnNewsDTO> list = new ArrayList<ReturnNewsDTO>();
		list.add(dto);
		// A null part gives an empty title rather than a NullPointerException.
		NewsContentActivity.startNewsContentActivity(context, list, 0, part == null ? "" : part.getPartName(),
				"fromlist", 100);
	}
}
