/*
 * Moves a loaded friend list from the provider callback onto the UI thread of SnsListActivity.
 */
package so.putao.community.ui;

import so.putao.community.ResultCallback2;

class SnsListLoadCallback implements ResultCallback2{
    final SnsListActivity activity;

    SnsListLoadCallback(SnsListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        activity.runOnUiThread(new SnsListLoadUiRunnable(this, result));
    }
}
