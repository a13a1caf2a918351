/*
 * Starts a feed load for each linked network the fragment should show. For each of keys 1, 2 and 3
 * in relationMap, when a relation exists and snsType is 0 or equals that key, it counts the key in
 * totalSns and starts a load. Keys 1 and 2 load a timeline through the preferences with
 * TimelinePage1Callback or TimelinePage2Callback. Key 3 runs FeedLoadRunnable in the background.
 * Each path ends by handing its statuses to loadStatuses on the UI thread.
 */
package so.putao.community.ui.view;

import so.putao.community.CommunityHelper;
import so.putao.community.http.bean.RelationInfo;

class RelationLoadTask implements Runnable {

    final WeiboListFragment owner;

    RelationLoadTask(WeiboListFragment weiboListFragment) {
        this.owner = weiboListFragment;
    }

    @Override
    public void run() {
        // Both counters are zeroed first, so a rerun does not add to the counts from the previous
        // run.
        owner.totalSns = 0;
        owner.loadedCount = 0;
        // An snsType of 0 selects every linked key. For example, with relations for keys 1 and 2
        // and snsType 2, only key 2 loads and totalSns ends at 1.
        if (owner.relationMap.get(1) != null && (owner.snsType == 0 || owner.snsType == 1)) {
            owner.totalSns++;
            RelationInfo info = owner.relationMap.get(1);
            CommunityHelper.getPreferences().loadTimeline(info.s_id, 1, new TimelinePage1Callback(this));
        }
        if (owner.relationMap.get(2) != null && (owner.snsType == 0 || owner.snsType == 2)) {
            owner.totalSns++;
            RelationInfo info2 = owner.relationMap.get(2);
            CommunityHelper.getPreferences().loadTimeline(info2.s_id, 2, new TimelinePage2Callback(this));
        }
        if (owner.relationMap.get(3) != null && (owner.snsType == 0 || owner.snsType == 3)) {
            owner.totalSns++;
            CommunityHelper.runInBackground(new FeedLoadRunnable(this));
        }
    }
}
