/*
 * Holds the app's shared services: the application context, an eight-thread general pool, a
 * single-thread upload pool, the display size and the storage directories. The constructor
 * publishes the instance and the static screen size, so it must run before getInstance(), the
 * image loaders or anything that reads screenWidth. The image loader and the storage directory are
 * built on first request under the instance lock and then reused. The image-cache and save paths
 * are always built under whichever storage directory was chosen first.
 */
package com.obvezo.core;

import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.util.DisplayMetrics;

import com.obvezo.core.cache.BitmapCache;
import com.obvezo.core.image.loader.ImageLoader;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Plain singleton (not an android Application) holding the app context, the two thread pools, the
 * screen size, the storage paths and the shared image loader. BaseApplication creates it once.
 */
public class CoreApplication {
	/**
	 * Set by the constructor; getInstance() returns null before that, and a later construction
	 * replaces it.
	 */
	private static CoreApplication instance;

	/**
	 * Display size in pixels, filled by the constructor; the image loaders divide by both.
	 */
	public static int screenWidth;
	public static int screenHeight;

	private final Context context;
	private final ExecutorService executor = Executors.newFixedThreadPool(8);
	private final ExecutorService uploadPool = Executors.newSingleThreadExecutor();
	private ImageLoader imageLoader;
	private File storageDir;

	public CoreApplication(Application application) {
		context = application;
		instance = this;
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// Clamped to at least 1 so those divisions never divide by zero; a reported width of 0
		// becomes 1.
		screenWidth = Math.max(1, metrics.widthPixels);
		screenHeight = Math.max(1, metrics.heightPixels);
	}

	@SuppressWarnings("unchecked")
	public static <T extends CoreApplication> T getInstance() {
		// Unchecked cast to whatever subclass the caller asks for; a mismatch shows up as a
		// ClassCastException where the caller assigns the result.
		return (T) instance;
	}

	public Context getContext() {
		return context;
	}

	public ExecutorService getExecutor() {
		return executor;
	}

	/**
	 * One thread, so contact upload batches reach the server in the order they were queued.
	 */
	public ExecutorService getUploadPool() {
		return uploadPool;
	}

	public synchronized ImageLoader getImageLoader() {
		if (imageLoader == null) {
			// Built with resource id 0, so this shared loader shows no default picture while
			// loading or on failure.
			imageLoader = new ImageLoader(context, 0);
		}
		return imageLoader;
	}

	public BitmapCache getCacheManager() {
		return BitmapCache.getInstance();
	}

	/**
	 * Drops the in-memory bitmaps; the disk cache stays.
	 */
	public void clearMemoryCache() {
		BitmapCache.getInstance().clear();
	}

	/**
	 * The app context itself, so a broadcast reaches receivers registered with registerReceiver.
	 */
	public Context getBroadcastManager() {
		return context;
	}

	/**
	 * The app's directory on external storage; subclasses name their own.
	 */
	public String getStoragePath() {
		return new File(Environment.getExternalStorageDirectory(), context.getPackageName()).getPath();
	}

	/**
	 * getStoragePath() while external storage is mounted and the directory is writable, else the
	 * app's own files directory.
	 */
	private synchronized File getStorageDir() {
		// Chosen once and kept; a later change in the mount state does not move it.
		if (storageDir == null) {
			File dir = null;
			if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
				dir = new File(getStoragePath());
				// Rejected when the directory neither exists nor can be created, or exists but is
				// not writable.
				if (!(dir.isDirectory() || dir.mkdirs()) || !dir.canWrite()) {
					dir = null;
				}
			}
			if (dir == null) {
				// This can also be null, for example when no external storage is available, hence
				// the internal files directory as the last fallback.
				dir = context.getExternalFilesDir(null);
			}
			if (dir == null) {
				dir = context.getFilesDir();
			}
			storageDir = dir;
		}
		return storageDir;
	}

	/**
	 * Directory of the image disk cache, shared by the downloaders and BitmapCache.
	 */
	public String getImageCachePath() {
		return new File(getStorageDir(), "images").getPath();
	}

	/**
	 * Directory pictures are saved to, or null when it cannot be created.
	 */
	public String getSavePath() {
		File dir = new File(getStorageDir(), "save");
		// Creates the directory on the first call; when a file already sits at that path or mkdirs
		// fails, the result is null, so callers must check it.
		return dir.isDirectory() || dir.mkdirs() ? dir.getPath() : null;
	}
}
