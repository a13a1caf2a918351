/*
 * Saves the gallery's selected picture as a PNG file in an AsyncTask. The background step
 * compresses the shown ImageView's bitmap into the given file. The UI step closes the saving
 * dialog and toasts the outcome. On success it finishes the activity, first setting a result with
 * any added comment.
 */
package so.putao.community.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import so.putao.community.R;

class SaveImageTask extends AsyncTask {
    final RenrenPicItemDetailActivity activity;

    SaveImageTask(RenrenPicItemDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Takes the target file as params[0]. Any failure, such as no selected view or a drawable that
     * is not a BitmapDrawable, returns "fail".
     */
    protected String doSave(File... params) {
        try {
            OutputStream out = new FileOutputStream(params[0]);
            ImageView imageView = (ImageView)
                    activity.gallery.
                            getSelectedView().findViewById(R.id.image);
            ((BitmapDrawable) imageView.getDrawable()).
                    getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            return "success";
        } catch (Exception e) {
            e.printStackTrace();
            return "fail";
        }
    }

    protected void onSaveDone(String result) {
        try {
            activity.savingDialog.cancel();
        } catch (Exception e) {}

        // Only the literal "success" from doSave counts as a save.
        if("success".equals(result)) {
            Toast.makeText(activity.getApplicationContext(),
                    R.string.save_img_success, Toast.LENGTH_LONG).show();

            try {
                // When commentAdded is set, the stored comment fields go back to the caller with
                // check set to true.
                if(activity.commentAdded) {
                    Intent intent = new Intent();
                    intent.putExtra("content", activity.commentContent);
                    intent.putExtra("time", activity.commentTime);
                    intent.putExtra("headurl", activity.commentHeadurl);
                    intent.putExtra("name", activity.commentName);
                    intent.putExtra("uid", activity.commentUid);
                    intent.putExtra("check", true);
                    activity.setResult(Activity.RESULT_OK, intent);
                }

                activity.finish();
            } catch (Exception e) {}
        } else {
            Toast.makeText(activity.getApplicationContext(),
                    R.string.save_img_error, Toast.LENGTH_LONG).show();
        }

        super.onPostExecute(result);
    }

    protected void onSaveProgress(Integer... progress) {
        super.onProgressUpdate(progress);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return doSave((File[])params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onSaveDone((String)result);
    }

    @Override
    protected void onPreExecute() {
        // Shows the saving dialog before the background save begins, and ignores any failure to
        // show it.
        super.onPreExecute();

        try {
            activity.savingDialog.show();
        } catch (Exception e) {}
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        onSaveProgress((Integer[])values);
    }
}
