/*
 * Pull-down refresh hooks for the friends list. Before a refresh the search is cleared, during it
 * a session refresh is attempted and a RefreshDoneTask is queued on the UI thread, and afterwards
 * the loading flags are cleared.
 */
package so.putao.community.ui.view;

import com.analytics.event.EventAgent;
import com.obvezo.core.widget.pull2refresh.PullDownRefreshListener;

import so.putao.community.CommunityHelper;

class FriendsPullRefreshListener
        extends PullDownRefreshListener {
    final FriendsView friendsView;

    FriendsPullRefreshListener(FriendsView friendsview) {
        this.friendsView = friendsview;
    }

    @Override
    public void onPreRefresh() {
        this.friendsView.clearSearch();
        EventAgent.logEvent(this.friendsView.getActivity(), "v_1_8_1_PullRefresh_Friends");
    }

    @Override
    public void onRefresh() {
        // The loading flag keeps a pull from overlapping the initial relation load or another
        // refresh; while it is set, the pull does nothing here.
        if (!this.friendsView.loading) {
            this.friendsView.loading = true;
            this.friendsView.refreshing = true;
            // loadFailed and the loaded mark change only when tryRefresh reports true;
            // RefreshDoneTask is queued either way.
            if (CommunityHelper.getPreferences().tryRefresh(true)) {
                EventAgent.reportEvent(this.friendsView.getActivity(), "1_2_2_SnsRefreshEven");
                this.friendsView.loadFailed = false;
                CommunityHelper.getPreferences().markContactsLoaded(true);
            }
            this.friendsView.getActivity().runOnUiThread(new RefreshDoneTask(this));
        }
    }

    @Override
    public void onPostRefresh() {
        this.friendsView.loading = false;
        this.friendsView.adapter.setLoadingState(false);
    }
}
