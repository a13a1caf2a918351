/*
 * Opens the system camera for the post screen: closes the chooser dialog, creates an empty target
 * file stored on the activity, and starts capture under request code 1, which keeps its result
 * apart from the gallery pick's code 2.
 */
package so.putao.community.ui;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;
import java.io.IOException;

class CameraCaptureClickListener implements View.OnClickListener {
    final PostStatusActivity activity;
    final Dialog dialog;


    CameraCaptureClickListener(PostStatusActivity postStatusActivity, Dialog dialog) {
        this.activity = postStatusActivity;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        // Any error from closing the dialog is swallowed so the camera still launches.
        try {
            dialog.cancel();
        } catch(Exception e) {
            // Ignore
        }
        // Launches the system camera
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        activity.cameraFile = new File(PostStatusActivity.cameraDir, activity.createImageFileName());
        // If creating the file throws, EXTRA_OUTPUT is never set, yet the camera intent is still
        // started.
        try {
            activity.cameraFile.createNewFile();
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(activity.cameraFile));
        } catch (IOException e) {
            e.printStackTrace();
        }
        activity.startActivityForResult(cameraIntent, 1);
    }
}
