/*
 * Click handler for a Renren row when the session holds no Renren binding. It shows a dialog whose
 * message fills authorize_tip with the Renren name. The positive button starts login and the
 * negative button only dismisses. Both button listeners get this object, so they can reach the
 * profile view.
 */
package so.putao.community.ui.view;

import android.view.View;

import so.putao.community.R;
import so.putao.community.widget.AlertDialogBuilder;

class RenrenBindClickListener implements View.OnClickListener {
	final ContactProfileView profileView;

	RenrenBindClickListener(ContactProfileView contactProfileView) {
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
										R.string.weibo_renren)))
				.setPositiveButton(R.string.to_authorize,
						new RenrenLoginClickListener(this))
				.setNegativeButton(R.string.cancel,
						new RenrenCancelListener(this)).show();

	}
}
