/*
 * On click, switches ContactToSnsFriendActivity to tab 1 and checks relatedTab in place of
 * recommendTab. It also shows the refresh button and divider that SnsFriendTabTwoClickListener
 * hides.
 */
package so.putao.community.ui;

import android.view.View;

class SnsFriendTabOneClickListener implements View.OnClickListener {

    final ContactToSnsFriendActivity activity;
    SnsFriendTabOneClickListener(ContactToSnsFriendActivity contactToSnsFriendActivity) {
        activity = contactToSnsFriendActivity;
    }

    @Override
    public void onClick(View v) {
        activity.selectTab(1);
        activity.recommendTab.setChecked(false);
        activity.relatedTab.setChecked(true);
        activity.refreshButton.setVisibility(View.VISIBLE);
        activity.divider.setVisibility(View.VISIBLE);
    }
}
