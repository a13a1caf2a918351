/*
 * Click handler for the positive button of a dialog made by AlertDialogBuilder; it reads the
 * builder's listener and dismiss flag only when clicked.
 */
package so.putao.community.widget;

import android.content.DialogInterface;
import android.view.View;

class PositiveButtonListener implements View.OnClickListener {
    final AlertDialogBuilder builder;
    final StyledDialog dialog;

    PositiveButtonListener(AlertDialogBuilder builder, StyledDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View arg0) {
        // With no listener the click always closes the dialog; with one, the listener runs first
        // and the dialog closes only if dismissOnPositive is true.
        if (builder.positiveListener != null) {
            builder.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
            if (builder.dismissOnPositive) {
                dialog.dismiss();
            }
        } else {
            dialog.dismiss();
        }
    }

}
