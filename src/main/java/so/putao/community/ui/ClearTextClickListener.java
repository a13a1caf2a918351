/*
 * Empties PostStatusActivity's text input on click, then closes the dialog.
 */
package so.putao.community.ui;

import android.view.View;

import so.putao.community.widget.StyledDialog;

class ClearTextClickListener implements View.OnClickListener {
    final PostStatusActivity activity;
    final StyledDialog dialog;

    ClearTextClickListener(PostStatusActivity activity, StyledDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The text is cleared before the dismiss, so the field is already empty when the dialog
        // goes away.
        activity.inputText.setText("");
        dialog.dismiss();
    }
}
