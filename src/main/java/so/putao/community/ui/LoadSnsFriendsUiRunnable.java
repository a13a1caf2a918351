/*
 * On the UI thread, hands the fetched result, cast to a List, and the activity's snsId to
 * handleSnsUsers; a result that isn't a List throws on the cast.
 */
package so.putao.community.ui;

import java.util.List;

class LoadSnsFriendsUiRunnable implements Runnable{
    final Object result;
    final LoadSnsFriendsCallback callback;

    LoadSnsFriendsUiRunnable(LoadSnsFriendsCallback callback, Object result){
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        callback.loader.activity.handleSnsUsers((List) result, callback.loader.activity.snsId);
    }
}
