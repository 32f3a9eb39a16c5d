/*
 * Keeps decoded bitmaps by URL in one map for the whole process.
 */
package com.jh.common.image;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The images held in memory.
 */
public class MemoryCache {
	private static final MemoryCache instance = new MemoryCache();
	/**
	 * Every method locks the instance, so puts, size sums and clears never interleave.
	 */
	private final Map<String, Bitmap> images = new LinkedHashMap<String, Bitmap>();

	public static MemoryCache getInstance(Context context) {
		return instance;
	}

	public synchronized void put(String url, Bitmap bitmap) {
		// A second put for the same URL replaces the bitmap and keeps the entry's first place in
		// insertion order.
		images.put(url, bitmap);
	}

	/** The bytes of the images held in memory. */
	public synchronized long getMemoryCacheSize() {
		long size = 0;
		for (Bitmap bitmap : images.values()) {
			size += bitmap.getByteCount();
		}
		return size;
	}

	public synchronized void clear() {
		images.clear();
	}
}
