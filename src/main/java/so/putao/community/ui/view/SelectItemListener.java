/*
 * Handles the select row of the relations dialog. It closes that dialog, then toggles the tapped
 * contact's selection on the page the same way a plain tap does in ContactItemClickListener.
 */
package so.putao.community.ui.view;

import android.app.Dialog;
import android.view.View;

import so.putao.community.R;
import so.putao.community.businessbean.NativeContact;

class SelectItemListener implements View.OnClickListener {
	final ContactItemClickListener outer;
	final Dialog newDialog;
	final int position;
	final View view;
	final NativeContact sns_list;

	SelectItemListener(ContactItemClickListener contactItemClickListener, Dialog newDialog2, int position2, View view2, NativeContact sns_list2) {
		outer = contactItemClickListener;
		newDialog = newDialog2;
		position = position2;
		view = view2;
		sns_list = sns_list2;
	}

	@Override
	public void onClick(View v) {
		if (newDialog.isShowing()) {
			newDialog.dismiss();
		}
		// Selecting the already selected position clears it back to -1. Any other position first
		// restores the previous row's background, then becomes the selection and shows the contact
		// tip.
		if (outer.linkPage.contactLinkIndex == position) {
			outer.linkPage.dismissContactTip();
			view.setBackgroundResource(R.drawable.bg_link_l);
			outer.linkPage.contactAdapter.selectedPosition = -1;
			outer.linkPage.contactLinkIndex = -1;
		} else {
			if (outer.linkPage.contactLinkIndex > -1) {
				outer.linkPage.contactLinkView.setBackgroundResource(R.drawable.bg_link_l);
			}
			outer.linkPage.contactLinkView = view;
			outer.linkPage.contactLinkIndex = position;
			outer.linkPage.contactAdapter.selectedPosition = outer.linkPage.contactLinkIndex;
			outer.linkPage.showContactTip(sns_list.getName());
			view.setBackgroundResource(R.drawable.selectedbg);
		}
	}
}
