/*
 * Confirm action of the guest login prompt raised by the add-contact button. It resets all
 * community state, opens LandingActivity and finishes the hosting activity.
 */
package so.putao.community.ui.view;

import android.content.DialogInterface;
import android.content.Intent;

import so.putao.community.CommunityHelper;
import so.putao.community.ui.LandingActivity;

class LoginDialogListener implements DialogInterface.OnClickListener {
    final FriendsView friendsView;

    LoginDialogListener(FriendsView friendsview) {
        this.friendsView = friendsview;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        CommunityHelper.resetAll();
        Intent intent = new Intent(this.friendsView.getActivity(), LandingActivity.class);
        this.friendsView.getActivity().startActivity(intent);
        this.friendsView.getActivity().finish();
    }
}
