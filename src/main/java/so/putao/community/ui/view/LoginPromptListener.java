/*
 * Confirm button of the guest register prompt. It clears session state with
 * CommunityHelper.resetAll, opens LandingActivity and finishes the current activity, ignoring the
 * dialog and button arguments.
 */
package so.putao.community.ui.view;

import android.content.DialogInterface;
import android.content.Intent;

import so.putao.community.CommunityHelper;
import so.putao.community.ui.LandingActivity;

class LoginPromptListener implements DialogInterface.OnClickListener {
	final CatmeMessageClick owner;

	LoginPromptListener(CatmeMessageClick owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {
		CommunityHelper.resetAll();
		Intent intent = new Intent(this.owner.owner.getActivity(), LandingActivity.class);
		this.owner.owner.getActivity().startActivity(intent);
		this.owner.owner.getActivity().finish();
	}
}
