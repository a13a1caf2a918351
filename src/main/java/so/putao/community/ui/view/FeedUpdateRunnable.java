/*
 * Runs on the UI thread and passes renrenList, which may be null, to loadStatuses under type code
 * 3.
 */
package so.putao.community.ui.view;

class FeedUpdateRunnable implements Runnable {

    final FeedLoadRunnable owner;

    FeedUpdateRunnable(FeedLoadRunnable feedLoadRunnable) {
        this.owner = feedLoadRunnable;
    }

    @Override
    public void run() {
        owner.owner.owner.loadStatuses(owner.owner.owner.renrenList, 3);
    }
}
