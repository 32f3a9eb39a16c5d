/*
 * Returns the activity's default display, from which its width and height can be read.
 */
package com.jh.news.com.utils;

import android.app.Activity;
import android.view.Display;

public class Utils {

	public static Display getScreenWidthAndHeight(Activity activity) {
		return activity.getWindowManager().getDefaultDisplay();
	}
}
