/*
 * Shows progress on the UI thread after each contact is synced. It reveals both detail labels,
 * writes "synced/total" from syncedCount and the current contacts size, and sets the bar to the
 * integer percentage.
 */
package so.putao.community.ui;

import android.view.View;
import android.widget.TextView;

import so.putao.community.R;

class SyncProgressUpdater implements Runnable
{
    final SyncContactTask owner;

    SyncProgressUpdater(SyncContactTask owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        TextView syncingDetail = (TextView) owner.activity.findViewById(R.id.syncing_detail);
        TextView syncingPreDetail = (TextView) owner.activity.findViewById(R.id.syncing_detail_pre);
        syncingPreDetail.setVisibility(View.VISIBLE);
        syncingDetail.setVisibility(View.VISIBLE);
        syncingDetail.setText(owner.activity.syncedCount + "/" + owner.activity.contacts.size());
        // An empty list skips the division by zero. Example: 7 of 20 gives 700 / 20 = 35.
        if (owner.activity.contacts.size() != 0)
        {
            int progress = (int) (owner.activity.syncedCount * 100 / owner.activity.contacts.size());
            owner.activity.progressBar.setProgress(progress);
        }
    }
}
