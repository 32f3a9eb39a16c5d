package com.jh.news.praise.controller;

import android.content.Context;

import com.jh.news.favor.controller.IAddResult;

import java.util.Date;

/**
 * Searches the news by tag, newest first; newOld "1" asks for the news older than lastTime.
 */
public class NewsSearchTaskByTag extends NewsSearchTask {

	public NewsSearchTaskByTag(Context context, Date lastTime, String newOld, String tag, IAddResult result) {
		super("SearchNewsByTag", result);
		request.put("lastTime", lastTime == null ? 0 : lastTime.getTime());
		request.put("newOld", newOld);
		request.put("tag", tag);
	}
}
