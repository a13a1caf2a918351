/*
 * Negative button of the Tencent authorize dialog. It only dismisses the dialog and changes
 * nothing on the profile or in the session.
 */
package so.putao.community.ui.view;

import android.content.DialogInterface;

class TencentCancelListener implements DialogInterface.OnClickListener {
	final TencentBindClickListener tencentBind;

	TencentCancelListener(TencentBindClickListener tencentBind) {
		this.tencentBind = tencentBind;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
