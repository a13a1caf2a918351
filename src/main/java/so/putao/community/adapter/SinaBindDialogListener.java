/*
 * Positive button of the Sina prompt. It dismisses the dialog and calls
 * CommunityHelper.executeTaskForActivity with 1, reporting to a SinaBindCallback chained back
 * through this listener.
 */
package so.putao.community.adapter;

import android.content.DialogInterface;

import so.putao.community.CommunityHelper;

class SinaBindDialogListener implements DialogInterface.OnClickListener {
    final SinaBindClickListener parent;

    SinaBindDialogListener(SinaBindClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        CommunityHelper.executeTaskForActivity(parent.adapter.activity, 1, new SinaBindCallback(this));
    }
}
