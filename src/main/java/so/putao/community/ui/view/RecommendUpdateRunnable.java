/*
 * Background step after a successful sync that copies the recommends held in preferences into the
 * database and then posts message 8 to the fragment's handler.
 */
package so.putao.community.ui.view;

import java.util.List;

import so.putao.community.CommunityHelper;
import so.putao.community.businessbean.Recommend;

class RecommendUpdateRunnable implements Runnable {
    final LoadSuccessRunnable parent;

    RecommendUpdateRunnable(LoadSuccessRunnable loadsuccessrunnable) {
        parent = loadsuccessrunnable;
    }

    public void run() {
        List<Recommend> list = CommunityHelper.getPreferences().getRecommends();
        // A null or empty list skips both the database save and message 8.
        if (list != null && list.size() > 0) {
            CommunityHelper.getDatabaseHelper().getRecommendDao().saveRecommends(list);
            parent.parent.owner.handler.sendEmptyMessage(8);
        }
    }
}
