/*
 * Dismisses the loading dialog on the UI thread once PhotoLoadRunnable ends, and ignores any
 * failure to dismiss.
 */
package so.putao.community.ui;

class DismissProgressRunnable implements Runnable {
    final PhotoLoadRunnable parent;

    DismissProgressRunnable(PhotoLoadRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        try {
            parent.activity.loadingDialog.dismiss();
        } catch (Exception e) {}
    }
}
