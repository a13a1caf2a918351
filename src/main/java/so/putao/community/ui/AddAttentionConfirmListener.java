/*
 * Confirm handler for a dialog in AddAttentionActivity. It dismisses the dialog, then runs
 * CommunityHelper task 1 for the activity, with a SinaBindCallback that keeps a reference to this
 * listener.
 */
package so.putao.community.ui;

import android.content.DialogInterface;

import so.putao.community.CommunityHelper;

class AddAttentionConfirmListener implements
		android.content.DialogInterface.OnClickListener {
	final AddAttentionActivity activity;

    AddAttentionConfirmListener(final AddAttentionActivity that) {
		activity = that;
	}

	@Override
	public void onClick(final DialogInterface arg0, final int arg1) {
		arg0.dismiss();
		CommunityHelper.executeTaskForActivity(activity, 1,
				new SinaBindCallback(this));
	}
}
