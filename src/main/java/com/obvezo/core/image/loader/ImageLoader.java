/*
 * Extends AsyncImageLoader with a fixed default picture and with device contact photos. URL loads
 * fetch the default drawable from resources on each call and pass it as both the loading and the
 * failure image. Contact photos are queried from the contacts provider on the calling thread,
 * decoded and set directly, without going through the cache.
 */
package com.obvezo.core.image.loader;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.provider.ContactsContract;
import android.widget.ImageView;

import com.obvezo.core.image.AsyncImageLoader;

/**
 * The app's image loader: URL images through AsyncImageLoader, with a default picture, and device
 * contact photos.
 */
public class ImageLoader extends AsyncImageLoader {
	private final Context context;
	private final int defaultResId;

	/**
	 * defaultResId is shown while loading and when nothing can be loaded; 0 for none.
	 */
	public ImageLoader(Context context, int defaultResId) {
		this.context = context;
		this.defaultResId = defaultResId;
	}

	public void displayImage(String url, ImageView view) {
		// With defaultResId 0 both drawables are null, so the view is cleared while its image
		// loads.
		Drawable drawable = defaultResId != 0 ? context.getResources().getDrawable(defaultResId) : null;
		displayImage(url, view, drawable, drawable);
	}

	/**
	 * width and height are size hints; the downloader scales by screen size instead.
	 */
	public void displayImage(String url, ImageView view, int width, int height) {
		displayImage(url, view);
	}

	/**
	 * Shows the device contact photo whose data row id is photoId, else the default picture.
	 */
	public void loadAvatar(ImageView view, long photoId) {
		Bitmap bitmap = null;
		if (photoId > 0) {
			Cursor cursor = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI,
					new String[]{ContactsContract.CommonDataKinds.Photo.PHOTO}, ContactsContract.Data._ID + "=?",
					new String[]{String.valueOf(photoId)}, null);
			if (cursor != null) {
				// getBlob is read twice; this first read only tests whether the first row has a
				// photo blob.
				if (cursor.moveToFirst() && cursor.getBlob(0) != null) {
					byte[] bytes = cursor.getBlob(0);
					bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
				}
				cursor.close();
			}
		}
		// The tag is cleared so that resume() does not replace this photo with a URL load.
		view.setTag(null);
		if (bitmap != null) {
			view.setImageBitmap(bitmap);
		} else {
			// With defaultResId 0 this clears the image, since resource id 0 sets no drawable.
			view.setImageResource(defaultResId);
		}
	}
}
