/*
 * Handles the reset button of a sync dialog: it closes the dialog and sets syncedCount back to 0,
 * so the next count starts from zero.
 */
package so.putao.community.ui;

import android.app.Dialog;
import android.view.View;

class SyncResetClickListener implements View.OnClickListener
{
    final SyncActivity activity;
    final Dialog   dialog;

    SyncResetClickListener(SyncActivity activity, Dialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        dialog.dismiss();
        activity.syncedCount = 0;
    }
}
