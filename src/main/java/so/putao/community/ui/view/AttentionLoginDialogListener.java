/*
 * Confirm action of the guest login prompt raised from the attention header: it clears all
 * community state, opens LandingActivity and finishes the current activity, reaching that activity
 * through the FriendsView held by the AttentionClickListener.
 */
package so.putao.community.ui.view;

import android.content.DialogInterface;
import android.content.Intent;

import so.putao.community.CommunityHelper;
import so.putao.community.ui.LandingActivity;

class AttentionLoginDialogListener implements DialogInterface.OnClickListener {
    final AttentionClickListener listener;

    AttentionLoginDialogListener(AttentionClickListener att) {
        this.listener = att;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        CommunityHelper.resetAll();
        Intent intent = new Intent(this.listener.friendsView.getActivity(), LandingActivity.class);
        this.listener.friendsView.getActivity().startActivity(intent);
        this.listener.friendsView.getActivity().finish();
    }
}
