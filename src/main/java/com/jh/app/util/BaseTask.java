package com.jh.app.util;

import android.os.Handler;
import android.os.Looper;

import com.jh.exception.JHException;

/**
 * A task whose doTask runs off the main thread; success or fail then runs on the main thread.
 */
public abstract class BaseTask implements Runnable {
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	public abstract void doTask() throws JHException;

	public void success() {
	}

	public void fail(String errorMessage) {
	}

	@Override
	public void run() {
		try {
			doTask();
			mainHandler.post(new Runnable() {
				public void run() {
					success();
				}
			});
		} catch (final Exception e) {
			mainHandler.post(new Runnable() {
				public void run() {
					fail(e.getMessage());
				}
			});
		}
	}
}
