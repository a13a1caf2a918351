/*
 * Drives pull-to-refresh for the recommend-app screen. onPreRefresh shows loading and turns paging
 * back on, onRefresh reloads the apps into the activity, and onPostRefresh shows them.
 */
package so.putao.community.ui;

class RecommendAppPullListener extends com.obvezo.core.widget.pull2refresh.PullDownRefreshListener {
    final RecommendAppActivity activity;

    RecommendAppPullListener(RecommendAppActivity s) {
        activity = s;
    }

    @Override
    public void onPreRefresh() {
        this.activity.showLoading();
        this.activity.hasMore = true;
    }

    @Override
    public void onRefresh() {
        // Resets the load counter so that later paging starts from the beginning.
        this.activity.loadCount = 0;
        // Kept on the activity so that onPostRefresh() shows exactly this list.
        this.activity.apps = this.activity.reloadApps();
    }

    @Override
    public void onPostRefresh() {
        this.activity.showApps(this.activity.apps);

    }
}
