/*
 * Runs on the UI thread with freshly loaded SNS users. It clears the search box, closes the
 * loading dialog and sorts the list. It then rebuilds the per-section counts from the index
 * letters, gives list, counts and labels to the adapter, and shows the user count as the search
 * hint.
 */
package so.putao.community.ui;

import java.util.Collections;
import java.util.List;

import so.putao.community.CommunityHelper;
import so.putao.community.R;

class SnsListUpdater implements Runnable
{
    final List snsUsers;
    final SnsListLoader owner;

    SnsListUpdater(SnsListLoader owner, List snsUsers)
    {
        this.owner = owner;
        this.snsUsers = snsUsers;
    }

    @Override
    public void run()
    {
        owner.activity.searchEdit.setText("");
        owner.dialog.dismiss();
        // A fresh array with one slot per section label, so counts from an earlier load are not
        // added on top.
        owner.activity.sectionCounts = new int[owner.activity.sectionLabels.length];
        // Sorting needs Comparable elements. It runs before counting and before the adapter gets
        // the list, so both see the same order.
        Collections.sort(snsUsers);
        owner.activity.snsUsers = snsUsers;

        CommunityHelper.countIndexLetters(snsUsers, owner.activity.sectionCounts);
        owner.activity.adapter.setData(snsUsers, owner.activity.sectionCounts, owner.activity.sectionLabels);
        // Example: 25 users formats sns_count with 25.
        owner.activity.searchEdit.setHint(owner.activity.getString(R.string.sns_count, snsUsers.size()));
    }
}
