/*
 * Runs on the UI thread with the first Renren load's list.
 */
package so.putao.community.ui.view;

import java.util.List;

import so.putao.community.businessbean.SnsUser;

class RenrenFriendsResultRunnable implements Runnable {
    
    final List friends;
    final RenrenFriendsLoadThread thread;

    RenrenFriendsResultRunnable(RenrenFriendsLoadThread thread, List friends)
    {
        this.thread = thread;
        this.friends = friends;
    }

    @Override
    public void run()
    {
        // snsType is read as this runs, so the type check always matches; only null or empty lists
        // are dropped.
        thread.owner.onSnsUsersLoaded((List<SnsUser>) friends, thread.owner.snsType);
    }
}
