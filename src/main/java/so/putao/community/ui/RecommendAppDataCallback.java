/*
 * Receives loaded app data, possibly off the UI thread, and hands it to RecommendAppDataRunnable
 * on the activity's UI thread.
 */
package so.putao.community.ui;

import so.putao.community.ResultCallback2;

class RecommendAppDataCallback implements ResultCallback2 {
    final RecommendAppActivity activity;

    RecommendAppDataCallback(RecommendAppActivity s) {
        activity = s;
    }

    @Override
    public void onResult(Object paramObject) {
        this.activity.runOnUiThread(new RecommendAppDataRunnable(this, paramObject));
    }
}
