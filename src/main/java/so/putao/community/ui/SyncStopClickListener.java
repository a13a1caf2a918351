/*
 * Confirms stopping a sync. If a sync is running, it sets stopRequested and shows a "stopping"
 * loading dialog; otherwise it does nothing.
 */
package so.putao.community.ui;

import android.content.DialogInterface;

import so.putao.community.R;
import so.putao.community.widget.LoadingDialog;

class SyncStopClickListener implements DialogInterface.OnClickListener
{
    final SyncActivity activity;

    SyncStopClickListener(SyncActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1)
    {
        if (activity.syncing)
        {
            activity.stopRequested = true;
            // The dialog is created once and kept. Later stops reshow it only if it is hidden, so
            // it is never shown twice at once.
            if (activity.progressDialog == null)
            {
                activity.progressDialog = LoadingDialog.show(activity, R.string.sync_stoping);
            } else if (!activity.progressDialog.isShowing())
            {
                activity.progressDialog.show();
            }
        }
    }
}
