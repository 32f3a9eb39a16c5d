/*
 * Looks up the AppId key in AddressConfig on every call, and gives null when the key is absent.
 */
package com.jh.common.app.application;

public class AppSystem {
	private static final AppSystem instance = new AppSystem();

	public static AppSystem getInstance() {
		return instance;
	}

	public String getAppId() {
		return AddressConfig.getInstance().getAddress("AppId");
	}
}
