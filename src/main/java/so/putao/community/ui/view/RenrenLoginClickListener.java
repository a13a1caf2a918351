/*
 * Positive button of the Renren authorize dialog. It dismisses the dialog and starts
 * RenrenLoginActivity for result with request code 9, which ContactProfileView.onActivityResult
 * matches to post the binding.
 */
package so.putao.community.ui.view;

import android.content.DialogInterface;
import android.content.Intent;

import com.obvezo.core.sns.renren.RenrenLoginActivity;

class RenrenLoginClickListener implements DialogInterface.OnClickListener {
	final RenrenBindClickListener renrenBind;

	RenrenLoginClickListener(RenrenBindClickListener renrenBind) {
		this.renrenBind = renrenBind;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent j = new Intent(renrenBind.profileView.getActivity(),
				RenrenLoginActivity.class);
		renrenBind.profileView.getActivity().startActivityForResult(j, 9);
	}
}
