/*
 * Positive button of the Renren authorization prompt. It closes the dialog and starts
 * RenrenLoginActivity for a result with request code 9, so the result returns to the adapter's
 * activity.
 */
package so.putao.community.adapter;

import android.content.DialogInterface;
import android.content.Intent;

import com.obvezo.core.sns.renren.RenrenLoginActivity;

class RenrenBindDialogListener implements DialogInterface.OnClickListener {
    final RenrenBindClickListener parent;

    RenrenBindDialogListener(RenrenBindClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        Intent i = new Intent(parent.adapter.activity, RenrenLoginActivity.class);
        parent.adapter.activity.startActivityForResult(i, 9);
    }
}
