/*
 * Opens the clear-text dialog only when the input field holds at least one character; a tap on an
 * empty field does nothing.
 */
package so.putao.community.ui;

import android.view.View;

class SubmitIfTextClickListener implements View.OnClickListener {
    final PostStatusActivity activity;

    SubmitIfTextClickListener(PostStatusActivity postStatusActivity) {
        this.activity = postStatusActivity;
    }

    @Override
    public void onClick(View v) {
        if(activity.inputText.getText().toString().length() > 0) {
            activity.showClearTextDialog();
        }
    }
}
