/*
 * Loads the image named by an ImageView's tag on a worker thread, from the loader's disk cache or
 * else from the network, and on success posts the view to the loader's handler. Network loads
 * decode bounds first to choose a downscale factor. They then write a PNG copy to the image cache
 * directory and update the memory cache and the loader's byte counter under the same trim rule as
 * the downloader. Thread interruption is checked between steps so a cancelled task stops without
 * posting.
 */
package com.obvezo.core.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.widget.ImageView;

import com.obvezo.core.CoreApplication;
import com.obvezo.core.cache.CacheKeys;
import so.putao.community.CommunityHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;

class ImageViewLoader implements Runnable{
    ImageView imageView;
	final AsyncImageLoader loader;
	public ImageViewLoader(AsyncImageLoader loader, ImageView imageView) {
		super();
		this.loader = loader;
		this.imageView = imageView;
	}
	
    /**
     * Makes a single attempt with no retry. Any failure yields null unless a bitmap was already
     * decoded before it, in which case that bitmap is returned.
     */
    protected Bitmap loadBitmap(String url){
    	Bitmap bitmap = null;
	    try {
            System.currentTimeMillis();
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(5000);
            connection.connect();
            connection.getInputStream();
            byte[] bytes = readBytes(connection.getInputStream());

            if(Thread.interrupted()){
                return null;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);

            int w = options.outWidth;
            int h = options.outHeight;

            // The factor is the smaller of the width and height ratios to the screen, using
            // integer division. On a 1080x1920 screen a 4000x3000 image gives min(3, 1) = 1 and is
            // decoded at full size; a 4320x7680 image gives min(4, 4) = 4 and is decoded at
            // quarter size in RGB_565.
            int maxSize = Math.min(w / CommunityHelper.screenWidth, h / CommunityHelper.screenHeight);

            if (maxSize > 1) {
                options = new BitmapFactory.Options();
                options.inSampleSize = maxSize;
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            } else {
                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }

            File dir = new File(CoreApplication.getInstance().getImageCachePath());
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(dir, CacheKeys.encodeKey(url));
            FileOutputStream fos = new FileOutputStream(file);
            if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
                fos.flush();
                fos.close();
            }

            // The counter resets when the cache is empty, and reaching the getSyncType() value
            // trims the cache and restarts the count at this image's size.
            if(loader.cache!=null){
            	if(loader.cache.size() == 0){
            		loader.cachedBytes = 0;
            	}
            	loader.cachedBytes += bytes.length;
            	if(loader.cachedBytes >= CommunityHelper.getSyncType()){
            		loader.cache.trimCache();
            		loader.cachedBytes = bytes.length;
            	}
            	loader.cache.putBitmap(url, new SoftReference<Bitmap>(bitmap));
            }
	     } catch (OutOfMemoryError e) {
	         e.printStackTrace();
	         if(loader.cache!=null){
	             loader.cache.trimCache();
	         }
             if (bitmap!=null && !bitmap.isRecycled())
             {
                 bitmap.recycle();
             }
	         bitmap=null;
	         System.gc();
	     } catch (Exception e) {
	        if(bitmap==null || bitmap.isRecycled()){
	        	e.printStackTrace();
	        	bitmap=null;
	        }
	     }
		return bitmap;
	}

    /**
     * Unlike the downloader's readStream, this lets IOException propagate to the catch in
     * loadBitmap.
     */
    public byte[] readBytes(InputStream inputStream) throws IOException {
        // this dynamically extends to take the bytes you read
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();

        // this is storage overwritten on each iteration with bytes
        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];

        // we need to know how may bytes were read to write them to the byteBuffer
        int len = 0;
        while ((len = inputStream.read(buffer)) != -1) {
            byteBuffer.write(buffer, 0, len);
        }

        // and then we can return your byte array.
        byte[] bytes = byteBuffer.toByteArray();

        byteBuffer.flush();
        byteBuffer.close();
        inputStream.close();
        return bytes;
    }
    
	@Override
	public void run() {
		String url = (String) imageView.getTag();
        // Thread.interrupted() also clears the flag, so the later check only sees an interrupt
        // that arrives after this one.
        if(url==null || Thread.interrupted()){
    		return;
    	}
        Bitmap bitmap=null;
        if(loader.cache!=null){
        	bitmap = loader.cache.loadBitmapFromDisk(url);
        }
        if (bitmap == null)
        {
        	bitmap = loadBitmap(url);
        }
        if(Thread.interrupted() || bitmap==null){
        	return ;
        }
    	// Only the view is sent, not the bitmap; a null bitmap or an interrupt returns before this
    	// point.
    	Message msg = new Message();
        msg.what = 1;
        msg.obj = imageView;
    	loader.handler.sendMessage(msg);

	}

}
