/*
 * On the UI thread, casts the result to a List and passes it to SnsListActivity.handleSnsUsers,
 * with no snsId argument.
 */
package so.putao.community.ui;

import java.util.List;

class SnsListLoadUiRunnable implements Runnable{
    final SnsListLoadCallback callback;
    final Object result;

    SnsListLoadUiRunnable(SnsListLoadCallback callback, Object result){
        this.callback = callback;
        this.result = result;
    }
    @Override
    public void run() {
        callback.activity.handleSnsUsers((List) result);
    }
}
