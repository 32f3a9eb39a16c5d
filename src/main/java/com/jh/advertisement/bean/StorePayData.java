/*
 * Holds one app id, readable through its getter, with no setter.
 */
package com.jh.advertisement.bean;

public class StorePayData {
	private String appId;

	public String getAppId() {
		return appId;
	}
}
