/*
 * Builds the settings page: an avatar and account header, four config toggles, a read-mode row,
 * and entries for update check, feedback, about, recommend, logout and account settings. initViews
 * parses the stored configJson into config to set each toggle. saveToggle later re-parses
 * configJson, changes one field and posts the whole config through postWithActivityDialog.
 * refreshAvatar draws the header and ends by calling refreshSnsState. onResume draws the header
 * from the cached UserSession, then again through SettingRefreshCallback once refreshUserInfo
 * calls back.
 */
package so.putao.community.ui.view;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import com.obvezo.core.widget.BasePage;
import so.putao.community.CommunityHelper;
import so.putao.community.R;
import so.putao.community.UserSession;
import so.putao.community.http.bean.ConfigSetting;
import so.putao.community.http.bean.SetConfigRequest;
import so.putao.community.widget.AlertDialogBuilder;

public class SettingView extends BasePage {

	/**
	 * image gets the same avatar as icon and starts invisible until the show animation runs.
	 */
	ImageView image;
	ImageView icon;

	private TextView checkUpdateText;
	private TextView replyOpinionText;
	private TextView aboutText;
	private TextView recommendText;
	private View exitView;
	private TextView notifySettingText;

	private TextView readModeText;
	private LinearLayout readModeLayout;

	/**
	 * Each toggle mirrors one config field, and a value of 1 means checked.
	 */
	CheckedTextView pushMsgToggle;
	CheckedTextView callNotifyToggle;
	CheckedTextView callPlaceToggle;
	CheckedTextView syncAvatarToggle;

	/**
	 * Holds the last parsed ConfigSetting; initViews and every saveToggle call replace it from
	 * configJson.
	 */
	ConfigSetting config;

	public SettingView(Activity activity) {
		super(activity);
	}

	/**
	 * Called after a click handler has already flipped ct. It re-parses configJson instead of
	 * reusing config, then maps ct's id to one field, storing 1 if checked and 0 otherwise; other
	 * fields stay as stored. For example, unchecking call_place sets kCallPlace to 0. An unknown
	 * id changes no field but still posts. SetConfigCallback receives both the request and the
	 * toggle.
	 */
	void saveToggle(CheckedTextView ct) {
		UserSession userSession = CommunityHelper.getPreferences();
		com.google.gson.Gson gson = new com.google.gson.Gson();
		config = (ConfigSetting) gson.fromJson(userSession.configJson, new ConfigSettingTypeToken(this).getType());
		switch (ct.getId()) {
		case R.id.sync_avatar:
			config.kAutoSyncASvatar = ct.isChecked()?1:0;
			break;
		case R.id.push_msg:
			config.kAssociateNotify = ct.isChecked()?1:0;
			break;
		case R.id.call_notify:
			config.kCallSns = ct.isChecked()?1:0;
			break;
		case R.id.call_place:
			config.kCallPlace = ct.isChecked()?1:0;
			break;
		default:
			break;
		}
		final SetConfigRequest setConfigRequest = new SetConfigRequest(config);
		CommunityHelper.postWithActivityDialog(getActivity(), null, setConfigRequest.getData(), new SetConfigCallback(this, setConfigRequest, ct));
	}

	/**
	 * Fills the update_dialog layout with the version, size and change text through format
	 * strings, and titles the dialog with the version. The confirm button runs CopyClickListener
	 * with downloadUrl; cancel runs EmptyClickListener.
	 */
	final void showUpdateDialog(String versionName, String updateSize, String updateContent, final String downloadUrl) {

		View dialogView = inflate2(R.layout.update_dialog);
		((TextView) dialogView.findViewById(R.id.update_version)).setText(getActivity().getResources().getString(R.string.version, new Object[] { versionName }));
		((TextView) dialogView.findViewById(R.id.update_size)).setText(getActivity().getString(R.string.update_size, new Object[] { updateSize }));
		((TextView) dialogView.findViewById(R.id.update_content)).setText(getActivity().getString(R.string.update_content, new Object[] { updateContent }));
		String title = getActivity().getString(R.string.update_title, new Object[] { versionName });
		new AlertDialogBuilder(getActivity()).setTitle(title).setView(dialogView).setPositiveButton(R.string.update_button_text, new CopyClickListener(this, downloadUrl)).setNegativeButton(R.string.cancel, new EmptyClickListener(this))
				.show();
	}

	/**
	 * Asks ActivityManager for at most 30 running services and compares each component class name
	 * exactly with serviceClassName, stopping at the first match. An empty list, or a service past
	 * those 30, gives false.
	 */
	public static boolean isServiceRunning(Context context, String serviceClassName) {

		final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

		final List<ActivityManager.RunningServiceInfo> services = activityManager.getRunningServices(30);

		boolean isRunning = false;
		if (services.size() > 0) {
			for (int i = 0; i < services.size(); i++) {
				if (services.get(i).service.getClassName().equals(serviceClassName)) {
					isRunning = true;
					break;
				}
			}
		} else {
			isRunning = false;
		}

		return isRunning;
	}

