/*
 * Click handler that dismisses the StyledDialog given at construction; it also keeps a reference
 * to the PostStatusActivity that built it.
 */
package so.putao.community.ui;

import android.view.View;

import so.putao.community.widget.StyledDialog;

class DismissDialogClickListener2 implements View.OnClickListener {
    final PostStatusActivity activity;
    final StyledDialog dialog;

    DismissDialogClickListener2(PostStatusActivity postStatusActivity, StyledDialog styledDialog) {
        this.activity = postStatusActivity;
        this.dialog = styledDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
