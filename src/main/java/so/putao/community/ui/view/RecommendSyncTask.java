/*
 * Background task started by HomeRefreshCallback that saves a non-empty recommendation list from
 * the preferences to the database, then sends message 8 so the fragment updates its recommend
 * header.
 */
package so.putao.community.ui.view;

import java.util.List;

import so.putao.community.CommunityHelper;
import so.putao.community.businessbean.Recommend;

 class RecommendSyncTask implements Runnable {
    final HomeRefreshCallback owner;

    RecommendSyncTask(HomeRefreshCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        List<Recommend> list = CommunityHelper.getPreferences().getRecommends();
        // A null or empty list saves nothing and sends no message.
        if (list != null && list.size() > 0) {
            CommunityHelper.getDatabaseHelper().getRecommendDao().saveRecommends(list);
            owner.home.handler.sendEmptyMessage(8);
        }
    }
}
