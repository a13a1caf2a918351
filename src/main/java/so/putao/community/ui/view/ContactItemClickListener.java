/*
 * Handles taps on the linking page's contact list, whose selection state lives on
 * RelatedNotifyView: contactLinkIndex, weiboLinkIndex, the adapters' selection markers and the tip
 * views. A tap on a contact that already has relations, while neither side has a selection, opens
 * a custom dialog offering to select the contact or to unlink each relation. When a social user is
 * already selected, the tap opens a bind confirmation whose positive button starts the bind
 * through BindConfirmListener2. Otherwise the tap toggles the contact's own selection, where -1
 * means nothing is selected.
 */
package so.putao.community.ui.view;

import android.app.Dialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import so.putao.community.CommunityHelper;
import so.putao.community.R;
import so.putao.community.businessbean.NativeContact;
import so.putao.community.businessbean.SnsUser;
import so.putao.community.http.bean.RelationInfo;
import so.putao.community.widget.AlertDialogBuilder;

class ContactItemClickListener implements AdapterView.OnItemClickListener {

	/**
	 * Page that owns the lists, adapters and selection indices this listener reads and writes.
	 */
	final RelatedNotifyView linkPage;

	ContactItemClickListener(RelatedNotifyView linkPage) {
		this.linkPage = linkPage;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// With an empty list there is no contact at the position, so the tap is ignored.
		if (linkPage.contactList.getCount() == 0)
			return;
		final NativeContact sns_list = (NativeContact) linkPage.contactList
				.getItemAtPosition(position);
		// sns_list holds the contact's relations as JSON; an empty string or the literal "[]"
		// counts as none, so such contacts fall through to the selection branches.
		if (!TextUtils.isEmpty(sns_list.sns_list)
				&& !"[]".equals(sns_list.sns_list)
				&& linkPage.weiboLinkIndex == -1
				&& linkPage.contactLinkIndex == -1) {
			// contact already has relations and nothing is selected: offer select / unlink actions
			final View main = linkPage.inflate2(R.layout.alert_dialog);
			Button confirm = (Button) main.findViewById(R.id.positiveButton);
			TextView message = (TextView) main.findViewById(R.id.message);
			View lineX = main.findViewById(R.id.line_x);
			message.setVisibility(View.GONE);
			confirm.setVisibility(View.GONE);
			lineX.setVisibility(View.GONE);
			TextView title = (TextView) main.findViewById(R.id.title);
			title.setText("请选中操作");
			LinearLayout LinearLayout = (LinearLayout) main
					.findViewById(R.id.content);
			Button cancel = (Button) main.findViewById(R.id.negativeButton);
			LinearLayout.setGravity(Gravity.LEFT);
			com.google.gson.Gson gson = new com.google.gson.Gson();
			List<RelationInfo> relation_info_list = gson.fromJson(
					sns_list.sns_list,
					new RelationListTypeToken3(this).getType());
			final Dialog newDialog = new Dialog(linkPage.getActivity(),
					R.style.Dialog);
			// With fewer than 3 relations a select row comes first; with 3 or more, the dialog
			// holds unlink rows only.
			if (relation_info_list.size() < 3) {
				TextView view2 = new TextView(linkPage.getActivity());
				LayoutParams params = new LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				params.setMargins(0, 10, 0, 5);
				view2.setLayoutParams(params);
				view2.setGravity(Gravity.CENTER_HORIZONTAL);
				view2.setBackgroundResource(R.drawable.bg_list_midd);
				view2.setTextSize(20);
				view2.setText("  选中 ");
				view2.setTextColor(linkPage.getActivity().getResources().getColor(R.color.r666666));
				// The select row passes the tapped row view and position, so SelectItemListener
				// can apply the same toggle as the last branch of this method.
				view2.setOnClickListener(new SelectItemListener(this, newDialog, position, view, sns_list));
				LinearLayout.addView(view2);
				FrameLayout frameLayout3 = new FrameLayout(linkPage.getActivity());
				frameLayout3.setBackgroundResource(R.drawable.line_x);
				LinearLayout.addView(frameLayout3);
			}
			for (final RelationInfo info : relation_info_list) {
				TextView view2 = new TextView(linkPage.getActivity());
				LayoutParams params = new LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				params.setMargins(10, 10, 0, 5);
				view2.setLayoutParams(params);
				view2.setGravity(Gravity.LEFT);
				view2.setBackgroundResource(R.drawable.bg_list_midd);
				view2.setTextSize(20);
				view2.setSingleLine(true);
				// Names longer than 5 characters are cut, e.g. "abcdefgh" becomes "abcde..."; the
				// leading spaces leave room for the icon span.
				SpannableString spanText = new SpannableString(
						"   解除关联“"
								+ (info.sns_name.length() <= 5 ? info.sns_name
										: info.sns_name.subSequence(0, 5)
												+ "...") + "”");
				DynamicDrawableSpan span = null;
				// sns_id picks the icon: 1, 2 and 3 map to the S, T and R icon spans, each built
				// with alignment 1, DynamicDrawableSpan.ALIGN_BASELINE.
				switch (info.sns_id) {
				case 1:
					span = new SnsIconSpanS(this, 1);
					break;
				case 2:
					span = new SnsIconSpanT(this, 1);
					break;
				case 3:
					span = new SnsIconSpanR(this, 1);
					break;
				}
				// The span covers only index 0, so the icon replaces the first leading space
				// rather than any of the name.
				spanText.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				view2.setText(spanText);
				// Each unlink row carries its own RelationInfo, so the confirmation shows and
				// removes only that one relation.
				view2.setOnClickListener(new UnbindDialogListener(this, newDialog, sns_list, info));
				view2.setTextColor(linkPage.getActivity().getResources().getColor(R.color.r666666));
				LinearLayout.addView(view2);
				FrameLayout frameLayout3 = new FrameLayout(linkPage.getActivity());
				frameLayout3.setBackgroundResource(R.drawable.line_x);
				LinearLayout.addView(frameLayout3);
			}
			cancel.setOnClickListener(new DialogDismissListener(this, newDialog));
			newDialog.setContentView(main);
			newDialog.show();
		} else if (linkPage.weiboLinkIndex >= 0) {
			if (!TextUtils.isEmpty(sns_list.sns_list)) {
				com.google.gson.Gson gson2 = new com.google.gson.Gson();
				List<RelationInfo> relation_info_list2 = gson2.fromJson(
						sns_list.sns_list,
						new RelationListCallbackB(this).getType());
				for (RelationInfo info2 : relation_info_list2) {
					if (info2.sns_id == linkPage.snsType) {
						Toast.makeText(linkPage.getActivity(), "已关联此社交域",
								Toast.LENGTH_SHORT).show();
						return;
					}
				}
			}
			// Only the social-side highlight is cleared here. weiboLinkIndex stays set so the item
			// can still be read below, and it is reset in FriendRequestCallback.
			linkPage.weiboAdapter.selectedIndex = -1;
			linkPage.weiboLinkView.setBackgroundResource(R.drawable.bg_list_go);
			linkPage.dismissWeiboTip();

			final SnsUser user = (SnsUser) linkPage.weiboList
					.getItemAtPosition(linkPage.weiboLinkIndex);
			final View contentView2 = linkPage.inflate2(R.layout.bind_view);
			final ImageView imageView = (ImageView) contentView2
					.findViewById(R.id.icon1);
			final TextView textView = (TextView) contentView2
					.findViewById(R.id.name);
			final TextView textView1 = (TextView) contentView2
					.findViewById(R.id.name1);
			CheckBox checkbox = (CheckBox) contentView2
					.findViewById(R.id.sync);
			checkbox.setVisibility(View.GONE);
			final NativeContact temp_native = sns_list;
			textView.setText(temp_native.getName());
			// For snsType 2 the avatar URL gets a "/50" suffix; other types load the URL as given.
			if (linkPage.snsType == 2) {
				CommunityHelper
						.getInstance()
						.getImageLoader()
						.displayImage(user.profile_image_url + "/50", imageView);
			} else {
				CommunityHelper.getInstance().getImageLoader()
						.displayImage(user.profile_image_url, imageView);
			}

			textView1.setText(user.getName());
			// Puts the network's icon to the right of the user's name; types other than 1, 2 and 3
			// show no icon.
			switch (linkPage.snsType) {
			case 1:
				textView1
						.setCompoundDrawablesWithIntrinsicBounds(
								null,
								null,
								linkPage.getActivity().getResources()
										.getDrawable(R.drawable.icon_s_24),
								null);
				break;
			case 3:
				textView1
						.setCompoundDrawablesWithIntrinsicBounds(
								null,
								null,
								linkPage.getActivity().getResources()
										.getDrawable(R.drawable.icon_r_24),
								null);
				break;
			case 2:
				textView1
						.setCompoundDrawablesWithIntrinsicBounds(
								null,
								null,
								linkPage.getActivity().getResources()
										.getDrawable(R.drawable.icon_t_24),
								null);
				break;
			}
			final SnsUser user2 = (SnsUser) linkPage.weiboList
					.getItemAtPosition(linkPage.weiboLinkIndex);
			final NativeContact native2 = (NativeContact) linkPage.contactList
					.getItemAtPosition(position);
			// The title passes the contact name along with linked_detail. Confirming sends the
			// bind request, and cancel goes to ResetStateOnClickListener.
			new AlertDialogBuilder(linkPage.getActivity())
					.setTitle(R.string.linked_detail, sns_list.getName())
					.setView(contentView2)
					.setDismissOnPositive(true)
					.setPositiveButton(R.string.linked,
							new BindConfirmListener2(this, user2, native2,
									position))
					.setNegativeButton(android.R.string.cancel,
							new ResetStateOnClickListener(this)).show();
		} else if (linkPage.contactLinkIndex == position) {
			linkPage.dismissContactTip();
			view.setBackgroundResource(R.drawable.bg_link_l);
			linkPage.contactAdapter.selectedPosition = -1;
			linkPage.contactLinkIndex = -1;
		} else {
			// Selecting a new contact first un-highlights the previous row, since contactLinkView
			// still refers to it, then records this row as the selection.
			if (linkPage.contactLinkIndex > -1) {
				linkPage.contactLinkView.setBackgroundResource(R.drawable.bg_link_l);
			}
			linkPage.contactLinkView = view;
			linkPage.contactLinkIndex = position;
			linkPage.contactAdapter.selectedPosition = linkPage.contactLinkIndex;
			linkPage.showContactTip(sns_list.getName());
			view.setBackgroundResource(R.drawable.selectedbg);
		}
	}
}
