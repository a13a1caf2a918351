/*
 * Handles the positive button of the guest login prompt shown before forwarding. It reaches the
 * forward listener's Activity through the stored outer reference.
 */
package so.putao.community.businessbean;

import android.content.DialogInterface;
import android.content.Intent;

import so.putao.community.CommunityHelper;
import so.putao.community.ui.LandingActivity;

/**
 * The login button of the guest dialog in LineModelForwardClickListener.
 */
class ForwardLoginListener implements DialogInterface.OnClickListener {
    /**
     * The owning forward listener; its mContext both starts LandingActivity and is finished.
     */
    final LineModelForwardClickListener outer;


    ForwardLoginListener(LineModelForwardClickListener outer) {
        this.outer = outer;
    }

    /**
     * State is reset before LandingActivity starts. finish() then drops the current Activity, so
     * Back does not return to it.
     */
    public void onClick(DialogInterface dialog, int which) {
        CommunityHelper.resetAll();
        Intent intent = new Intent(this.outer.mContext, LandingActivity.class);
        this.outer.mContext.startActivity(intent);
        this.outer.mContext.finish();
    }
}
