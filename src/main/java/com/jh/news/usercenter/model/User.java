/*
 * Static helpers for sign-in: isLogined asks ILoginService, login opens LoginActivity, and
 * accountManage opens it with the extra "changeAccount" set to true.
 */
package com.jh.news.usercenter.model;

import android.content.Context;
import android.content.Intent;

import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;

public class User {
	private final String userId;

	public User(String userId) {
		this.userId = userId;
	}

	public static boolean isLogined() {
		return ILoginService.getIntance().isUserLogin();
	}

	public static void login(Context context) {
		context.startActivity(new Intent(context, LoginActivity.class));
	}

	/** Opens the sign-in page to change account. */
	public static void accountManage(Context context) {
		context.startActivity(new Intent(context, LoginActivity.class).putExtra("changeAccount", true));
	}
}
