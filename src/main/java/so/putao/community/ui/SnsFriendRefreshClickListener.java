/*
 * On click, refreshes the SNS data of the current tab page, but only when some account is bound.
 * The page is cast to RelatedNotifyView, so the cast throws ClassCastException if another page
 * type is current.
 */
package so.putao.community.ui;

import android.view.View;

import so.putao.community.CommunityHelper;
import so.putao.community.ui.view.RelatedNotifyView;

class SnsFriendRefreshClickListener implements View.OnClickListener {

    final ContactToSnsFriendActivity activity;
    SnsFriendRefreshClickListener(ContactToSnsFriendActivity contactToSnsFriendActivity) {
        activity = contactToSnsFriendActivity;
    }

    @Override
    public void onClick(View v) {
        if (CommunityHelper.getPreferences().isAnyBound()) {
            ((RelatedNotifyView) activity.tabManager.getCurrentPage()).refreshSns();
        }
    }
}
