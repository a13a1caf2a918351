/*
 * Confirm-button handler for AccountSetting: it closes this dialog, refreshes the binding at the
 * given index, then shows the binding progress dialog.
 */
package so.putao.community.ui;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {
	final AccountSetting setting;
	final int index;
	
	ConfirmClickListener(AccountSetting setting,int bingkey) {
		this.setting = setting;
		this.index = bingkey;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		arg0.dismiss();
		this.setting.refreshSnsBinding(index);
		// If showing the progress dialog throws, the cancel call below is skipped and the
		// exception is swallowed.
		try {
			setting.bindingDialog.show();
			arg0.cancel();
		}
		catch (Exception e) {
		}
	}
}
