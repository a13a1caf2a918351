/*
 * Used when the session already has Tencent bound but the contact has no Tencent account. It opens
 * SingleSnsToFriendActivity with the contact, sns id 2 and the contact's own name as snsname, and
 * starts it for result with request code 999.
 */
package so.putao.community.ui.view;

import android.content.Intent;
import android.view.View;

import so.putao.community.ui.SingleSnsToFriendActivity;

class TencentFriendClickListener implements View.OnClickListener {
	final ContactProfileView profileView;

	TencentFriendClickListener(ContactProfileView contactProfileView) {
		this.profileView = contactProfileView;
	}

	@Override
	public void onClick(View v) {
		Intent app = new Intent(profileView.getActivity(),
				SingleSnsToFriendActivity.class);
		app.putExtra("contact", profileView.contact);
		app.putExtra("snsid", 2);
		app.putExtra("snsname", profileView.contact.getName());
		profileView.getActivity().startActivityForResult(app, 999);
	}
}
