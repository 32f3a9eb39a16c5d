/*
 * An Application base class that holds the activity passed to setRootActivity.
 */
package com.jh.common.application;

import android.app.Activity;
import android.app.Application;

public class PublicApplication extends Application {
	private Activity rootActivity;

	public void setRootActivity(Activity activity) {
		rootActivity = activity;
	}
}
