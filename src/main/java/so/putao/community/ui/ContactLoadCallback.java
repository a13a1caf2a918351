/*
 * Receives a contact load result, which may arrive off the UI thread, and hands it to
 * ContactLoadResultTask on the activity's UI thread.
 */
package so.putao.community.ui;

import so.putao.community.ResultCallback2;

class ContactLoadCallback implements ResultCallback2 {
    final NewRegContactActivity activity;

    ContactLoadCallback(NewRegContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        activity.runOnUiThread(new ContactLoadResultTask(this, result));
    }
}
