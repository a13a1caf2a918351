/*
 * Calls showNewSnsDialog on the recommend-app activity and passes whatever it returns to the
 * callback given at construction, on whichever thread runs it.
 */
package so.putao.community.ui;

import so.putao.community.ResultCallback2;

class RecommendAppCallbackRunnable implements Runnable {
    final RecommendAppActivity activity;
    final ResultCallback2 callback;

    RecommendAppCallbackRunnable(RecommendAppActivity s, ResultCallback2 callback) {
        this.activity = s;
        this.callback = callback;
    }

    public void run() {
        callback.onResult(this.activity.showNewSnsDialog());
    }
}
