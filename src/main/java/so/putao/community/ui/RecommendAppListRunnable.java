/*
 * Shows the posted result on the UI thread without storing it on the activity, unlike
 * RecommendAppDataRunnable.
 */
package so.putao.community.ui;

import java.util.List;

class RecommendAppListRunnable implements Runnable {
    final RecommendAppListCallback callback;
    final Object result;

    RecommendAppListRunnable(RecommendAppListCallback s, Object obj) {
        callback = s;
        result = obj;
    }

    public void run() {
        this.callback.activity.showApps((List) this.result);
    }
}
