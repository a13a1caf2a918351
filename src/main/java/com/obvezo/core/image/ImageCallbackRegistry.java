/*
 * Keeps, for each URL, the set of handlers waiting for that image and posts the result to each one
 * once it arrives. Both methods lock the map, so a handler cannot be added while the set for its
 * URL is being notified and removed.
 */
package com.obvezo.core.image;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ImageCallbackRegistry {
	
	protected static String TAG = ImageCallbackRegistry.class.getSimpleName();
	private ConcurrentHashMap<String, Set<ImageLoadHandler>> callbacks;

	public ImageCallbackRegistry() {
		this.callbacks = new ConcurrentHashMap<String, Set<ImageLoadHandler>>();
	}

	public void notifyCallbacks(String url, Bitmap bitmap) {
	    synchronized (callbacks) {
	      Set<ImageLoadHandler> handlers = (Set<ImageLoadHandler>)this.callbacks.get(url);
	      if (handlers != null) {
	        for (ImageLoadHandler handler : handlers) {
	          if (handler != null) {
	            Message msg = handler.obtainMessage();
	            msg.what = 0;
	            Bundle data = new Bundle();
	            data.putString("ign:extra_image_url", url);
	            data.putParcelable("ign:extra_bitmap", bitmap);
	            msg.setData(data);
	            handler.sendMessage(msg);
	          }
	        }
	        // Removing the entry means a later addCallback for the same URL starts a new set and
	        // reports it as new.
	        this.callbacks.remove(url);
	      }
	    }
	}

	/**
	 * Returns true only for the first handler registered for a URL since that URL's last
	 * notification.
	 */
	public boolean addCallback(String url, ImageLoadHandler handler) {
		synchronized (callbacks) {
	      boolean isNew = false;
	      Set<ImageLoadHandler> handlers = (Set<ImageLoadHandler>)this.callbacks.get(url);
	      if (handlers == null)
	        isNew = true;
	      if (isNew)
	      {
	        handlers = new HashSet<ImageLoadHandler>();
	        this.callbacks.put(url, handlers);
	      }
	      handlers.add(handler);
	      return isNew;
		}
	}
}
