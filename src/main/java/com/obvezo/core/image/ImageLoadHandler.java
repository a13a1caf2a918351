/*
 * Runs on the thread of its Looper and updates one ImageView. Messages with what 0 carry the
 * loaded bitmap in a Bundle, and what 1 carries an Integer progress value for the ProgressBar.
 * Both paths act only while the view's tag still equals the URL this handler was built for, so a
 * view reused for another URL is left alone.
 */
package com.obvezo.core.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.ProgressBar;

public class ImageLoadHandler extends Handler {

	private ProgressBar progressBar;
    private ImageView imageView;
    private String url;
    private Drawable placeholder;

	  public ImageLoadHandler(ImageView imageView, String url,Drawable placeholder, ProgressBar progressBar )
	  {
	    this.imageView = imageView;
	    this.url = url;
	    this.placeholder = placeholder;
	    this.progressBar = progressBar;
	  }

	  protected void handleProgressMessage(Message msg) {
	    int p = ((Integer)msg.obj).intValue();
	    updateProgress(p);
	  }

	  protected boolean updateProgress(int progress) {
	    String url = (String)this.imageView.getTag();
	    if (this.url.equals(url)) {
	      this.progressBar.setProgress(progress);
	      return true;
	    }
	    return false;
	  }

	  protected boolean applyBitmap(Bitmap bitmap, Message msg) {
		    String url = (String)this.imageView.getTag();
		    if (url == null || !url.equals(this.url)){
		    	return false;
		    }
		    // Clearing the tag makes any later result for the same view and URL be ignored. A null
		    // bitmap falls back to the placeholder and returns false.
		    this.imageView.setTag(null);
		    if(bitmap != null)
		    {
			    imageView.setImageBitmap(bitmap);
			    return true;
		    }
		    if(placeholder != null)
		    {
			    imageView.setImageDrawable(placeholder);
		    }
		    return false;
	  }

	  protected final void handleResultMessage(Message msg) {
		Bundle data = msg.getData();
	    Bitmap bitmap = (Bitmap)data.getParcelable("ign:extra_bitmap");
	    applyBitmap(bitmap, msg);
	  }

	  @Override
	  final public void handleMessage(Message msg)
	  {
	    switch (msg.what) {
	    case 0:
	      handleResultMessage(msg);
	      break;
	    case 1:
	      handleProgressMessage(msg);
	      break;
	    }
	  }
}
