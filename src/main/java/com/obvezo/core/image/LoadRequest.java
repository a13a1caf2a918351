/*
 * Holds the details of one image request: the owning loader, the URL, a progress bar, a
 * placeholder and the handler that will show the result.
 */
package com.obvezo.core.image;

import android.graphics.drawable.Drawable;
import android.widget.ProgressBar;

class LoadRequest
{
	final AsyncImageLoader owner;
    String url;
    ProgressBar progressBar;
    Drawable placeholder;
    ImageLoadHandler handler;
	
	public LoadRequest(AsyncImageLoader loader, String url, 
			ProgressBar progress, Drawable placeholder,ImageLoadHandler handler ) {
		this.owner = loader;
		this.url = url;
		this.progressBar = progress;
		this.placeholder = placeholder;
		this.handler = handler;
	}
}
