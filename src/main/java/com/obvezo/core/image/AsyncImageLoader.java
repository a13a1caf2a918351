/*
 * Loads URL images into ImageViews off the main thread. displayImage tags each view with its URL
 * and answers from the memory cache when it can. A miss becomes a LoadRequest, which is queued
 * while paused or registered with ImageCallbackRegistry, and only the first waiter per URL starts
 * a BitmapDownloader on the three-thread pool. The request and view lists are plain ArrayLists, so
 * callers keep these methods on one thread.
 */
package com.obvezo.core.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;

import com.obvezo.core.cache.BitmapCache;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Image loading engine: memory cache first, then a BitmapDownloader (disk cache, then network)
 * whose result reaches every view waiting on the same URL. While paused, loads are queued and run
 * on resume.
 */
public class AsyncImageLoader {
	final BitmapCache cache = BitmapCache.getInstance();
	/**
	 * Passed to every BitmapDownloader started here; this class never assigns it, so it stays 0
	 * unless a subclass sets it.
	 */
	int cachedBytes;
	/**
	 * what 1 carries an ImageView whose tagged URL is now in the cache.
	 */
	final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				ImageView view = (ImageView) msg.obj;
				// Reads the view's current tag rather than the URL that finished, so a view
				// re-tagged since the request shows only what its new URL has in the cache.
				Bitmap bitmap = cache.getBitmap((String) view.getTag());
				if (bitmap != null) {
					view.setImageBitmap(bitmap);
				}
			}
		}
	};
	private final ExecutorService executor = Executors.newFixedThreadPool(3);
	private final ImageCallbackRegistry registry = new ImageCallbackRegistry();
	private final List<LoadRequest> pendingRequests = new ArrayList<LoadRequest>();
	private final List<ImageView> boundViews = new ArrayList<ImageView>();
	private boolean paused;

	/**
	 * Shows loading at once, then the bitmap of url, or failed if it cannot be loaded.
	 */
	public void displayImage(String url, ImageView view, Drawable loading, Drawable failed) {
		view.setImageDrawable(loading);
		if (TextUtils.isEmpty(url)) {
			// With the tag cleared, resume() skips this view and the main-thread handler finds no
			// URL to show for it.
			view.setTag(null);
			return;
		}
		view.setTag(url);
		Bitmap bitmap = cache.getBitmap(url);
		if (bitmap != null) {
			view.setImageBitmap(bitmap);
			return;
		}
		LoadRequest request = new LoadRequest(this, url, null, failed, new ImageLoadHandler(view, url, failed, null));
		if (paused) {
			// Held until resume(), which starts every queued request in the order it was queued.
			pendingRequests.add(request);
		} else {
			start(request);
		}
	}

	private void start(LoadRequest request) {
		// Only the first request for a URL starts a download; later ones wait on it.
		if (registry.addCallback(request.url, request.handler)) {
			executor.execute(new BitmapDownloader(request.url, registry, cache, 3, 0, false, cachedBytes, false));
		}
	}

	public BitmapCache getCache() {
		return cache;
	}

	/**
	 * Remembers a view whose tag holds a URL, so resume() loads it.
	 */
	public void bindView(ImageView view) {
		if (!boundViews.contains(view)) {
			boundViews.add(view);
		}
	}

	/**
	 * Loads the URL in the view's tag in the background and shows it when done.
	 */
	public void loadImage(ImageView view) {
		// Removed first so a later resume() does not load the same view a second time.
		boundViews.remove(view);
		executor.execute(new ImageViewLoader(this, view));
	}

	public void pause() {
		paused = true;
	}

	public void resume() {
		paused = false;
		// Copying and then clearing empties the queue before any request starts, so each queued
		// request is started exactly once.
		List<LoadRequest> requests = new ArrayList<LoadRequest>(pendingRequests);
		pendingRequests.clear();
		for (LoadRequest request : requests) {
			start(request);
		}
		// Iterates over a copy because loadImage() removes each view from boundViews. Views
		// without a tag are dropped by the clear below without being loaded.
		List<ImageView> views = new ArrayList<ImageView>(boundViews);
		for (ImageView view : views) {
			if (view.getTag() != null) {
				loadImage(view);
			}
		}
		boundViews.clear();
	}
}
