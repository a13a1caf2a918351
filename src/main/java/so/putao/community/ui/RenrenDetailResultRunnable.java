/*
 * Appends a fetched comment list to the detail screen on the UI thread, reaching the activity
 * through the loader that created it.
 */
package so.putao.community.ui;

import java.util.List;

class RenrenDetailResultRunnable implements Runnable {
    final RenrenDetailLoadRunnable loader;
    final List comments;

    RenrenDetailResultRunnable(RenrenDetailLoadRunnable s, List list) {
        loader = s;
        this.comments = list;
    }

    @Override
    public void run() {
        this.loader.activity.appendComments(this.comments);
    }
}
