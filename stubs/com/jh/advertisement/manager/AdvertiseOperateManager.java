/*
 * Ad stand-in: the ad component's manager. An ad view sets handler; none does here.
 */
package com.jh.advertisement.manager;

import android.os.Handler;

public class AdvertiseOperateManager {
	private static final AdvertiseOperateManager instance = new AdvertiseOperateManager();
	public Handler handler;

	public static AdvertiseOperateManager getInstance() {
		return instance;
	}
}
