/*
 * Loads the first page of comments for the detail screen as an AsyncTask. On the UI thread,
 * loading starts and paging is turned on. Page 1 is then fetched in the background into the
 * activity, and the result is appended once the fetch is done.
 */
package so.putao.community.ui;

import android.os.AsyncTask;

class RenrenDetailLoadTask extends AsyncTask {
    final RenrenDetailActivity activity;

    RenrenDetailLoadTask(RenrenDetailActivity s) {
        activity = s;
    }

    @Override
    protected void onPreExecute() {
        this.activity.beginLoading();
        this.activity.hasMore = true;
    }

    protected Void loadInBackground(Void... vs) {
        // page must be set before fetchComments so that the fetch starts at page 1.
        this.activity.page = 1;
        this.activity.comments = this.activity.fetchComments();
        return null;
    }

    protected void applyLoadedResult(Void v) {
        // Reads the list the background step stored on the activity; the Void argument carries
        // nothing.
        this.activity.appendComments(this.activity.comments);
    }

    @Override
    protected Object doInBackground(Object[] vs) {
        return loadInBackground();
    }

    @Override
    protected void onPostExecute(Object obj) {
        applyLoadedResult((Void) obj);
    }
}
