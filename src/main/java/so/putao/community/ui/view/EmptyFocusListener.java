/*
 * Focus listener attached to the friends search input; it keeps its FriendsView reference but
 * takes no action on focus changes.
 */
package so.putao.community.ui.view;

import android.view.View;

class EmptyFocusListener implements View.OnFocusChangeListener {
    final FriendsView friendsView;

    EmptyFocusListener(FriendsView friendsview) {
        this.friendsView = friendsview;
    }

    @Override
    public void onFocusChange(View paramView, boolean paramBoolean) {
    }
}
