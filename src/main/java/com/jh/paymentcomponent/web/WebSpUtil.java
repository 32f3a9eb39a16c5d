/*
 * A single holder, created eagerly, for three strings about the current custom page.
 * GetAlipayInfoTask and GetStoreInfoTask read its app id, and clearCustom sets all three back to
 * null.
 */
package com.jh.paymentcomponent.web;

/**
 * The custom page being shown: its URL, name and store app id.
 */
public class WebSpUtil {
	private static final WebSpUtil instance = new WebSpUtil();
	private String custom_url;
	private String custom_name;
	private String custom_appId;

	public static WebSpUtil getInstance() {
		return instance;
	}

	public String getCustom_url() {
		return custom_url;
	}

	public void setCustom_url(String url) {
		custom_url = url;
	}

	public void setCustom_name(String name) {
		custom_name = name;
	}

	public String getCustom_appId() {
		return custom_appId;
	}

	public void setCustom_appId(String appId) {
		custom_appId = appId;
	}

	public void clearCustom() {
		custom_url = null;
		custom_name = null;
		custom_appId = null;
	}
}
