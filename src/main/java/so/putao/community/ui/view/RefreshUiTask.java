/*
 * Posted to the UI thread on a pull refresh in timeline model 0; it refreshes the contact list,
 * then starts timeline sync with argument 0.
 */
package so.putao.community.ui.view;

import so.putao.community.CommunityHelper;

 class RefreshUiTask implements Runnable {
    final HomeRefreshCallback owner;

    RefreshUiTask(HomeRefreshCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.home.refreshContacts();
        CommunityHelper.startTimelineSync(0);
    }
}
