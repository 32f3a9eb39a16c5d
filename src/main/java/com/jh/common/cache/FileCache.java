package com.jh.common.cache;

import android.content.Context;

import java.io.File;

/**
 * The image files kept in the cache folder.
 */
public class FileCache {
	private final File folder;

	private FileCache(Context context) {
		folder = new File(context.getCacheDir(), "images");
		folder.mkdirs();
	}

	public static FileCache getInstance(Context context) {
		return new FileCache(context);
	}

	/** The bytes of the files in the cache folder. */
	public long getFileCacheSize() {
		long size = 0;
		for (File file : folder.listFiles()) {
			size += file.length();
		}
		return size;
	}

	public void clear() {
		for (File file : folder.listFiles()) {
			file.delete();
		}
	}
}
