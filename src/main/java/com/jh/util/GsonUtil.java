package com.jh.util;

import com.google.gson.GsonBuilder;

public class GsonUtil {

	/** Parses the JSON, or gives null where it can't. */
	public static <T> T parseMessage(String json, Class<T> type) {
		try {
			return new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create().fromJson(json, type);
		} catch (RuntimeException e) {
			return null;
		}
	}
}
