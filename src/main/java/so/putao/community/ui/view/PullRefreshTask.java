/*
 * Pull-to-refresh job for WeiboListFragment. Before it starts, it shows the loading-more state and
 * sets hasMore. In the background it posts message 1 to the fragment's handler and fetches
 * statuses. Back on the UI thread it calls refreshIfNewer and plays loadingUpAnim on
 * loadingLayout.
 */
package so.putao.community.ui.view;

import android.os.AsyncTask;

class PullRefreshTask extends AsyncTask<Void, Void, Void> {
    final WeiboListFragment owner;

    PullRefreshTask(WeiboListFragment weiboListFragment) {
        this.owner = weiboListFragment;
    }

    protected Void runInBackground(Void... params) {
        // sendEmptyMessage only queues the message, so the handler acts on it on its own looper
        // thread while the fetch continues here.
        owner.handler.sendEmptyMessage(1);
        owner.fetchSnsStatuses();
        return null;
    }

    protected void onLoaded(Void result) {
        owner.refreshIfNewer();
        owner.loadingLayout.startAnimation(owner.loadingUpAnim);
    }

    /**
     * The AsyncTask entry points below delegate to runInBackground and onLoaded.
     */
    @Override
    protected Void doInBackground(Void... params) {
        return runInBackground(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        onLoaded(result);
    }

    @Override
    protected void onPreExecute() {
        owner.showLoadingMore();
        com.d.a.a.a(owner.getActivity(), "v_1_8_1_PullRefresh_Wall");
        owner.hasMore = true;
        super.onPreExecute();
    }
}
