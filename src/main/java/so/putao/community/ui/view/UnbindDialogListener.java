/*
 * Handles an unlink row of the relations dialog. It closes that dialog, calls resetLinks on the
 * page, and opens a confirmation showing the contact's name beside the chosen relation's avatar,
 * name and network icon. Confirming hands the relation and the sync checkbox to
 * UnlinkConfirmListener, which sends the removal.
 */
package so.putao.community.ui.view;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import so.putao.community.CommunityHelper;
import so.putao.community.R;
import so.putao.community.businessbean.NativeContact;
import so.putao.community.http.bean.RelationInfo;
import so.putao.community.widget.AlertDialogBuilder;

class UnbindDialogListener implements View.OnClickListener {
	final ContactItemClickListener outer;
	final Dialog newDialog;
	final NativeContact sns_list;
	/**
	 * The relation this row unlinks; its s_id and sns_id go into the removal request.
	 */
	final RelationInfo userInfo;

	UnbindDialogListener(ContactItemClickListener contactItemClickListener, Dialog newDialog2, NativeContact sns_list2, RelationInfo info) {
		outer = contactItemClickListener;
		newDialog = newDialog2;
		sns_list = sns_list2;
		userInfo = info;
	}

	@Override
	public void onClick(View v) {
		if (newDialog.isShowing()) {
			newDialog.dismiss();
		}
		outer.linkPage.resetLinks();
		final View contentV = outer.linkPage.inflate2(R.layout.unbind_view);
		final ImageView imageView = (ImageView) contentV.findViewById(R.id.icon1);
		final TextView textView = (TextView) contentV.findViewById(R.id.name);
		final TextView textView1 = (TextView) contentV.findViewById(R.id.name1);
		CheckBox checkbox = (CheckBox) contentV.findViewById(R.id.sync);
		List<RelationInfo> relations = new com.google.gson.Gson().fromJson(sns_list.sns_list, new RelationListUnbindTypeToken(this).getType());
		// The checkbox is offered only when this is the contact's last relation, matching
		// UnlinkResponseCallback, which acts on it only when the list has exactly one entry.
		if (relations.size() > 1) {
			checkbox.setVisibility(View.GONE);
		}
		textView.setText(sns_list.getName());
		// The "/50" suffix follows the page's snsType, while the icon below follows the relation's
		// own sns_id.
		if (outer.linkPage.snsType == 2) {
			CommunityHelper.getInstance().getImageLoader().displayImage(userInfo.avatar_img_url + "/50", imageView);
		} else {
			CommunityHelper.getInstance().getImageLoader().displayImage(userInfo.avatar_img_url, imageView);
		}
		textView1.setText(userInfo.sns_name);
		// Types other than 1, 2 and 3 leave the name without an icon.
		switch (userInfo.sns_id) {
		case 1:
			textView1.setCompoundDrawablesWithIntrinsicBounds(null, null, outer.linkPage.getActivity().getResources().getDrawable(R.drawable.icon_s_24), null);
			break;
		case 3:
			textView1.setCompoundDrawablesWithIntrinsicBounds(null, null, outer.linkPage.getActivity().getResources().getDrawable(R.drawable.icon_r_24), null);
			break;
		case 2:
			textView1.setCompoundDrawablesWithIntrinsicBounds(null, null, outer.linkPage.getActivity().getResources().getDrawable(R.drawable.icon_t_24), null);
			break;
		default:
			break;
		}

		new AlertDialogBuilder(outer.linkPage.getActivity())
			.setTitle(R.string.linked_detail, sns_list.getName())
			.setView(contentV)
			.setDismissOnPositive(true)
			.setPositiveButton(R.string.unlinked, new UnlinkConfirmListener(this, checkbox))
			.setNegativeButton(android.R.string.cancel, null).show();
	}
}
