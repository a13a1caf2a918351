package so.putao.community.businessbean;

import android.content.DialogInterface;
import android.content.Intent;

import so.putao.community.CommunityHelper;
import so.putao.community.ui.LandingActivity;

/**
 * The login button of the guest dialog in Status$39.
 */
class Status$39$1 implements DialogInterface.OnClickListener {
    final Status$39 outer;


    Status$39$1(Status$39 this$1) {
        this.outer = this$1;
    }

    /**
     * Resets all state first, then opens LandingActivity and finishes this Activity, so Back will
     * not come back here.
     */
    public void onClick(DialogInterface dialog, int which) {
        CommunityHelper.resetAll();
        Intent intent = new Intent(this.outer.mContext, LandingActivity.class);
        this.outer.mContext.startActivity(intent);
        this.outer.mContext.finish();
    }
}
