/*
 * Closes the given StyledDialog on click and changes nothing on PostStatusActivity. It behaves the
 * same as CancelDialogClickListener.
 */
package so.putao.community.ui;

import android.view.View;

import so.putao.community.widget.StyledDialog;

class DismissDialogClickListener implements View.OnClickListener {
    final PostStatusActivity activity;
    final StyledDialog dialog;

    DismissDialogClickListener(PostStatusActivity activity, StyledDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
