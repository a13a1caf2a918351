/*
 * On the UI thread, stores the result as the activity's recommendApps list and then displays that
 * list. The result must be a List, or the cast throws.
 */
package so.putao.community.ui;

import java.util.List;

class RecommendAppDataRunnable implements Runnable {
    final RecommendAppDataCallback callback;
    final Object result;

    RecommendAppDataRunnable(RecommendAppDataCallback s, Object obj) {
        callback = s;
        result = obj;
    }

    public void run() {
        this.callback.activity.recommendApps = (List) this.result;
        this.callback.activity.showApps(this.callback.activity.recommendApps);
    }
}
