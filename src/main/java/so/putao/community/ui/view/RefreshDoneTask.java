/*
 * UI-thread end of a pull refresh: it starts the 500 ms check that leads to the contact-change
 * broadcast and re-filters the list.
 */
package so.putao.community.ui.view;

class RefreshDoneTask implements Runnable {
    final FriendsPullRefreshListener task;

    RefreshDoneTask(FriendsPullRefreshListener frl) {
        this.task = frl;
    }

    @Override
    public void run() {
        this.task.friendsView.handler.sendEmptyMessageDelayed(2, 500L);
        this.task.friendsView.filterContacts();
    }
}
