/*
 * On the UI thread, passes the fetched result, cast to a List, with the activity's snsId to
 * handleSnsUsers.
 */
package so.putao.community.ui;

import java.util.List;

class LoadFriendsUiRunnable implements Runnable{
    final Object result;
    final LoadFriendsCallback callback;

    LoadFriendsUiRunnable(LoadFriendsCallback callback, Object result){
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        callback.parent.parent.parent.activity.handleSnsUsers((List) result, callback.parent.parent.parent.activity.snsId);
    }
}
