/*
 * Stores ad settings in the private advertise_setting preferences file.
 */
package com.jh.contact.util;

import android.content.Context;
import android.content.SharedPreferences;

public class AdvertiseSetting {
	private final SharedPreferences preferences;

	private AdvertiseSetting(Context context) {
		preferences = context.getSharedPreferences("advertise_setting", Context.MODE_PRIVATE);
	}

	public static AdvertiseSetting getInstance(Context context) {
		// Each call opens the preferences anew.
		return new AdvertiseSetting(context);
	}

	/** Keeps the class name of the home screen. */
	public void setHomePaper(String className) {
		// commit writes the value before it returns.
		preferences.edit().putString("homePaper", className).commit();
	}
}
