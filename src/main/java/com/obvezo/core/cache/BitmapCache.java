package com.obvezo.core.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.obvezo.core.CoreApplication;
import com.obvezo.core.image.BitmapDownloader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Process-wide map from URL to a soft reference, so the collector can reclaim bitmaps under memory
 * pressure. The instance methods act on the singleton, not on this.
 */
public class BitmapCache extends LinkedHashMap<String, SoftReference<Bitmap>> {
	private static BitmapCache instance;

	public static synchronized BitmapCache getInstance() {
		if (instance == null) {
			instance = new BitmapCache();
		}
		return instance;
	}

	/**
	 * Returns null when the URL is absent, cleared or recycled. Stale entries are removed along
	 * the way.
	 */
	public Bitmap getBitmap(String url) {
		if (instance.containsKey(url)) {
			try {
				Bitmap bmp = instance.get(url).get();
				if (bmp == null || bmp.isRecycled()) {
					instance.remove(url);
				} else {
					return bmp;
				}
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
				trimCache();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	public synchronized void putBitmap(String url, SoftReference<Bitmap> bitmap) {
		instance.put(url, bitmap);
	}

	/**
	 * Decodes the file whose name is the encoded URL, puts it in memory and adds the file's length
	 * to cachedBytes.
	 */
	public Bitmap loadBitmapFromDisk(String url) {
		Bitmap bitmap = null;
		String key = CacheKeys.encodeKey(url);
		File path = new File(CoreApplication.getInstance().getImageCachePath(), key);
		if (path.exists()) {
			FileInputStream in = null;
			try {
				in = new FileInputStream(path);
				bitmap = BitmapFactory.decodeStream(in);
				if(bitmap != null) {
					instance.putBitmap(url, new SoftReference<Bitmap>(bitmap));
					BitmapDownloader.cachedBytes += path.length();
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
				trimCache();
				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
					bitmap = null;
				}
				System.gc();
			} catch (Throwable e) {
				// other failures are ignored and the bitmap decoded so far is returned
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return bitmap;
	}

	/**
	 * Removes entries in iteration order, keeping the last five. With 20 entries, 15 go. With 6 or
	 * fewer entries, exactly one goes. An empty map is left as is. The bitmaps are not recycled,
	 * since views may still show them; they are freed once nothing holds them.
	 */
	public synchronized void trimCache() {
		if (instance != null) {
			int size = instance.size();
			// Keys are collected first because removing them while iterating the keySet would
			// throw ConcurrentModificationException.
			Map<String, String> tmp = new HashMap<String, String>();
			int i = 0;
			for (String key : instance.keySet()) {
				tmp.put(key, key);
				i++;
				if (i >= size - 5) {
					break;
				}
			}

			for (String key : tmp.keySet()) {
				instance.remove(key);
			}
			tmp.clear();
			// The byte count is reset to zero even though some entries are kept.
			BitmapDownloader.cachedBytes = 0;
		}
	}
}
