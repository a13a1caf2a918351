/*
 * Click handler for a Tencent row when the session holds no Tencent binding. It shows a dialog
 * whose message fills authorize_tip with the Tencent name. The positive button starts
 * authorization and the negative button only dismisses. Both button listeners get this object, so
 * they can reach the profile view.
 */
package so.putao.community.ui.view;

import android.view.View;

import so.putao.community.R;
import so.putao.community.widget.AlertDialogBuilder;

class TencentBindClickListener implements View.OnClickListener {
	final ContactProfileView profileView;

	TencentBindClickListener(ContactProfileView contactProfileView) {
		this.profileView = contactProfileView;
	}

	@Override
	public void onClick(View v) {
		new AlertDialogBuilder(this.profileView.getActivity())
				.setTitle("提示")
				.setMessage(
						String.format(
								this.profileView.getActivity().getResources()
										.getString(R.string.authorize_tip),
								this.profileView.getActivity().getString(
										R.string.weibo_tencent)))
				.setPositiveButton(R.string.to_authorize,
						new TencentAuthorizeListener(this))
				.setNegativeButton(R.string.cancel,
						new TencentCancelListener(this)).show();
	}
}
