/*
 * On the UI thread, passes the reloaded list to handleSnsUsers, reaching the activity through
 * RenrenReloadThread, ReloadFriendsUiRunnable and ReloadFriendsRunnable.
 */
package so.putao.community.ui;

import java.util.List;

class RenrenReloadUiRunnable implements Runnable{
    final RenrenReloadThread task;
    final List list;

    RenrenReloadUiRunnable(RenrenReloadThread task, List list){
        this.task = task;
        this.list = list;
    }

    @Override
    public void run() {
        task.parent.parent.activity.handleSnsUsers(list, task.parent.parent.activity.snsId);
    }
}
