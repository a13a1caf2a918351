/*
 * Fetches one image URL on a worker thread, trying the disk cache first and then the network with
 * retries, and hands the result, possibly null, to the callback registry. Downloaded bytes are
 * decoded twice: first for bounds to pick a sample size, then for pixels. The bitmap is then
 * written as PNG to the image cache directory and added to the memory cache. A static byte counter
 * shared by all instances tracks how much has been cached since the last trim.
 */
package com.obvezo.core.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;

import com.obvezo.core.CoreApplication;
import com.obvezo.core.cache.BitmapCache;
import com.obvezo.core.cache.CacheKeys;
import so.putao.community.CommunityHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;

public class BitmapDownloader implements Runnable {
	File cacheDir;
	/**
	 * Shared by every instance; each constructor call overwrites it with the passed value, so the
	 * most recently built downloader sets the starting count.
	 */
	public static int cachedBytes;
	private BitmapCache cache;
	private String url;
	private int retryCount;
	private ImageCallbackRegistry callback;
	private boolean reload;
	private boolean keepAlive;

	public BitmapDownloader(String url,
			ImageCallbackRegistry callback, BitmapCache cache, int retryCount, int imageSize, boolean reload, int cachedBytes, boolean keepAlive ) {
		this.url = url;
		this.cache = cache;
		this.retryCount = retryCount;
		this.reload = reload;
		this.callback = callback;
		BitmapDownloader.cachedBytes = cachedBytes;
		this.keepAlive = keepAlive;
		if (cacheDir == null) {
			cacheDir = new File(CoreApplication.getInstance().getImageCachePath());
		}
	}
	
	/**
	 * Makes up to retryCount attempts; zero or a negative count skips the loop and returns null.
	 * Only an Exception leads to another attempt, after a one-second pause, while an
	 * OutOfMemoryError ends the method at once.
	 */
	protected Bitmap downloadBitmap(){
		HttpURLConnection connection = null;
		Bitmap bitmap = null;
		for (int i = 1; i <= this.retryCount; i++) {
			try {
	            System.currentTimeMillis();
				URL downUrl = new URL(url);

				connection = (HttpURLConnection) downUrl.openConnection();
				connection.setConnectTimeout(5*1000);
				connection.connect();

	            byte[] bytes = readStream(connection.getInputStream());
	            
	            BitmapFactory.Options options = new BitmapFactory.Options();
	            options.inJustDecodeBounds = true;
	            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
	            // scale down by screen width plus up to 3 steps by file size; small files stay full size
	            int widthFactor = options.outWidth / CommunityHelper.screenWidth;
	            int sizeFactor = bytes.length / 512000;
	            if (sizeFactor > 3) {
	            	sizeFactor = 3;
	            }
	            // Example with a 1080-pixel screen: a 3000-pixel-wide, 1,200,000-byte file gives
	            // widthFactor 2 and sizeFactor 2, so sampleSize is 5.
	            int sampleSize = sizeFactor + widthFactor + 1;
	            if (bytes.length < 153600) {
	            	sampleSize = 1;
	            }
	            options.inSampleSize = sampleSize;
	            options.inJustDecodeBounds = false;
	            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);

	            if (!cacheDir.exists()) {
	                cacheDir.mkdirs();
	            }
	            File file = new File(cacheDir, CacheKeys.encodeKey(url));
	            FileOutputStream fos = new FileOutputStream(file);
	            if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
	                fos.flush();
	                fos.close();
	            }
	            // The counter restarts at zero when the cache is empty; once it reaches the
	            // getSyncType() value the cache is trimmed and counting restarts from this image's
	            // size.
	            if(cache!=null){
	            	if(cache.size() == 0){
	            		cachedBytes = 0;
	            	}
	            	cachedBytes += bytes.length;
	            	if(cachedBytes >= CommunityHelper.getSyncType()){
	            		cache.trimCache();
	            		cachedBytes = bytes.length;
	            	}
	            	cache.putBitmap(url, new SoftReference<Bitmap>(bitmap));
	            }
				return bitmap;
			} catch(OutOfMemoryError e){
				e.printStackTrace();
				if(cache!=null){
	            	 cache.trimCache();
	            }
				if (bitmap!=null && !bitmap.isRecycled())
                {
					bitmap.recycle();
                }
	            bitmap=null;
	            System.gc();
	            return bitmap;
			} catch (Exception e) {
				// A failure after decoding, for instance while writing the file, still returns the
				// decoded bitmap; a failure before it, including a null from readStream, waits and
				// tries again.
				if(bitmap!=null && !bitmap.isRecycled()){
					return bitmap;
				}
				SystemClock.sleep(1000);
			}	finally {
				// Runs for every attempt, including the ones that return, so each opened
				// connection is closed.
				if (connection != null) {
					connection.disconnect();
				}
			}
		}
		return bitmap;
	}


	protected void deliverBitmap(String url, Bitmap bitmap) {
		this.callback.notifyCallbacks(url, bitmap);
	}
	/**
	 * Copies the whole stream into memory in 1024-byte chunks and returns null instead of throwing
	 * on any failure, trimming the cache first if memory ran out.
	 */
	public byte[] readStream(InputStream inputStream) {
		// this dynamically extends to take the bytes you read
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

        // this is storage overwritten on each iteration with bytes
        byte[] buffer = new byte[1024];

        // we need to know how may bytes were read to write them to the byteBuffer
        int len;
        byte[] bytes = null;

        try {
	        while ((len = inputStream.read(buffer)) != -1) {
	            outputStream.write(buffer, 0, len);
	        }
	
	        // and then we can return your byte array.
	        bytes = outputStream.toByteArray();
	        outputStream.flush();
	        outputStream.close();
	        inputStream.close();
        } catch(OutOfMemoryError e) {
            if (cache!=null)
            {
            	cache.trimCache();
            }
            bytes = null;
            System.gc();
        } catch (Exception e) {
        	bytes = null;
            System.gc();
        }
        return bytes;
    }
	@Override
	public void run() {
		Bitmap bitmap = null;
		if(cache!=null){
			bitmap = cache.loadBitmapFromDisk(url);
		}
		if (bitmap == null)
        {
            bitmap = downloadBitmap();
        }
		// Delivers even a null bitmap so the waiting handlers can fall back to their placeholder.
		deliverBitmap(url, bitmap);
		

	}
}
