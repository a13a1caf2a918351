/*
 * Posted by BindSinaCallback; refreshes the SNS bindings of that callback's activity on the UI
 * thread.
 */
package so.putao.community.ui;

class BindSinaRefreshRunnable implements Runnable {
    final BindSinaCallback listener;

    BindSinaRefreshRunnable(BindSinaCallback callback) {
        listener = callback;
    }

    @Override
    public void run() {
        listener.activity.refreshSnsBindings();
    }
}
