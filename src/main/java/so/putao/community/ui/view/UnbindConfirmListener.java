/*
 * Confirm button of the unbind dialog. It posts a remove request built from the mobile value, the
 * sns id and all of the contact's mobile numbers, shows a progress dialog, and hands the reply to
 * UnbindSnsCallback along with this listener.
 */
package so.putao.community.ui.view;

import android.content.DialogInterface;
import android.widget.CheckBox;

import java.util.ArrayList;

import so.putao.community.CommunityHelper;
import so.putao.community.http.bean.ContactToSnsFriendRemoveRequestData;
import so.putao.community.http.bean.RelationInfo;

class UnbindConfirmListener implements DialogInterface.OnClickListener {
	final ContactProfileView profileView;
	final int snsId;
	final String mobile;
	/**
	 * The dialog's sync checkbox, kept here so that the reply handling can reach it through this
	 * listener.
	 */
	final CheckBox syncBox;

	UnbindConfirmListener(ContactProfileView profileView, int snsId,
                          String mobile, CheckBox syncBox) {
		this.profileView = profileView;
		this.snsId = snsId;
		this.mobile = mobile;
		this.syncBox = syncBox;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		RelationInfo info = profileView.relations.get(snsId);
		ContactToSnsFriendRemoveRequestData requestData = new ContactToSnsFriendRemoveRequestData(
				mobile, snsId, new ArrayList<>(profileView.contact.mobiles.values()));
		CommunityHelper.postWithActivityDialog(profileView.getActivity(), null,
				requestData.getData(), new UnbindSnsCallback(
                this, requestData));
	}

}
