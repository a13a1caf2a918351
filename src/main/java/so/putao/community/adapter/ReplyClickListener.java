/*
 * Reply choice of the mention action dialog. It closes that dialog, then refuses with a toast when
 * the message's sns_id is 1 or 2 and the matching session token is empty. Otherwise it opens a
 * compose dialog from post_reply, where ReplyTextWatcher enforces the 140-character limit and
 * ReplySubmitListener sends the text on OK.
 */
package so.putao.community.adapter;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import so.putao.community.CommunityHelper;
import so.putao.community.R;
import so.putao.community.UserSession;
import so.putao.community.widget.AlertDialogBuilder;

class ReplyClickListener implements View.OnClickListener {
	final CatmeActionListener parent;
	final Dialog dialog;

	ReplyClickListener(CatmeActionListener parent, Dialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		UserSession mUserSession = CommunityHelper.getPreferences();
		// Only sns_id 1 and 2 are checked, against sinaToken and tencentToken; any other network
		// goes straight to the compose dialog.
		if (parent.message.sns_id == 1 && (mUserSession.sinaToken == null || "".equals(mUserSession.sinaToken))) {
			Toast.makeText(parent.parent.activity, R.string.toke_tip_not_bind_sina, Toast.LENGTH_SHORT).show();
			return;
		}
		if (parent.message.sns_id == 2 && (mUserSession.tencentToken == null || "".equals(mUserSession.tencentToken))) {
			Toast.makeText(parent.parent.activity, R.string.toke_tip_not_bind_tencent, Toast.LENGTH_SHORT).show();
			return;
		}
		View view = parent.parent.inflater.inflate(R.layout.post_reply, null);
		EditText input = (EditText) view.findViewById(R.id.content);
		TextView counter = (TextView) view.findViewById(R.id.count);
		input.addTextChangedListener(new ReplyTextWatcher(this, counter));
		// The counter starts at the input's current length out of 140.
		counter.setText(parent.parent.activity.getString(R.string.count, input.getText().length(), 140));
		new AlertDialogBuilder(parent.parent.activity)
				.setTitle(R.string.comment_retwen)
				.setView(view)
				.setPositiveButton(android.R.string.ok, true, new ReplySubmitListener(this, input))
				.setNegativeButton(android.R.string.cancel, null).show();
	}
}
