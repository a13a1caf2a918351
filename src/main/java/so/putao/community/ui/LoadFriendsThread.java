/*
 * Fetches the friend list for networks 1 and 2 off the UI thread, through the stored AuthProvider
 * for the activity's snsId.
 */
package so.putao.community.ui;

import com.obvezo.core.net.AuthProvider;
import so.putao.community.CommunityHelper;

/**
 * 获取sina或qq好友列表
 */
class LoadFriendsThread extends Thread {
    final ReloadFriendsUiRunnable parent;

    LoadFriendsThread(ReloadFriendsUiRunnable parent){
        this.parent = parent;
    }

    @Override
    public void run() {
        // The activity is reached through ReloadFriendsUiRunnable, then ReloadFriendsRunnable.
        AuthProvider provider = CommunityHelper.getPreferences().getAuthProvider(parent.parent.activity.snsId);
        // The result comes back through LoadFriendsCallback.
        provider.fetchUsersAsync(parent.parent.activity, parent.parent.activity.snsId, new LoadFriendsCallback(this));
    }
}
