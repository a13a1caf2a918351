package so.putao.community.ui;

import so.putao.community.CommunityHelper;
import so.putao.community.businessbean.Recommend;

/**
 * Pull-to-refresh hooks for the recommend list, working through fields on the activity.
 */
class RecommendPullListener extends com.obvezo.core.widget.pull2refresh.s {
    final RecommendActivity activity;

    RecommendPullListener(RecommendActivity s) {
        activity = s;
    }

    @Override
    public void a() {
        // Clears the all-loaded flags before the reload so paging can continue.
        this.activity.adapter.allLoaded = false;
        Recommend.done = false;
        this.activity.showLoading();
    }

    @Override
    public void b() {
        // Starts the page count again from zero, since the list is reloaded from cache.
        this.activity.loadedPages = 0;
        // Stored on the activity so that c() can display the same list.
        this.activity.recommendList = CommunityHelper.getPreferences().loadRecommends();
    }

    @Override
    public void c() {
        this.activity.showRecommends(this.activity.recommendList);
    }
}
