package so.putao.community.ui.view;

import so.putao.community.CommunityHelper;

class LoadSuccessRunnable implements Runnable {
    final LoadCallback parent;

    LoadSuccessRunnable(LoadCallback loadcallback) {
        parent = loadcallback;
    }

    public void run() {
        // Marks the sync done before reloading. Contact mode reloads contacts; content mode shows the
        // stored groups, then rebuild them in the background.
        parent.owner.initialLoading = false;
        CommunityHelper.getPreferences().markContactsLoaded(true);
        FriendsFragment.isLoading = true;
        if (parent.owner.timelineModel == 0) {
            parent.owner.refreshContacts();
            parent.owner.handler.sendEmptyMessage(1);
        } else {
            parent.owner.statusList = CommunityHelper.getDatabaseHelper().getLineModelDao().loadLineModels();
            parent.owner.handler.sendEmptyMessage(4);
            CommunityHelper.runInBackground(new GroupDataInitRunnable(this));
        }
        // Recommendations are stored whichever page is shown.
        CommunityHelper.runInBackground(new RecommendUpdateRunnable(this));
    }
}
