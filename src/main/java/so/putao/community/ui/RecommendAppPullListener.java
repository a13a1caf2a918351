package so.putao.community.ui;

/**
 * Pull-to-refresh hooks for the app list, working through fields on the activity.
 */
class RecommendAppPullListener extends com.obvezo.core.widget.pull2refresh.s {
    final RecommendAppActivity activity;

    RecommendAppPullListener(RecommendAppActivity s) {
        activity = s;
    }

    @Override
    public void a() {
        this.activity.showLoading();
        // Set again so that loading more is possible after a refresh.
        this.activity.hasMore = true;
    }

    @Override
    public void b() {
        // The load count starts again from zero because the list is rebuilt.
        this.activity.loadCount = 0;
        // Kept on the activity so that c() shows exactly this list.
        this.activity.apps = this.activity.ReloadApps();
    }

    @Override
    public void c() {
        this.activity.showApps(this.activity.apps);

    }
}
