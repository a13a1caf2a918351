/*
 * Click listener that dismisses the dialog it was built with; a ContactItemClickListener is held
 * alongside it.
 */
package so.putao.community.ui.view;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final ContactItemClickListener owner;
    final Dialog dialog;

    DialogDismissListener(ContactItemClickListener contactItemClickListener, Dialog dialog) {
        this.owner = contactItemClickListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Because of the isShowing check, a click after the dialog has already closed does
        // nothing.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
