/*
 * Posts a request map to the news server and parses the answer as a ReturnNewsListDTO, which
 * success passes to the IAddResult. The protected constructor takes the server method name, so
 * subclasses can call another method with their own request entries. doTask has to run before
 * success, because success passes on the list that doTask stored.
 */
package com.jh.news.praise.controller;

import android.content.Context;

import com.jh.app.util.BaseTask;
import com.jh.common.app.application.AddressConfig;
import com.jh.exception.JHException;
import com.jh.net.NetworkUtils;
import com.jh.news.favor.controller.IAddResult;
import com.jh.news.news.model.ReturnNewsListDTO;
import com.jh.util.GsonUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Searches the news by keyword, a page at a time.
 */
public class NewsSearchTask extends BaseTask {
	private final IAddResult result;
	private final String method;
	/**
	 * Protected so that subclasses can put their own keys next to the ones set here.
	 */
	protected final Map<String, Object> request = new HashMap<String, Object>();
	private ReturnNewsListDTO list;

	public NewsSearchTask(Context context, String keyword, IAddResult result, int pageIndex) {
		this("SearchNews", result);
		request.put("keyword", keyword);
		request.put("pageIndex", pageIndex);
	}

	protected NewsSearchTask(String method, IAddResult result) {
		this.method = method;
		this.result = result;
	}

	@Override
	public void doTask() throws JHException {
		try {
			list = GsonUtil.parseMessage(NetworkUtils.post(
					AddressConfig.getInstance().getAddress("NewsAddress") + method, request), ReturnNewsListDTO.class);
		} catch (IOException e) {
		}
		// An IOException, unparseable JSON and an empty body all leave list null, and each of them
		// ends in this same JHException.
		if (list == null) {
			throw new JHException("search error");
		}
	}

	@Override
	public void success() {
		result.success(list);
	}

	@Override
	public void fail(String errorMessage) {
		result.fail(errorMessage);
	}
}
