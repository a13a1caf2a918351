/*
 * Shows one contact's profile page: a header sized to the screen width with the avatar and phone
 * numbers, a list of optional profile fields, and three network rows keyed by sns ids 1, 2 and 3.
 * setContact stores the contact and draws the header, and the header ends by calling bindSnsList,
 * which redraws the profile fields and the network rows. onResume, the result handler and the bind
 * callbacks call bindSnsList again to refresh the page. Each network row either shows the linked
 * account or offers to connect. When it offers to connect, the click goes to friend matching if
 * the session already holds that network, and to authorization otherwise. createContentView must
 * run before the header is bound, because it sets headSize.
 */
package so.putao.community.ui.view;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obvezo.core.net.AccessToken;
import com.obvezo.core.sns.renren.Renren;
import com.obvezo.core.util.DateUtil;
import com.obvezo.core.widget.BasePage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import so.putao.community.BaseApplication;
import so.putao.community.CommunityHelper;
import so.putao.community.R;
import so.putao.community.UserSession;
import so.putao.community.businessbean.NativeContact;
import so.putao.community.http.bean.BindingSnsExRequestData;
import so.putao.community.http.bean.RelationInfo;
import so.putao.community.ui.ShowHeadImageActivity;
import so.putao.community.widget.AlertDialogBuilder;
import so.putao.community.widget.CornerImageViewCircle;
import so.putao.community.widget.GroupView;

