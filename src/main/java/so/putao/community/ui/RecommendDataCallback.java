/*
 * Forwards a loaded recommend list to the recommend screen by posting RecommendDataRunnable on its
 * UI thread.
 */
package so.putao.community.ui;

import so.putao.community.ResultCallback2;

class RecommendDataCallback implements ResultCallback2 {
    final RecommendActivity activity;

    RecommendDataCallback(RecommendActivity s) {
        activity = s;
    }

    @Override
    public void onResult(Object object) {
        this.activity.runOnUiThread(new RecommendDataRunnable(this, object));
    }
}
