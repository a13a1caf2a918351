/*
 * OK handler for the reply dialog. With non-empty text it shows the loading dialog, starts
 * RetweetCommentRunnable in the background and closes the dialog; with empty text it does nothing.
 */
package so.putao.community.ui;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import so.putao.community.CommunityHelper;

class RetweetDialogConfirmListener implements DialogInterface.OnClickListener {
    final RenrenCommentItemClickListener listener;
    final EditText input;
    /**
     * Raw list position of the tapped row, headers included.
     */
    final int position;

    RetweetDialogConfirmListener(RenrenCommentItemClickListener s, EditText input, int i) {
        this.listener = s;
        this.input = input;
        position = i;
    }

    @Override
	public void onClick(DialogInterface dialog, int paramInt) {
		 String content = this.input.getText().toString();
		 if (!TextUtils.isEmpty(content)) {
			 try {
				 // A failure to show the loading dialog is ignored so the reply is still sent.
				 listener.activity.loadingDialog.show();
			 } catch (Exception e) {
				 
			 }
			 CommunityHelper.runInBackground(new RetweetCommentRunnable(this, content));
			 dialog.dismiss();
		 }
	}
}
