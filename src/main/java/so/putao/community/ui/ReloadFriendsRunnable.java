/*
 * Posts ReloadFriendsUiRunnable to the activity's UI thread, so a friend-list reload can be
 * started from any thread.
 */
package so.putao.community.ui;

class ReloadFriendsRunnable implements Runnable {
    final SingleSnsToFriendActivity activity;

    ReloadFriendsRunnable(SingleSnsToFriendActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new ReloadFriendsUiRunnable(this));
    }
}
