/*
 * OK handler of the compose dialog. Empty text sends nothing and is not dismissed here; otherwise
 * it closes the dialog and hands the text to a background ReplySendTask.
 */
package so.putao.community.adapter;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import so.putao.community.CommunityHelper;

class ReplySubmitListener implements DialogInterface.OnClickListener {

	final ReplyClickListener parent;
	final EditText input;

	ReplySubmitListener(ReplyClickListener parent, EditText input) {
		this.parent = parent;
		this.input = input;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String text = input.getText().toString();
		if (!TextUtils.isEmpty(text)) {
			dialog.dismiss();
			CommunityHelper.runInBackground(new ReplySendTask(this, text));
		}
	}
}
