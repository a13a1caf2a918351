/*
 * Runs on the UI thread after a successful Tencent bind. It follows the chain of callback, dialog
 * listener, click listener and adapter to call the feed fragment's bindTabClicks.
 */
package so.putao.community.adapter;

class TencentBindRefreshRunnable implements Runnable {
    final TencentBindCallback callback;

    TencentBindRefreshRunnable(TencentBindCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.dialog.parent.adapter.fragment.bindTabClicks();
    }
}
