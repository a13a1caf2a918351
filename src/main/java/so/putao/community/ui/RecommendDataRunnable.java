/*
 * On the UI thread, casts the posted object to a List and passes it to showRecommends; a result
 * that is not a List throws.
 */
package so.putao.community.ui;

import java.util.List;

class RecommendDataRunnable implements Runnable {
    final RecommendDataCallback callback;
    final Object object;

    RecommendDataRunnable(RecommendDataCallback s, Object obj) {
        callback = s;
        object = obj;
    }

    public void run() {
        this.callback.activity.showRecommends((List) this.object);
    }
}
