/*
 * Reloads the stored comments for the activity's status. onPreExecute starts the loading indicator
 * and sets hasMore. doInBackground resets page to 1 and loads comments from preferences by status
 * idstr and SNS type. onPostExecute then passes the loaded line to handleCommentLine on the UI
 * thread.
 */
package so.putao.community.ui;

import android.os.AsyncTask;

import so.putao.community.CommunityHelper;

class LoadDetailTask extends AsyncTask<Void, Integer, Void> {
    final WeiboDetailActivity activity;

    LoadDetailTask(final WeiboDetailActivity that) {
        activity = that;
    }

    protected Void doInBackground(final Void... params) {
        // Paging restarts at page 1 on every load, so paging that follows continues from this
        // first page.
        activity.page = 1;
        activity.commentLine = CommunityHelper
                .getPreferences()
                .loadComments(activity.status.idstr,
                        activity.snsType);
        return null;
    }

    protected void onPostExecute(final Void result) {
        activity.handleCommentLine(activity.commentLine);
    }

    @Override
    protected void onPreExecute() {
        activity.startLoadingMore();
        activity.hasMore = true;
    }
}
