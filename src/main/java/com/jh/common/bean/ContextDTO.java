/*
 * Builds the value of the ApplicationContext header: Base64 over a small JSON object holding the
 * app id from AppSystem and the signed-in user's id.
 */
package com.jh.common.bean;

import android.text.TextUtils;

import com.jh.common.app.application.AppSystem;
import com.jh.common.login.ILoginService;
import com.jh.util.Base64Util;

/**
 * The ApplicationContext header that every request carries: the app id and the user id.
 */
public class ContextDTO {

	public static class UnInitiateException extends RuntimeException {
		public UnInitiateException() {
			super("no app id");
		}
	}

	public static String getUserId() {
		String userId = ILoginService.getIntance().getLoginUserId();
		// With no signed-in user, this returns an empty string.
		return userId == null ? "" : userId;
	}

	public static String getEncodedString() {
		String appId = AppSystem.getInstance().getAppId();
		// A null or empty app id throws UnInitiateException, so NetworkUtils.post stops before it
		// connects.
		if (TextUtils.isEmpty(appId)) {
			throw new UnInitiateException();
		}
		// Example: app id a1 and no user give {"AppId":"a1","UserId":""}, and those bytes are then
		// Base64-encoded.
		return Base64Util.encode(("{\"AppId\":\"" + appId + "\",\"UserId\":\"" + getUserId() + "\"}").getBytes());
	}
}
