/*
 * Bitmap helpers for the crop screens; recycle() is called only on a live bitmap, so calling
 * release twice does nothing more.
 */
package com.obvezo.core.media.crop;

import android.graphics.Bitmap;

/**
 * Picture helpers of the crop screens.
 */
public class CropUtil {

    /**
     * Frees the bitmap's pixels; a null bitmap is left alone.
     */
    public static void release(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
