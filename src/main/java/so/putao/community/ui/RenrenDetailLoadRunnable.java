/*
 * Fetches comments on the calling thread and posts them to the detail screen's UI thread, where
 * RenrenDetailResultRunnable appends them.
 */
package so.putao.community.ui;

import java.util.List;

class RenrenDetailLoadRunnable implements Runnable {
    final RenrenDetailActivity activity;

    RenrenDetailLoadRunnable(RenrenDetailActivity s) {
        activity = s;
    }

    @Override
    public void run() {
        List comments = this.activity.fetchComments();
        this.activity.runOnUiThread(new RenrenDetailResultRunnable(this, comments));
    }
}
