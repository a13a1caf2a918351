/*
 * Removes the picked photo from PostStatusActivity and closes the dialog.
 */
package so.putao.community.ui;

import android.view.View;

import so.putao.community.widget.StyledDialog;

class ClearImageClickListener implements View.OnClickListener {
    final PostStatusActivity activity;
    final StyledDialog dialog;

    ClearImageClickListener(PostStatusActivity activity, StyledDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        try {
            // The bitmap, the preview and imagePath are all reset. An exception skips the
            // remaining steps, including the dismiss.
            activity.bitmap = null;
            activity.picShow.setImageBitmap(null);
            activity.imagePath = "";
            dialog.dismiss();
        } catch (Exception ignore) {
        }
    }
}
