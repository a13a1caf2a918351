/*
 * Loads group data in content mode. It sets the static loading flag, refreshes the adapter,
 * creates the SnsGroupDataManager on first use, takes its show data as statusList and posts
 * message 4.
 */
package so.putao.community.ui.view;

import so.putao.community.businessbean.SnsGroupDataManager;

class ContentLoadRunnable implements Runnable {
   final FriendsFragment owner;

    ContentLoadRunnable(FriendsFragment friendsfragment) {
        owner = friendsfragment;
    }

    public void run() {
        FriendsFragment.isLoading = true;
        owner.refreshAdapter();
        com.d.a.a.a(owner.getActivity(), "v_1_8_1_ContentModelLoadMore");
        // The manager is created and initialised only once; later runs reuse it.
        if (owner.groupDataManager == null) {
            owner.groupDataManager = new SnsGroupDataManager();
            owner.groupDataManager.init();
        }
        owner.statusList = owner.groupDataManager.getShowData();
        // Message 4 is also what GroupDataInitRunnable posts after it fills statusList.
        owner.handler.sendEmptyMessage(4);
    }
}
