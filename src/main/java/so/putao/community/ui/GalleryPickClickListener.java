package so.putao.community.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class GalleryPickClickListener implements View.OnClickListener {
    final PostStatusActivity activity;
    final Dialog dialog;

    GalleryPickClickListener(PostStatusActivity postStatusActivity, Dialog dialog) {
        this.activity = postStatusActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Errors from closing the dialog are ignored so the picker still opens.
        try {
            dialog.cancel();
        } catch(Exception e) {
            // Ignore
        }
        Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT);

        pickIntent.setType("image/*");
        activity.startActivityForResult(pickIntent, 2);
    }
}