public class ContactProfileView extends BasePage implements
		View.OnClickListener {
	private static final String TAG = ContactProfileView.class.getSimpleName();
	/**
	 * Screen width in pixels, set in createContentView, and used as the height of both the header
	 * image and the header layout.
	 */
	int headSize;
	ImageView headImage;
	ImageView avatarImage;
	NativeContact contact;
	private CornerImageViewCircle headIcon;
	private RelativeLayout weiboHead;
	/**
	 * Maps sns_id to the linked account. It is rebuilt on every bindSnsList and read by
	 * UnbindConfirmListener when an unbind is confirmed.
	 */
	Map<Integer, RelationInfo> relations;

	@Override
	public void onClick(View v) {
		// Only the view with id icon is handled: it opens ShowHeadImageActivity and passes the
		// contact's avatar URL under the key bmiddle_pic.
		switch (v.getId()) {
		case R.id.icon:
			Intent i = new Intent(getActivity(), ShowHeadImageActivity.class);
			i.putExtra("bmiddle_pic", contact.avatar_img_url);
			getActivity().startActivity(i);
			break;
		}

	}

	public ContactProfileView(Activity activity) {
		super(activity);
	}

	private void bindHeader(final NativeContact contact) {
		weiboHead = (RelativeLayout) findView(R.id.weiboHead);

		// Both the header container and its background image get a height equal to the screen
		// width, which makes the header square.
		weiboHead.getLayoutParams().height = headSize;
		headImage.getLayoutParams().height = headSize;
		headImage.setImageResource(contact.headBg);

		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) weiboHead
				.getLayoutParams();
		// Uses integer maths: with headSize 1080, -2 * 1080 = -2160, then / 5 = -432, then + 80 =
		// -352. The negative top margin pulls the header up by that many pixels.
		layoutParams.topMargin = -2 * headSize / 5 + 80;
		weiboHead.setLayoutParams(layoutParams);

		TextView name = (TextView) findView(R.id.name);
		GroupView phoneGroup = (GroupView) findView(R.id.phone_group);
		int count = 0;

		// A linked contact's avatar comes from its URL, with the same circle drawable passed twice
		// to the loader. An unlinked contact's avatar is loaded from the local photo by photoId.
		// In both cases the small icon and the large image are filled.
		if (contact.isLinked()) {
			CommunityHelper
					.getInstance()
					.getImageLoader()
					.displayImage(contact.avatar_img_url, headIcon,
							getActivity().getResources().getDrawable(
									R.drawable.icon_photo_mi_circle),
							this.getActivity()
									.getResources()
									.getDrawable(
											R.drawable.icon_photo_mi_circle));

			CommunityHelper.getInstance().getImageLoader()
					.displayImage(contact.avatar_img_url, avatarImage);
		} else {
			CommunityHelper.getAvatarLoader().loadAvatar(headIcon, contact.photoId);
			CommunityHelper.getAvatarLoader().loadAvatar(avatarImage, contact.photoId);
		}

		name.setText(contact.getName());
		// The group is cleared first so that rebinding does not stack rows. One phone item is then
		// added per key of the mobiles map, in that map's key order.
		phoneGroup.removeAllViews();
		Set<String> keySet = contact.mobiles.keySet();
		for (String key : keySet) {
			phoneGroup.addPhoneItem(key, getActivity());
			count++;
		}
		// Drawing the network rows also redraws the profile fields, because bindSnsList calls
		// bindProfileInfo first.
		bindSnsList();
	}

	/**
	 * When infoNotNull is false, both the section and the group are hidden. Otherwise one
	 * key/value row is added for each field that is set, in this fixed order: tags, remark,
	 * approve, company, school, address, birthday, email.
	 */
	private void bindProfileInfo(NativeContact contact) {
		View personalInfo = findView(R.id.personal_info);
		GroupView info = (GroupView) findView(R.id.base_profile_group);
		// The rows are cleared on every call because bindSnsList runs again on resume and after
		// each bind.
		info.removeAllViews();
		personalInfo.setVisibility(contact.infoNotNull() ? View.VISIBLE
				: View.GONE);
		info.setVisibility(contact.infoNotNull() ? View.VISIBLE : View.GONE);
		if (contact.infoNotNull()) {
			View item;
			TextView key;
			TextView value;
			if (!TextUtils.isEmpty(contact.tags)) {
				item = inflate2(R.layout.info_item);
				info.addDividedView(item);
				key = (TextView) item.findViewById(R.id.key);
				key.setText(R.string.tag);
				value = (TextView) item.findViewById(R.id.value);
				// Only the tags value uses a larger text size and a spannable built by
				// MineProfileView; the other fields are plain text.
				value.setTextSize(18);
				value.setText(MineProfileView.makeTagSpannable(contact.tags));
			}
			if (!TextUtils.isEmpty(contact.remark)) {
				item = inflate2(R.layout.info_item);
				info.addDividedView(item);
				key = (TextView) item.findViewById(R.id.key);
				key.setText(R.string.remark);
				value = (TextView) item.findViewById(R.id.value);
				value.setText(contact.remark);
			}
			if (!TextUtils.isEmpty(contact.approve)) {
				item = inflate2(R.layout.info_item);
				info.addDividedView(item);
				key = (TextView) item.findViewById(R.id.key);
				key.setText(R.string.approve);
				value = (TextView) item.findViewById(R.id.value);
				value.setText(contact.approve);
			}
			if (!TextUtils.isEmpty(contact.company)) {
				item = inflate2(R.layout.info_item);
				info.addDividedView(item);
				key = (TextView) item.findViewById(R.id.key);
				key.setText(R.string.company);
				value = (TextView) item.findViewById(R.id.value);
				value.setText(contact.company);
			}
			if (!TextUtils.isEmpty(contact.school)) {
				item = inflate2(R.layout.info_item);
				info.addDividedView(item);
				key = (TextView) item.findViewById(R.id.key);
				key.setText(R.string.school);
				value = (TextView) item.findViewById(R.id.value);
				value.setText(contact.school);
			}
			if (!TextUtils.isEmpty(contact.address)) {
				item = inflate2(R.layout.info_item);
				info.addDividedView(item);
				key = (TextView) item.findViewById(R.id.key);
				key.setText(R.string.location);
				value = (TextView) item.findViewById(R.id.value);
				value.setText(contact.address);
			}
			// A birthday of 0 counts as unset, so no row is added; any other value is formatted
			// through DateUtil.
			if (contact.birthday != 0) {
				item = inflate2(R.layout.info_item);
				info.addDividedView(item);
				key = (TextView) item.findViewById(R.id.key);
				key.setText(R.string.birthday);
				value = (TextView) item.findViewById(R.id.value);
				value.setText(DateUtil.formatDate(contact.birthday));
			}
			if (!TextUtils.isEmpty(contact.email)) {
				item = inflate2(R.layout.info_item);
				info.addDividedView(item);
				key = (TextView) item.findViewById(R.id.key);
				key.setText(R.string.email);
				value = (TextView) item.findViewById(R.id.value);
				value.setText(contact.email);
			}
		}

	}

	/**
	 * Looks up the header views and hides the large avatar. It then builds two 500 ms scale
	 * animations pivoted at 33,33 px: amplifyAnimation shrinks from full size to zero, and
	 * diminishAnimation grows from zero to full size. A tap on the icon is handed the growing one.
	 * Its listener is given the shrinking one, and the shrinking one's end listener receives this
	 * view.
	 */
	private void initViews() {
		headIcon = (CornerImageViewCircle) findView(R.id.icon);
		avatarImage = (ImageView) findView(R.id.image);
		headImage = (ImageView) findView(R.id.head_img);
		avatarImage.setVisibility(View.INVISIBLE);
		// 66 / 2f is 33 px, an absolute pivot point rather than a fraction of the view size.
		Animation amplifyAnimation = new ScaleAnimation(1f, 0.0f, 1f, 0.0f,
				Animation.ABSOLUTE, 66 / 2f, Animation.ABSOLUTE, 66 / 2f);
		Animation diminishAnimation = new ScaleAnimation(0.0f, 1f, 0.0f, 1f,
				Animation.ABSOLUTE, 66 / 2f, Animation.ABSOLUTE, 66 / 2f);

		diminishAnimation.setDuration(500);
		amplifyAnimation.setDuration(500);

		diminishAnimation
				.setAnimationListener(new HeadShowAnimationListener(this,
						amplifyAnimation));
		amplifyAnimation
				.setAnimationListener(new HideOnAnimationEndListener(this));

		headIcon.setOnClickListener(new AmplifyHeadClickListener(this,
				diminishAnimation));
	}

	/**
	 * Rebuilds relations from the contact's sns_list JSON and redraws the three network rows from
	 * that map and from the session's bound flags.
	 */
	final void bindSnsList() {
		bindProfileInfo(contact);
		relations = new HashMap<Integer, RelationInfo>();

		com.google.gson.Gson gson = new com.google.gson.Gson();
		// Gson returns null for null input, so a contact without sns_list falls back to an empty
		// list and every row then offers to connect.
		List<RelationInfo> list = gson.fromJson(contact.sns_list,
				new RelationListTypeToken(this).getType());
		if (list == null) {
			list = new ArrayList<RelationInfo>();
		}
		// If the JSON lists the same sns_id twice, the later entry replaces the earlier one in the
		// map.
		for (RelationInfo info : list) {
			relations.put(info.sns_id, info);
		}
		UserSession session = CommunityHelper.getPreferences();

		LinearLayout sinaLayout = (LinearLayout) findView(R.id.sinaLayout);
		CornerImageViewCircle sinaIcon = (CornerImageViewCircle) findView(R.id.sinaHead);
		TextView sinaName = (TextView) findView(R.id.sinaName);
		ImageView sinaImg = (ImageView) findView(R.id.sinaIcon);
		// Id 1 row. When linked, it shows the account's avatar and name with the small icon, and a
		// click goes to SnsItemClickListener for that account.
		if (relations.containsKey(1)) {
			RelationInfo sinaInfo = relations.get(1);
			CommunityHelper
					.getInstance()
					.getImageLoader()
					.displayImage(sinaInfo.avatar_img_url, sinaIcon,
							getActivity().getResources().getDrawable(
									R.drawable.icon_photo_mi_circle),
							this.getActivity()
									.getResources()
									.getDrawable(
											R.drawable.icon_photo_mi_circle));
			sinaImg.setBackgroundResource(R.drawable.icon_s_32);
			sinaName.setText(sinaInfo.sns_name);
			sinaLayout
					.setOnClickListener(new SnsItemClickListener(this, sinaInfo));
		} else {
			sinaImg.setBackgroundResource(R.drawable.icon_list_go);
			sinaIcon.setImageResource(R.drawable.icon_s_60);
			// Both branches show the same text; only the click target differs, friend matching
			// when the session is bound and authorization when it is not.
			if (session.isSinaBound()) {
				sinaName.setText(R.string.to_connect_sina);
				sinaLayout.setOnClickListener(new ToFriendClickListener(this));
			} else {
				sinaName.setText(R.string.to_connect_sina);
				sinaLayout
						.setOnClickListener(new AuthorizeSinaClickListener(this));
			}

		}

		LinearLayout tencentLayout = (LinearLayout) findView(R.id.tencentLayout);
		CornerImageViewCircle tencentIcon = (CornerImageViewCircle) findView(R.id.tencentHead);
		TextView tencentName = (TextView) findView(R.id.tencentName);
		ImageView tencentImg = (ImageView) findView(R.id.tencentIcon);
		// Id 2 row. It follows the same pattern, but a linked account's click goes to
		// SnsEntryClickListener.
		if (relations.containsKey(2)) {
			RelationInfo info = relations.get(2);
			CommunityHelper
					.getInstance()
					.getImageLoader()
					.displayImage(info.avatar_img_url, tencentIcon,
							getActivity().getResources().getDrawable(
									R.drawable.icon_photo_mi_circle),
							this.getActivity()
									.getResources()
									.getDrawable(
											R.drawable.icon_photo_mi_circle));
			tencentImg.setBackgroundResource(R.drawable.icon_t_32);
			tencentName.setText(info.sns_name);
			tencentLayout
					.setOnClickListener(new SnsEntryClickListener(this, info));

		} else {
			tencentImg.setBackgroundResource(R.drawable.icon_list_go);
			tencentIcon.setImageResource(R.drawable.icon_t_60);
			if (session.isTencentBound()) {
				tencentName.setText(R.string.to_connect_tencent);
				tencentLayout
						.setOnClickListener(new TencentFriendClickListener(this));
			} else {
				tencentName.setText(R.string.to_connect_tencent);
				tencentLayout
						.setOnClickListener(new TencentBindClickListener(this));
			}

		}

		LinearLayout renrenLayout = (LinearLayout) findView(R.id.renrenLayout);
		CornerImageViewCircle renrenIcon = (CornerImageViewCircle) findView(R.id.renrenHead);
		TextView renrenName = (TextView) findView(R.id.renrenName);
		ImageView renrenImg = (ImageView) findView(R.id.renrenIcon);
		// Id 3 row. A linked account's click goes to UnbindSnsClickListener, which opens the
		// unbind dialog.
		if (relations.containsKey(3)) {
			RelationInfo info = relations.get(3);
			CommunityHelper
					.getInstance()
					.getImageLoader()
					.displayImage(info.avatar_img_url, renrenIcon,
							getActivity().getResources().getDrawable(
									R.drawable.icon_photo_mi_circle),
							this.getActivity()
									.getResources()
									.getDrawable(
											R.drawable.icon_photo_mi_circle));
			renrenImg.setBackgroundResource(R.drawable.icon_r_32);
			renrenName.setText(info.sns_name);
			renrenLayout
					.setOnClickListener(new UnbindSnsClickListener(this, info));
		} else {
			renrenImg.setBackgroundResource(R.drawable.icon_list_go);
			renrenIcon.setImageResource(R.drawable.icon_r_60);
			if (session.isRenrenBound()) {
				renrenName.setText(R.string.to_connect_renren);
				renrenLayout
						.setOnClickListener(new RenrenFriendClickListener(this));
			} else {
				renrenName.setText(R.string.to_connect_renren);
				renrenLayout
						.setOnClickListener(new RenrenBindClickListener(this));
			}

		}

	}

	@Override
	protected View createContentView() {
		// headSize is read here, before the layout is inflated, so it is ready for bindHeader
		// later.
		headSize = ((BaseApplication) getActivity().getApplication())
				.getScreenWidth();
		return inflate2(R.layout.profile_view);
	}

	@Override
	public void init() {
		initViews();

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only OK results are handled; canceled or failed results leave the page as it is.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			// Request code 9 is the one RenrenLoginClickListener uses to start the login screen.
			case 9:
				if (null != data) {
					// The token is taken from a newly built Renren object, not from the returned
					// intent; data is only checked for null.
					Renren renren = new Renren();
					AccessToken mAccessToken = renren.getAccessToken();
					if (mAccessToken.accessToken != null
							&& !"".equals(mAccessToken.accessToken)) {
						// The token is posted with sns id 3 behind a progress dialog, and
						// RenrenBindCallback handles the reply.
						BindingSnsExRequestData requestData = new BindingSnsExRequestData(
								mAccessToken, 3);
						CommunityHelper.postWithActivityDialog(getActivity(), null,
								requestData.getData(),
								new RenrenBindCallback(this, requestData,
										mAccessToken));
					} else {
						// A null or empty token ends the flow with a toast and sends no request.
						Toast.makeText(getActivity(), "授权失败",
								Toast.LENGTH_LONG).show();
					}
				}
				break;
			}

			// An OK result carrying a "data" extra replaces the contact with it, then redraws and
			// stores it.
			if (data != null && data.getSerializableExtra("data") != null) {
				contact = (NativeContact) data.getSerializableExtra("data");
				bindSnsList();
				CommunityHelper.updateLocalContact(contact);
			}
		}

	}

	/**
	 * Builds the unbind dialog for one network account: the contact name, the account avatar, the
	 * given account name, and that network's 24 px icon to the right of the name. Confirming hands
	 * the sns id, the mobile value and the sync checkbox to UnbindConfirmListener.
	 */
	public void showUnbindDialog(final String mobile, final int snsId,
			String sns_name, String avatarUrl) {
		View view = inflate2(R.layout.unbind_view);
		ImageView icon1 = (ImageView) view.findViewById(R.id.icon1);

		TextView name = (TextView) view.findViewById(R.id.name);
		TextView name1 = (TextView) view.findViewById(R.id.name1);
		final CheckBox sync = (CheckBox) view.findViewById(R.id.sync);
		com.google.gson.Gson gson = new com.google.gson.Gson();
		List<RelationInfo> list = gson.fromJson(contact.sns_list,
				new RelationListType(this).getType());
		// The sync checkbox is hidden when the contact has more than one linked account. With one
		// account or none, it stays visible.
		if (list.size() > 1) {
			sync.setVisibility(View.GONE);
		}
		name.setText(contact.getName());
		CommunityHelper.getInstance().getImageLoader()
				.displayImage(avatarUrl, icon1);
		// The two trailing spaces keep the network icon, drawn at the right of the text, clear of
		// the name.
		name1.setText(sns_name + "  ");
		switch (snsId) {
		case 1:
			name1.setCompoundDrawablesWithIntrinsicBounds(null, null,
					getActivity().getResources().getDrawable(R.drawable.icon_s_24),
					null);
			break;
		case 2:
			name1.setCompoundDrawablesWithIntrinsicBounds(null, null,
					getActivity().getResources().getDrawable(R.drawable.icon_t_24),
					null);
			break;
		case 3:
			name1.setCompoundDrawablesWithIntrinsicBounds(null, null,
					getActivity().getResources().getDrawable(R.drawable.icon_r_24),
					null);
			break;
		}
		new AlertDialogBuilder(getActivity())
				.setTitle(R.string.linked_detail, contact.getName())
				.setView(view)
				.setDismissOnPositive(true)
				.setPositiveButton(R.string.unlinked,
						new UnbindConfirmListener(this, snsId, mobile, sync))
				.setNegativeButton(android.R.string.cancel, null).show();
	}

	/**
	 * Views must already be looked up by init, because bindHeader writes into headImage, headIcon
	 * and avatarImage.
	 */
	public void setContact(NativeContact contact) {
		this.contact = contact;
		bindHeader(this.contact);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Nothing is redrawn until setContact has supplied a contact.
		if (contact != null) {
			bindSnsList();
		}
	}
}
