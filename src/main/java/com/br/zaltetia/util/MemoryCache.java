/*
 * Keeps recently used bitmaps in memory, keyed by URL, and evicts the least recently used ones
 * when the size limit is reached.
 */
package com.br.zaltetia.util;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * 图片的内存缓存, 最多占可用内存的八分之一
 */
public class MemoryCache {

	private static MemoryCache instance = new MemoryCache();
	/**
	 * maxMemory is in bytes and sizeOf returns bytes, so the limit and the entries use one unit;
	 * example: a 256 MB heap gives a 32 MB cap.
	 */
	private LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			// Without this override each bitmap would count as 1, and the limit would become a
			// number of entries.
			return value.getByteCount();
		}
	};

	public static MemoryCache getInstance() {
		return instance;
	}

	public Bitmap getBitmapFromCache(String url) {
		return cache.get(url);
	}

	public void addBitmapToCache(String url, Bitmap bitmap) {
		cache.put(url, bitmap);
	}
}
