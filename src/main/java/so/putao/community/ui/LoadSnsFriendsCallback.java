/*
 * Forwards a fetched friend list from the provider's callback to the UI thread of the activity
 * held by LoadSnsFriendsThread.
 */
package so.putao.community.ui;

import so.putao.community.ResultCallback2;

class LoadSnsFriendsCallback implements ResultCallback2 {
    final LoadSnsFriendsThread loader;

    LoadSnsFriendsCallback(LoadSnsFriendsThread loader){
        this.loader = loader;
    }

    @Override
    public void onResult(Object result) {
        loader.activity.runOnUiThread(new LoadSnsFriendsUiRunnable(this, result));
    }
}
