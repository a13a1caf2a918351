/*
 * Dialog button handler that resets all CommunityHelper state, opens LandingActivity and finishes
 * the current activity.
 */
package so.putao.community.ui.view;

import android.content.DialogInterface;
import android.content.Intent;

import so.putao.community.CommunityHelper;
import so.putao.community.ui.LandingActivity;

class LogoutClickListener2 implements DialogInterface.OnClickListener {
    final FriendsFragment owner;

    LogoutClickListener2(FriendsFragment friendsfragment) {
        owner = friendsfragment;
    }

    public void onClick(DialogInterface arg0, int arg1) {
        // State is reset before the landing screen starts, so that screen opens with nothing left
        // over from the old session.
        CommunityHelper.resetAll();
        // 跳转到登录界面
        Intent i = new Intent(owner.getActivity(), LandingActivity.class);
        owner.getActivity().startActivity(i);
        // finish removes the current activity, so the back button does not return to it.
        owner.getActivity().finish();
    }
}
