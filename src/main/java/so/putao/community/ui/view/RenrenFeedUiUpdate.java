/*
 * On the UI thread, passes renrenStatuses to onStatusesLoaded, tagged as network 3.
 */
package so.putao.community.ui.view;

class RenrenFeedUiUpdate implements Runnable {
    final RenrenFeedFetcher parent;

    RenrenFeedUiUpdate(RenrenFeedFetcher renrenfeedfetcher) {
        parent = renrenfeedfetcher;
    }

    public void run() {
        parent.owner.owner.onStatusesLoaded(parent.owner.owner.renrenStatuses, 3);
    }
}
