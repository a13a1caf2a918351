/*
 * Pull-to-refresh for the recommend screen. Before the refresh it stops load-more and clears
 * Recommend.done. During the refresh it reloads the saved recommendations from the preferences,
 * and afterwards it shows them.
 */
package so.putao.community.ui;

import so.putao.community.CommunityHelper;
import so.putao.community.businessbean.Recommend;

class RecommendPullListener extends com.obvezo.core.widget.pull2refresh.PullDownRefreshListener {
    final RecommendActivity activity;

    RecommendPullListener(RecommendActivity s) {
        activity = s;
    }

    @Override
    public void onPreRefresh() {
        this.activity.adapter.loadingMore = false;
        // Recommend.done is static, so clearing it affects every user of Recommend, not only this
        // screen.
        Recommend.done = false;
        this.activity.showLoading();
    }

    @Override
    public void onRefresh() {
        // Starts the page count again from zero for the next load-more.
        this.activity.loadedPages = 0;
        // Stored on the activity so that onPostRefresh() can display the same list.
        this.activity.recommendList = CommunityHelper.getPreferences().getRecommends();
    }

    @Override
    public void onPostRefresh() {
        this.activity.showRecommends(this.activity.recommendList);
    }
}
