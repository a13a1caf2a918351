/*
 * On the UI thread, shows the new-sns dialog and starts the reload thread matching the activity's
 * snsId; any other id only shows the dialog.
 */
package so.putao.community.ui;

class ReloadFriendsUiRunnable implements Runnable {
    final ReloadFriendsRunnable parent;

    ReloadFriendsUiRunnable(ReloadFriendsRunnable parent){
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.showNewSnsDialog();

        // 1: sina, 2: qq, 3: renren
        if(parent.activity.snsId == 1 || parent.activity.snsId == 2){
            new LoadFriendsThread(this).start();
        }else if(parent.activity.snsId == 3){
            new RenrenReloadThread(this).start();
        }
    }
}
