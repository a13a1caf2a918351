/*
 * AsyncTask for a StatusTabView refresh. onPreExecute resumes loading, the background step posts
 * message 1 and fetches statuses, and onPostExecute redraws from cache and plays the load-up
 * animation.
 */
package so.putao.community.ui.view;

import android.os.AsyncTask;

class RefreshTask extends AsyncTask {
    final StatusTabView owner;

    RefreshTask(StatusTabView statustabview) {
        owner = statustabview;
    }

    protected Void loadData(Void avoid[]) {
        owner.uiHandler.sendEmptyMessage(1);
        owner.fetchStatuses();
        return null;
    }

    /**
     * Runs on the UI thread only after fetchStatuses has returned in the background.
     */
    protected void showResult(Void v) {
        owner.refreshFromCache();
        owner.loadingLayout.startAnimation(owner.loadUpAnimation);
    }

    protected void onPreExecute() {
        owner.resumeLoading();
        super.onPreExecute();
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadData((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showResult((Void) result);
    }
}