	/**
	 * Finds the views, builds the two avatar animations, then reads configJson to set the
	 * read-mode label and toggle states before attaching the listeners.
	 */
	private void initViews() {
		icon = (ImageView) findView(R.id.icon);
		image = (ImageView) findView(R.id.image);
		image.setVisibility(View.INVISIBLE);

		// Type 0 is Animation.ABSOLUTE, so both scales pivot on the pixel point (33, 100). Hide
		// shrinks the image from full size to zero and show grows it from zero to full size, each
		// over 500 ms.
		Animation hideAnimation = new ScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F, 0, 33.0F, 0, 100.0F);
		Animation showAnimation = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F, 0, 33.0F, 0, 100.0F);

		showAnimation.setDuration(500L);
		hideAnimation.setDuration(500L);
		// The show animation's listener is given hideAnimation, and tapping icon starts
		// showAnimation.
		showAnimation.setAnimationListener(new ToggleAnimationListener(this, hideAnimation));
		hideAnimation.setAnimationListener(new HideAnimationListener2(this));
		icon.setOnClickListener(new ShowAnimationClickListener(this, showAnimation));

		pushMsgToggle = (CheckedTextView) findView(R.id.push_msg);
		callNotifyToggle = (CheckedTextView) findView(R.id.call_notify);
		callPlaceToggle = (CheckedTextView) findView(R.id.call_place);
		syncAvatarToggle = (CheckedTextView) findView(R.id.sync_avatar);

		notifySettingText = (TextView) findView(R.id.notify_setting_text);

		readModeText = (TextView) findView(R.id.read_mode_txt);
		readModeLayout = (LinearLayout) findView(R.id.readModelLayout);

		checkUpdateText = (TextView) findView(R.id.check_update_text);
		replyOpinionText = (TextView) findView(R.id.reply_opinion_text);
		aboutText = (TextView) findView(R.id.putao_about_text);
		recommendText = (TextView) findView(R.id.putao_recomend_text);
		exitView = findView(R.id.exit);

		// Guests get no logout entry.
		if (CommunityHelper.getPreferences().isGuest()) {
			exitView.setVisibility(View.GONE);
		}
		// get the saved config and set it
		com.google.gson.Gson gson = new com.google.gson.Gson();
		// Expects configJson to hold a ConfigSetting object; the fields below count as on only
		// when they equal 1.
		config = (ConfigSetting) gson.fromJson(CommunityHelper.getPreferences().configJson, new ConfigSettingDefaultTypeToken(this).getType());

		// A kTimeLineModel of 1 shows content mode and any other value shows friend mode;
		// onActivityResult maps read_mode the same way.
		String readMode = config.kTimeLineModel == 1 ? "内容模式" : "好友模式";
		readModeText.setText(readMode);
		readModeLayout.setOnClickListener(new ReadModelClickListener(this));

		pushMsgToggle.setChecked(config.kAssociateNotify == 1);
		pushMsgToggle.setOnClickListener(new ToggleClickListener(this));

		callNotifyToggle.setChecked(config.kCallSns == 1);
		callNotifyToggle.setOnClickListener(new CallDisplayClickListener(this));

		callPlaceToggle.setChecked(config.kCallPlace == 1);
		callPlaceToggle.setOnClickListener(new CallPlaceToggleClick(this));

		notifySettingText.setOnClickListener(new NotifySettingClick(this));

		syncAvatarToggle.setChecked(config.kAutoSyncASvatar == 1);
		syncAvatarToggle.setOnClickListener(new SyncAvatarToggleClick(this));

		checkUpdateText.setOnClickListener(new CheckUpdateClickListener(this));

		replyOpinionText.setOnClickListener(new FeedbackClickListener(this));

		aboutText.setOnClickListener(new AboutClickListener(this));
		recommendText.setOnClickListener(new RecommendAppClickListener(this));
		exitView.setOnClickListener(new LogoutClickListener(this));

		findView(R.id.user).setOnClickListener(new ProfileClickListener(this));
	}

	protected View createContentView() {
		return inflate2(R.layout.setting_view);
	}

	/**
	 * Handles only resultCode -1, which is Activity.RESULT_OK. Codes 999 and 69854 redraw the
	 * header at once, then refresh user info with their own callbacks.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == -1) {
			switch (requestCode) {
			case 999:
				refreshAvatar();
				CommunityHelper.getPreferences().refreshUserInfo(new RefreshEventCallback(this));
				break;
			case 9001:
				// Code 9001 needs a non-null data Intent. A missing read_mode extra reads as 0,
				// which is friend mode.
				int readMode = data.getIntExtra("read_mode", 0);
				String referModeStr = readMode == 1 ? "内容模式" : "好友模式";
				readModeText.setText(referModeStr);
				break;
			case 69854:
				refreshAvatar();
				CommunityHelper.getPreferences().refreshUserInfo(new ReloadEventCallback(this));
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Draws the header from the cached session first so it shows at once; SettingRefreshCallback
	 * then redraws it on the UI thread after refreshUserInfo.
	 */
	public void onResume() {
		refreshAvatar();
		CommunityHelper.getPreferences().refreshUserInfo(new SettingRefreshCallback(this));
	}

	protected void init() {
		initViews();
	}

	/**
	 * Picks one avatar in the order Sina, Tencent, Renren and loads it into both icon and image;
	 * the Renren icon load passes 79 by 79. With no account bound, both images keep what they
	 * showed. The name set here may be replaced by refreshSnsState, which runs last.
	 */
	public void refreshAvatar() {
		TextView nameText = (TextView) findView(R.id.name);
		UserSession userSession = CommunityHelper.getPreferences();
		if (userSession.isSinaBound()) {
			CommunityHelper.getInstance().getImageLoader().displayImage(userSession.sinaAvatar, icon);
			CommunityHelper.getInstance().getImageLoader().displayImage(userSession.sinaAvatar, image);
		} else if (userSession.isTencentBound()) {
			CommunityHelper.getInstance().getImageLoader().displayImage(userSession.tencentAvatar, icon);
			CommunityHelper.getInstance().getImageLoader().displayImage(userSession.tencentAvatar, image);
		} else if (userSession.isRenrenBound()) {
			CommunityHelper.getInstance().getImageLoader().displayImage(userSession.renrenAvatar, icon, 79, 79);
			CommunityHelper.getInstance().getImageLoader().displayImage(userSession.renrenAvatar, image);
		}

		nameText.setText(userSession.name);

		refreshSnsState();

	}

	public void refreshSnsState() {
		TextView snsText = (TextView) findView(R.id.name_sns);
		ImageView snsTipImg = (ImageView) findView(R.id.sns_tip);
		ImageView snsTipNewImg = (ImageView) findView(R.id.sns_tip_new);
		UserSession userSession = CommunityHelper.getPreferences();
		// Guests see the login hint with the account row hidden, and no click listener is attached
		// to it.
		if (userSession.isGuest()) {
			findView(R.id.go_tip).setVisibility(View.VISIBLE);
			((TextView) findView(R.id.name)).setText("还没有登录，请先登录");
			findView(R.id.sns_layout).setVisibility(View.GONE);
		} else {
			// With any account bound, the plain tip is hidden. If all three networks are enabled,
			// the new tip shows unless all three are bound; if they are not all enabled, the plain
			// tip shows again. For example, all enabled with only Sina bound shows the new tip and
			// "@" plus the Sina name.
			if (userSession.isAnyBound()) {
				snsTipImg.setVisibility(View.GONE);
				if (userSession.firstSnsEnabled && userSession.secondSnsEnabled && userSession.thirdSnsEnabled) {
					if (userSession.isTencentBound() && userSession.isRenrenBound() && userSession.isSinaBound()) {
						snsTipNewImg.setVisibility(View.GONE);
					} else {
						snsTipImg.setVisibility(View.GONE);
						snsTipNewImg.setVisibility(View.VISIBLE);
					}
				} else {
					snsTipImg.setVisibility(View.VISIBLE);
					snsTipNewImg.setVisibility(View.GONE);
				}
				// The display name follows the same Sina, Tencent, Renren order as refreshAvatar.
				if (userSession.isSinaBound()) {
					snsText.setText("@" + userSession.sinaName);
				} else if (userSession.isTencentBound()) {
					snsText.setText("@" + userSession.tencentName);
				} else if (userSession.isRenrenBound()) {
					snsText.setText("@" + userSession.renrenName);
				}

			} else {
				snsTipImg.setVisibility(View.VISIBLE);
				snsText.setText("");
				// With no account bound, the name comes from column 2 of the first attribution
				// row, replacing the session name; an empty table leaves the name unchanged.
				Cursor bindMobileCursor = CommunityHelper.getDatabaseHelper().getAttributionDao().queryAll();

				if (bindMobileCursor.moveToFirst()) {
					String contactName = bindMobileCursor.getString(2);
					((TextView) findView(R.id.name)).setText(contactName);
				}
				bindMobileCursor.close();
			}
			// Attached on every call, for non-guests only.
			findView(R.id.sns_layout).setOnClickListener(new AccountSettingClickListener(this));
		}
	}
}
