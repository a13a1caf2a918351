/*
 * Runs on the UI thread after a QQ bind succeeds. It sets the adapter to tab type 2, marks the
 * feed as loaded and not loading, and then refreshes the account header.
 */
package so.putao.community.adapter;

class BindQqRunnable implements Runnable {

    final BindQqCallback parent;

    BindQqRunnable(BindQqCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.parent.adapter.tabType = 2;

        parent.parent.adapter.feedView.dataLoaded = true;
        parent.parent.adapter.feedView.loading = false;
        parent.parent.adapter.feedView.refreshAccountHeader();
    }
}
