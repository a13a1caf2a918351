/*
 * Runs on the UI thread after a Sina bind succeeds. It sets the adapter to tab type 1, marks the
 * feed as loaded and not loading, and then refreshes the account header.
 */
package so.putao.community.adapter;

class BindSinaRunnable implements Runnable {

    final BindSinaCallback parent;

    BindSinaRunnable(BindSinaCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.parent.adapter.tabType = 1;
        parent.parent.adapter.feedView.dataLoaded = true;
        parent.parent.adapter.feedView.loading = false;
        parent.parent.adapter.feedView.refreshAccountHeader();
    }
}
