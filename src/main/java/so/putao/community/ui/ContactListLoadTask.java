/*
 * Runnable that gets contacts from the activity's showNewSnsDialog and passes the returned object
 * to a ResultCallback2 on the thread that runs it.
 */
package so.putao.community.ui;

import so.putao.community.ResultCallback2;

class ContactListLoadTask implements Runnable {
    final NewRegContactActivity activity;
    final ResultCallback2 callback;

    ContactListLoadTask(NewRegContactActivity activity, ResultCallback2 callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onResult(activity.showNewSnsDialog());
    }
}
