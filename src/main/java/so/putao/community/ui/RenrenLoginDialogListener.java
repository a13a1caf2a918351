/*
 * Dialog button handler: it dismisses the dialog and opens RenrenLoginActivity for a result, so
 * the reply comes back to AddAttentionActivity under request code 9.
 */
package so.putao.community.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.obvezo.core.sns.renren.RenrenLoginActivity;

class RenrenLoginDialogListener implements DialogInterface.OnClickListener {
    final AddAttentionActivity activity;

    RenrenLoginDialogListener(AddAttentionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        Intent intent = new Intent(activity, RenrenLoginActivity.class);
        activity.startActivityForResult(intent, 9);
    }
}
