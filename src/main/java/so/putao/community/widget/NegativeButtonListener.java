/*
 * Click handler for the negative button of a dialog made by AlertDialogBuilder; it reads the
 * builder's listener and dismiss flag only when clicked.
 */
package so.putao.community.widget;

import android.content.DialogInterface;
import android.view.View;

class NegativeButtonListener implements View.OnClickListener {
    final AlertDialogBuilder builder;
    final StyledDialog dialog;

    NegativeButtonListener(AlertDialogBuilder builder, StyledDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View arg0) {
        // With no listener the click always closes the dialog; with one, the listener runs first
        // and the dialog closes only if dismissOnNegative is true.
        if (builder.negativeListener != null) {
            builder.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
            if (builder.dismissOnNegative) {
                dialog.dismiss();
            }
        } else {
            dialog.dismiss();
        }
    }

}
