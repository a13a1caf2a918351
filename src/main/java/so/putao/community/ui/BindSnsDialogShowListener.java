/*
 * Dialog button handler whose only action is to show the owning SetWeiboMain loading dialog,
 * reached through the click listener it was built with; it sends no request.
 */
package so.putao.community.ui;

import android.content.DialogInterface;

class BindSnsDialogShowListener implements DialogInterface.OnClickListener {
	final BindSnsClickListener parent;
	BindSnsDialogShowListener(BindSnsClickListener conv) {
		this.parent=conv;
	}
	@SuppressWarnings("deprecation")
	@Override
	public void onClick(DialogInterface dialog, int which) {
        try {
            parent.main.loadingDialog.show();
        } catch (Exception e) {
        }
	}
}
