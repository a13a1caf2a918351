/*
 * Negative button of the Renren authorize dialog. It only dismisses the dialog and leaves the
 * profile and the session unchanged.
 */
package so.putao.community.ui.view;

import android.content.DialogInterface;

class RenrenCancelListener implements DialogInterface.OnClickListener {
	final RenrenBindClickListener renrenBind;

	RenrenCancelListener(RenrenBindClickListener renrenBind) {
		this.renrenBind = renrenBind;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
