/*
 * Moves a refreshed contact result onto the UI thread through ContactRefreshResultTask. Unlike the
 * task behind ContactLoadCallback, that task does not store the list.
 */
package so.putao.community.ui;

import so.putao.community.ResultCallback2;

class ContactRefreshCallback implements ResultCallback2 {
    final NewRegContactActivity activity;

    ContactRefreshCallback(NewRegContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        activity.runOnUiThread(new ContactRefreshResultTask(this, result));
    }
}
