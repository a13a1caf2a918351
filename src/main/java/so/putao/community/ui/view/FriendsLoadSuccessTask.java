/*
 * UI-thread follow-up to a successful relation load: it ends loading and re-filters the list.
 */
package so.putao.community.ui.view;

import so.putao.community.CommunityHelper;

class FriendsLoadSuccessTask implements Runnable {
    final FriendsLoadListener callback;

    FriendsLoadSuccessTask(FriendsLoadListener fls) {
        this.callback = fls;
    }

    @Override
    public void run() {
        callback.friendsView.loading = false;

        // Persisting the loaded flag makes the next FriendsView.init start a pull refresh instead
        // of another loadRelations call.
        CommunityHelper.getPreferences().markContactsLoaded(true);
        callback.friendsView.filterContacts();
    }
}
