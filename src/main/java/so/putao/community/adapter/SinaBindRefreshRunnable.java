/*
 * Runs on the UI thread after a successful Sina bind. It follows the chain of callback, dialog
 * listener, click listener and adapter to call the fragment's bindTabClicks.
 */
package so.putao.community.adapter;

class SinaBindRefreshRunnable implements Runnable {
    final SinaBindCallback callback;

    SinaBindRefreshRunnable(SinaBindCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.dialog.parent.adapter.fragment.bindTabClicks();
    }
}
