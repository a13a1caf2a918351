/*
 * Dialog button handler: it closes the dialog, then runs task 2 for the add-attention activity
 * through CommunityHelper, and AddAttentionBindCallback receives the result.
 */
package so.putao.community.ui;

import android.content.DialogInterface;

import so.putao.community.CommunityHelper;

class AddAttentionDialogListener implements DialogInterface.OnClickListener {
    final AddAttentionActivity activity;

    AddAttentionDialogListener(AddAttentionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        CommunityHelper.executeTaskForActivity(activity, 2, new AddAttentionBindCallback(this));
    }
}
