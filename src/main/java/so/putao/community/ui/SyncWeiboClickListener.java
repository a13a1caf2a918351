/*
 * Handles the share button of the sync result dialog: it closes the dialog and runs SyncShareTask
 * in the background, which reads position and checkBox from this listener.
 */
package so.putao.community.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckedTextView;

import so.putao.community.CommunityHelper;

class SyncWeiboClickListener implements View.OnClickListener
{
    final SyncActivity        activity;
    final Dialog          dialog;
    final int             position;
    final CheckedTextView checkBox;

    SyncWeiboClickListener(SyncActivity activity, Dialog dialog, int position, CheckedTextView checkBox)
    {
        this.activity = activity;
        this.dialog = dialog;
        this.position = position;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v)
    {
        dialog.dismiss();
        // Network posting moves off the UI thread.
        CommunityHelper.runInBackground(new SyncShareTask(this));
    }
}
