/*
 * Handles the reply dialog's OK button. It reads the typed text and, if it is non-empty, shows the
 * loading dialog, starts a CommentPostTask in the background and dismisses the dialog.
 */
package so.putao.community.ui;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import so.putao.community.CommunityHelper;

class CommentDialogClickListener implements DialogInterface.OnClickListener {
    final CommentItemClickListener parent;
    final EditText editText;
    final int position;

    CommentDialogClickListener(CommentItemClickListener parent,
                               EditText editText,
                               int position) {
        this.parent = parent;
        this.editText = editText;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        final String text = editText.getText().toString();

        // Empty text skips both the post and the explicit dismiss.
        if(!TextUtils.isEmpty(text)) {
            try {
                // A failure to show the loading dialog is swallowed, so the post still starts.
                parent.activity.loadingDialog.show();
            } catch (Exception e) {
            }
            CommunityHelper.runInBackground(new CommentPostTask(this, text));
            dialog.dismiss();
        }
    }
}
