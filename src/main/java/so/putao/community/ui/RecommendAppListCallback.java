/*
 * Takes a loaded app list from any thread and posts RecommendAppListRunnable to the activity's UI
 * thread to show it.
 */
package so.putao.community.ui;

import so.putao.community.ResultCallback2;

class RecommendAppListCallback implements ResultCallback2 {
    final RecommendAppActivity activity;

    RecommendAppListCallback(RecommendAppActivity s) {
        activity = s;
    }

    @Override
    public void onResult(Object paramObject) {
        this.activity.runOnUiThread(new RecommendAppListRunnable(this, paramObject));
    }
}
