/*
 * Runs on the UI thread after the initial relation load fails: it flags the failure, ends the
 * loading state, re-filters the contacts already held and shows a long toast asking the user to
 * pull down to refresh.
 */
package so.putao.community.ui.view;

import android.widget.Toast;

class FriendsLoadFailureTask implements Runnable {
    final FriendsLoadListener callback;

    FriendsLoadFailureTask(FriendsLoadListener fls) {
        this.callback = fls;
    }

    @Override
    public void run() {
        callback.friendsView.loadFailed = true;
        callback.friendsView.loading = false;
        callback.friendsView.filterContacts();
        Toast.makeText(callback.friendsView.getActivity(), "获取联系关联关系失败,请下拉刷新.", Toast.LENGTH_LONG).show();
    }
}
