package so.putao.community.businessbean;

import android.content.DialogInterface;
import android.content.Intent;

import so.putao.community.CommunityHelper;
import so.putao.community.ui.LandingActivity;

/**
 * The login button of the guest dialog in Status$38.
 */
class Status$38$1 implements DialogInterface.OnClickListener {
    final Status$38 outer;


    Status$38$1(Status$38 this$1) {
        this.outer = this$1;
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
