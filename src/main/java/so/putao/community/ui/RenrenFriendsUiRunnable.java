/*
 * Delivers the loaded friend list, with the activity's snsId, to handleSnsUsers on the UI thread.
 */
package so.putao.community.ui;

import java.util.List;

class RenrenFriendsUiRunnable implements Runnable{
    final RenrenFriendsThread task;
    final List list;

    RenrenFriendsUiRunnable(RenrenFriendsThread task, List list){
        this.task = task;
        this.list = list;
    }

    @Override
    public void run() {
        task.activity.handleSnsUsers(list, task.activity.snsId);
    }
}
