/*
 * Runnable that holds a bundle and calls MainActivity.onInitialized with it whenever the task is
 * run.
 */
package so.putao.community;

import android.os.Bundle;

class BundleTask implements Runnable {
    final MainActivity activity;
    final Bundle bundle;
    BundleTask(MainActivity mainActivity, Bundle bundle) {
        this.activity = mainActivity;
        this.bundle = bundle;
    }
    @Override
    public void run() {
        activity.onInitialized(bundle);
    }
}
