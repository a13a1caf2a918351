/*
 * Acts as the positive-button handler of the guest login prompt shown before commenting. It
 * reaches the comment listener's Activity through the stored outer reference.
 */
package so.putao.community.businessbean;

import android.content.DialogInterface;
import android.content.Intent;

import so.putao.community.CommunityHelper;
import so.putao.community.ui.LandingActivity;

/**
 * The login button of the guest dialog in LineModelCommentClickListener.
 */
class CommentLoginListener implements DialogInterface.OnClickListener {
    /**
     * The owning comment listener; its mContext is the Activity that starts LandingActivity and is
     * then finished.
     */
    final LineModelCommentClickListener outer;


    CommentLoginListener(LineModelCommentClickListener outer) {
        this.outer = outer;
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
