/*
 * Rotates PostStatusActivity's bitmap by activity.imageSource degrees and shows the result in both
 * image views. It then recycles the old bitmap and closes the progress dialog.
 */
package so.putao.community.ui;

import android.graphics.Bitmap;
import android.graphics.Matrix;

class RotateImageTask implements Runnable {
    final PostStatusActivity activity;

    RotateImageTask(PostStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            Bitmap oldBitmap = activity.bitmap;
            int bitmapWidth = activity.bitmap.getWidth(); // 获得图片的宽，高
            int bitmapHeight = activity.bitmap.getHeight(); // 获得图片的宽，高

            Matrix matrix = new Matrix();
            matrix.postRotate(activity.imageSource);
            // createBitmap uses the full width and height with the rotation matrix and returns a
            // new bitmap, so the old one can be recycled once both views show the new one.
            activity.bitmap = Bitmap.createBitmap(oldBitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, false);

            activity.originalView.setImageBitmap(activity.bitmap);

            activity.picShow.setImageBitmap(activity.bitmap);

            if (oldBitmap != null) {
                oldBitmap.recycle();
            }
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The dialog is closed even when rotation throws, because ShowProgressClickListener makes
        // it non-cancelable.
        if (activity.tipDialog != null && activity.tipDialog.isShowing()) {
            activity.tipDialog.dismiss();
        }
    }
}
