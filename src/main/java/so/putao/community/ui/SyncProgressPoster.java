/*
 * Shows sync progress on the UI thread just after the target list is built. It makes both detail
 * labels visible, writes "synced/total" and sets the bar to a percentage based on the size handed
 * in.
 */
package so.putao.community.ui;

import android.view.View;
import android.widget.TextView;

import so.putao.community.R;

class SyncProgressPoster implements Runnable
{
    final SyncLinkedContactsLoader owner;
    final int                      size;

    SyncProgressPoster(SyncLinkedContactsLoader owner, int size)
    {
        this.owner = owner;
        this.size = size;
    }

    @Override
    public void run()
    {
        TextView syncingDetail = (TextView) owner.activity.findViewById(R.id.syncing_detail);
        TextView syncingPreDetail = (TextView) owner.activity.findViewById(R.id.syncing_detail_pre);
        syncingPreDetail.setVisibility(View.VISIBLE);
        syncingDetail.setVisibility(View.VISIBLE);
        // The text uses the live contacts size, while the percentage below uses the size captured
        // when this task was posted.
        syncingDetail.setText(owner.activity.syncedCount + "/" + owner.activity.contacts.size());
        // A size of 0 skips the division and leaves the bar as it was. Example: 5 synced of 12
        // gives 500 / 12 = 41 by integer division.
        if (size != 0)
        {
            int progress = (int) (owner.activity.syncedCount * 100 / size);
            owner.activity.progressBar.setProgress(progress);
        }
    }
}
