/*
 * Positive-button handler of the login prompt built by ForwardClickListener: it calls
 * CommunityHelper.resetAll, starts LandingActivity from the adapter's activity and finishes that
 * activity.
 */
package so.putao.community.adapter;

import android.content.DialogInterface;
import android.content.Intent;

import so.putao.community.CommunityHelper;
import so.putao.community.ui.LandingActivity;

class LoginDialogListener implements DialogInterface.OnClickListener {
    final ForwardClickListener owner;
    LoginDialogListener(ForwardClickListener owner) {
        this.owner= owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CommunityHelper.resetAll();
        Intent intent = new Intent(owner.owner.activity, LandingActivity.class);
        owner.owner.activity.startActivity(intent);
        owner.owner.activity.finish();
    }
}
