/*
 * Opens InvitedFriendActivity from NewRegContactActivity on click. The contact screen is not
 * finished, so it stays on the back stack.
 */
package so.putao.community.ui;

import android.content.Intent;
import android.view.View;

class InviteFriendClickListener implements View.OnClickListener {
    final NewRegContactActivity activity;

    InviteFriendClickListener(NewRegContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, InvitedFriendActivity.class);
        activity.startActivity(intent);
    }
}
