/*
 * Positive button of the Tencent authorize dialog. It dismisses the dialog, then runs
 * CommunityHelper's task for network id 2 on the profile's activity, and the outcome goes to
 * TencentBindCallback.
 */
package so.putao.community.ui.view;

import android.content.DialogInterface;

import so.putao.community.CommunityHelper;

class TencentAuthorizeListener implements DialogInterface.OnClickListener {
	final TencentBindClickListener tencentBind;

	TencentAuthorizeListener(TencentBindClickListener tencentBind) {
		this.tencentBind = tencentBind;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		CommunityHelper.executeTaskForActivity(tencentBind.profileView.getActivity(),
				2, new TencentBindCallback(this));

	}
}
