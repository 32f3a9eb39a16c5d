/*
 * A single instance for the whole process, built when the class loads, that holds the activity
 * passed to setRootActivity.
 */
package com.jh.common.appmanager;

import android.app.Activity;

public class AppManager {
	private static final AppManager instance = new AppManager();
	private Activity rootActivity;

	public static AppManager getInstance() {
		return instance;
	}

	public void setRootActivity(Activity activity) {
		rootActivity = activity;
	}
}
