/*
 * Empties the cached images: the shared MemoryCache, and a FileCache built for this context.
 */
package com.jh.common.image;

import android.content.Context;

import com.jh.common.cache.FileCache;

public class ImageLoader {
	private final Context context;

	public ImageLoader(Context context) {
		this.context = context;
	}

	/** Empties the memory and the file cache. */
	public void clearCache() {
		MemoryCache.getInstance(context).clear();
		FileCache.getInstance(context).clear();
	}
}
