/*
 * Receives the friend list fetched by LoadFriendsThread and moves it to the UI thread, reaching
 * the activity through LoadFriendsThread, ReloadFriendsUiRunnable and ReloadFriendsRunnable.
 */
package so.putao.community.ui;

import so.putao.community.ResultCallback2;

class LoadFriendsCallback implements ResultCallback2 {
    final LoadFriendsThread parent;

    LoadFriendsCallback(LoadFriendsThread parent){
        this.parent = parent;
    }

    @Override
    public void onResult(Object result) {
        parent.parent.parent.activity.runOnUiThread(new LoadFriendsUiRunnable(this, result));
    }
}
