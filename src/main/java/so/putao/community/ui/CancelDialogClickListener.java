/*
 * Closes the given StyledDialog on click and leaves the post screen's text and image as they are.
 * ClearTextClickListener and ClearImageClickListener take the same two arguments but also clear
 * content.
 */
package so.putao.community.ui;

import android.view.View;

import so.putao.community.widget.StyledDialog;

class CancelDialogClickListener implements View.OnClickListener {
    final PostStatusActivity activity;
    final StyledDialog dialog;

    CancelDialogClickListener(PostStatusActivity activity, StyledDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
