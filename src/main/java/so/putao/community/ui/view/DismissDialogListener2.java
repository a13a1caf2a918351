/*
 * Dialog button handler that only dismisses the dialog and leaves the owning fragment untouched.
 */
package so.putao.community.ui.view;

import android.content.DialogInterface;

class DismissDialogListener2 implements DialogInterface.OnClickListener {
    final FriendsFragment owner;

    DismissDialogListener2(FriendsFragment friendsfragment) {
        owner = friendsfragment;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
    }
}
