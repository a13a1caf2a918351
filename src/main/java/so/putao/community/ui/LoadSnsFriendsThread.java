/*
 * Starts an asynchronous friend fetch for the activity's snsId on a separate thread; the result
 * arrives through LoadSnsFriendsCallback.
 */
package so.putao.community.ui;

import com.obvezo.core.net.AuthProvider;
import so.putao.community.CommunityHelper;

/**
 * 获取sns好友列表
 */
class LoadSnsFriendsThread extends Thread {
    final SingleSnsToFriendActivity activity;

    LoadSnsFriendsThread(SingleSnsToFriendActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        AuthProvider provider = CommunityHelper.getPreferences().getAuthProvider(activity.snsId);
        // With no stored provider for this snsId nothing is fetched and no list is delivered.
        if(provider != null)
            provider.fetchUsersAsync(activity, activity.snsId, new LoadSnsFriendsCallback(this));
    }
}
