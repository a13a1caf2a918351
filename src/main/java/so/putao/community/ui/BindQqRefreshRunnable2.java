/*
 * Posted by BindQqCallback2; refreshes the SNS bindings of that callback's activity on the UI
 * thread.
 */
package so.putao.community.ui;

class BindQqRefreshRunnable2 implements Runnable {
    final BindQqCallback2 listener;

    BindQqRefreshRunnable2(BindQqCallback2 callback) {
        listener = callback;
    }

    @Override
    public void run() {
        listener.activity.refreshSnsBindings();
    }
}
