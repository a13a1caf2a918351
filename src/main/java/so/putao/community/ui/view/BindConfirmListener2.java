/*
 * Confirms binding a phone contact to a chosen social-network user. On the positive click it sends
 * a friend request carrying the user's s_id and sns_id plus all of the contact's mobile numbers.
 * The reply goes to FriendRequestCallback, which reads this listener's fields back.
 */
package so.putao.community.ui.view;

import android.content.DialogInterface;
import android.widget.Toast;

import java.util.ArrayList;

import so.putao.community.CommunityHelper;
import so.putao.community.R;
import so.putao.community.businessbean.NativeContact;
import so.putao.community.businessbean.SnsUser;
import so.putao.community.http.bean.ContactToSnsFriendRequestData;

class BindConfirmListener2 implements DialogInterface.OnClickListener {

	final ContactItemClickListener outer;
	final SnsUser snsUser;
	final NativeContact contact;
	/**
	 * List position of the contact, passed to the contact adapter's setSid once the bind succeeds.
	 */
	final int position;

	BindConfirmListener2(ContactItemClickListener outer2,
			SnsUser user2, NativeContact native2,
			int position) {
		this.outer = outer2;
		snsUser = user2;
		contact = native2;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		final SnsUser user = snsUser;
		final NativeContact native2 = contact;
		if (user != null && native2 != null) {
			// A contact that is already bound gets a short toast, and no request is sent.
			if(native2.isBind()) {
				Toast.makeText(outer.linkPage.getActivity(), R.string.isbound_tip, Toast.LENGTH_SHORT).show();
				return;
			}
			final ContactToSnsFriendRequestData requestData = new ContactToSnsFriendRequestData(
					user.s_id, user.sns_id, new ArrayList<String>(
							native2.mobiles.values()));
			CommunityHelper.postEntityAsync(requestData.getData(),
					new FriendRequestCallback(this, requestData));
		}
	}
}
