/*
 * Chooses, when a news item is tapped, between the sign-in page and the news page: news that names
 * a jurisdiction group sends a signed-out user to LoginActivity, and any other case goes to the
 * callback's gotoNewsContent. The callback has to be set before such a tap arrives.
 */
package com.jh.news.limit;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.news.limit.impl.NewsLimitReadCallbackImpl;
import com.jh.news.news.model.ReturnNewsDTO;
import com.jh.news.v4.PartDTO;

/**
 * Opens a news item when reading is allowed: news limited to a group needs a signed-in user.
 */
public class LimitReadManager {
	private final Context context;
	private NewsLimitReadCallbackImpl callback;

	public LimitReadManager(Context context) {
		this.context = context;
	}

	public void setNewsLimitReadCallback(NewsLimitReadCallbackImpl callback) {
		this.callback = callback;
	}

	public void clickToReadNews(ReturnNewsDTO dto, PartDTO part) {
		// Sign-in is required only when both conditions hold; a null or empty group counts as open
		// news and skips the login check.
		if (!TextUtils.isEmpty(dto.getJurisdictionGroup()) && !ILoginService.getIntance().isUserLogin()) {
			context.startActivity(new Intent(context, LoginActivity.class));
		} else {
			callback.gotoNewsContent(dto, part);
		}
	}
}
