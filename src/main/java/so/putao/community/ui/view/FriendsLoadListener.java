/*
 * Result callback passed to loadRelations by FriendsView.init. Both outcomes are moved onto the
 * activity's UI thread as success and failure tasks, because they change views and FriendsView
 * state.
 */
package so.putao.community.ui.view;

import so.putao.community.ResultCallback;

class FriendsLoadListener implements ResultCallback {
    final FriendsView friendsView;

    FriendsLoadListener(FriendsView friendsview) {
        this.friendsView = friendsview;
    }

    @Override
    public void onSuccess(final String tag) {
        friendsView.getActivity().runOnUiThread(new FriendsLoadSuccessTask(this));
    }

    @Override
    public void onFailure(final String tag) {
        friendsView.getActivity().runOnUiThread(new FriendsLoadFailureTask(this));
    }
}
