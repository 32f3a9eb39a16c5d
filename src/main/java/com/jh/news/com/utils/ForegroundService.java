/*
 * Service with no binding interface: onBind returns null for every intent.
 */
package com.jh.news.com.utils;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class ForegroundService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
