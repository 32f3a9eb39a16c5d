/*
 * Shows short toasts for a context.
 */
package com.jh.app.util;

import android.content.Context;
import android.widget.Toast;

public class BaseToastV {
	private final Context context;

	private BaseToastV(Context context) {
		this.context = context;
	}

	public static BaseToastV getInstance(Context context) {
		// Each call builds a new wrapper; nothing is cached between calls.
		return new BaseToastV(context);
	}

	public void showToastShort(String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}
