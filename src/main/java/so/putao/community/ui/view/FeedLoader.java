/*
 * Starts timeline requests for the StatusTabView's current tab. Both request counters are reset
 * first. Then each bound network whose tab is shown adds one pending request and starts its load;
 * tab 0 counts as showing every network. Networks 1 and 2 load through UserSession.loadTimeline
 * with callbacks, and network 3 runs RenrenFeedFetcher in the background.
 */
package so.putao.community.ui.view;

import so.putao.community.CommunityHelper;
import so.putao.community.UserSession;

class FeedLoader implements Runnable {
    final StatusTabView owner;

    FeedLoader(StatusTabView statustabview) {
        owner = statustabview;
    }

    public void run() {
        owner.pendingRequests = 0;
        owner.completedRequests = 0;
        UserSession usersession = CommunityHelper.getPreferences();
        // Example: on tab 1 with all three networks bound, only this branch runs, and
        // pendingRequests ends at 1.
        if (CommunityHelper.getPreferences().isSinaBound() && (owner.currentTab == 0 || owner.currentTab == 1)) {
            owner.pendingRequests = 1 + owner.pendingRequests;
            usersession.loadTimeline(usersession.sinaUserId, 1, new SinaFeedCallback(this));
        }
        if (CommunityHelper.getPreferences().isTencentBound() && (owner.currentTab == 0 || owner.currentTab == 2)) {
            owner.pendingRequests = 1 + owner.pendingRequests;
            usersession.loadTimeline(usersession.tencentUserId, 2, new TencentFeedCallback(this));
        }
        if (CommunityHelper.getPreferences().isRenrenBound() && (owner.currentTab == 0 || owner.currentTab == 3)) {
            owner.pendingRequests = 1 + owner.pendingRequests;
            CommunityHelper.runInBackground(new RenrenFeedFetcher(this));
        }
    }
}
