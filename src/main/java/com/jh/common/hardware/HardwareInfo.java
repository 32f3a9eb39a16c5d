/*
 * Reads device identifiers for a context: the ANDROID_ID secure setting, and the MAC address that
 * the Wi-Fi service reports for the current connection.
 */
package com.jh.common.hardware;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.provider.Settings;

public class HardwareInfo {
	private final Context context;

	public HardwareInfo(Context context) {
		this.context = context;
	}

	public String getDeviceId() {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public String getMacAddress() {
		// The Wi-Fi service is fetched through the application context, not through the given
		// context.
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		return wifi.getConnectionInfo().getMacAddress();
	}
}
