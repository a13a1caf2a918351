/*
 * On click, selects tab 2 and hides the refresh button and divider. Unlike the tab 1 listener, it
 * leaves the check state of both tab buttons alone.
 */
package so.putao.community.ui;

import android.view.View;

class SnsFriendTabTwoClickListener implements View.OnClickListener {

    final ContactToSnsFriendActivity activity;
    SnsFriendTabTwoClickListener(ContactToSnsFriendActivity contactToSnsFriendActivity) {
        activity = contactToSnsFriendActivity;
    }

    @Override
    public void onClick(View v) {
        activity.selectTab(2);
        activity.refreshButton.setVisibility(View.GONE);
        activity.divider.setVisibility(View.GONE);
    }
}
