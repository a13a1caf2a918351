/*
 * Click handler that opens InvitedFriendActivity from the recommend-app screen; it starts the
 * screen without waiting for a result.
 */
package so.putao.community.ui;

import android.content.Intent;
import android.view.View;

class RecommendAppInviteListener implements View.OnClickListener {
    final RecommendAppActivity activity;

    RecommendAppInviteListener(RecommendAppActivity s) {
        activity = s;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity, InvitedFriendActivity.class);
        this.activity.startActivity(intent);
    }
}
