/*
 * Positive button of the Tencent prompt. It dismisses the dialog and calls
 * CommunityHelper.executeTaskForActivity with 2, reporting to a TencentBindCallback chained back
 * through this listener.
 */
package so.putao.community.adapter;

import android.content.DialogInterface;

import so.putao.community.CommunityHelper;

class TencentBindDialogListener implements DialogInterface.OnClickListener {
    final TencentBindClickListener parent;

    TencentBindDialogListener(TencentBindClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        CommunityHelper.executeTaskForActivity(parent.adapter.activity, 2, new TencentBindCallback(this));
    }
}
