/*
 * Builds the notification page: a sync tip, a message badge, an invite entry, a new-contacts tip
 * and a birthday tip. These are backed by counts in UserSession and by flags in the
 * app_preferences SharedPreferences. init binds the views, attaches the click handlers and
 * registers a NotifyReceiver for four actions; onDestroy unregisters that receiver, so it relies
 * on init having run. Click handlers reset counts and broadcast update_notify, and the receiver
 * and onResume then call the refresh methods, which read the stored values and redraw views
 * without changing them.
 */
package so.putao.community.ui.view;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TreeSet;

import com.obvezo.core.util.DateUtil;
import com.obvezo.core.widget.BasePage;
import so.putao.community.CommunityHelper;
import so.putao.community.R;
import so.putao.community.UserSession;
import so.putao.community.businessbean.NativeContact;

public class NotifyTipsView extends BasePage {

	TextView openTipTime;
	TextView openDescription;
	TextView weiboConnTime;
	TextView weiboConnDescription;
	TextView birthdayTipTime;
	TextView birthdayDescription;
	/**
	 * The badge views are package-private so the click handlers and NotifyReceiver can hide them
	 * directly.
	 */
	TextView birthdayTipView;
	TextView openTipView;
	TextView weiboTipView;
	TextView assistantTips;
	TextView assistantDescription;
	TextView weiboTipText;
	public TextView catmeTips;

	private View openTip;
	private View birthdayTip;
	private NotifyReceiver notifyReceiver;

	public NotifyTipsView(Activity activity) {
		super(activity);
	}

	/**
	 * Looks the hash up in the contact store's map. With a contact, type 1 gives the newly-joined
	 * line for that name, and any other type gives a link recommendation. Without a contact, type
	 * 1 uses the stored new-registration count and other types use recommendLinkCount; for
	 * example, a count of 3 puts 3 at the front of the text.
	 */
	public static String buildNotifyTitle(String contactHash, int notifyType) {
		NativeContact contact = (NativeContact) CommunityHelper.getContactStore().getContactMap().get(contactHash);
		if (contact != null) {
			if (notifyType == 1) {
				return contact.getName() + "新开通了葡萄";
			} else {
				return "葡萄推荐您关联 " + contact.getName();
			}
		} else {
			if (notifyType == 1) {
				return CommunityHelper.getPreferences().getNewRegContactCount() + "个联系人开通了葡萄";
			} else {
				return "您有" + CommunityHelper.getPreferences().recommendLinkCount + "条推荐关联";
			}
		}
	}

	/**
	 * Counts distinct contacts with birthday data. Each row whose column 1 is nonzero adds its
	 * column 2 string to a TreeSet, so repeats count once: rows (1,"a"), (0,"b"), (5,"a") give 1.
	 * A null or empty cursor gives 0.
	 */
	private int countBirthdayContacts() {
		Cursor cursor = CommunityHelper.getDatabaseHelper().getContactDao().queryBirthdayContacts();
		TreeSet contactSet = new TreeSet();
		if ((cursor != null) && (cursor.getCount() > 0)) {
			while (cursor.moveToNext()) {
				long l = cursor.getLong(1);
				if (l != 0L) {
					String str = cursor.getString(2);
					contactSet.add(str);
				}
			}
		}
		if (cursor != null) {
			cursor.close();
		}

		return contactSet.size();
	}

	protected View createContentView() {
		return inflate2(R.layout.notify_head_view);
	}

	/**
	 * Acts only on RESULT_OK. Code 3 rebroadcasts update_notify for the receiver, and code 4, sent
	 * by CatmeMessageClick, redraws the message badge.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 3) {
				Intent intent = new Intent("update_notify");
				getActivity().sendBroadcast(intent);
			} else if (requestCode == 4) {
				refreshCatmeTip();
			}
		}
	}

	/**
	 * If the stored birthdayCount is above zero, shows the given text and the count on the badge
	 * (count 2 shows "2"). Otherwise it hides the badge and, if any contact has birthday data,
	 * replaces the text with that total; with none, the old text stays.
	 */
	public void updateBirthdayTip(String recentFriendTips) {
		int birthdayCount = CommunityHelper.getPreferences().birthdayCount;
		if (birthdayCount > 0) {
			birthdayDescription.setText(recentFriendTips);
			birthdayTipView.setText("" + birthdayCount);
			birthdayTipView.setVisibility(View.VISIBLE);
		} else {
			birthdayTipView.setVisibility(View.GONE);
			int totalCount = countBirthdayContacts();
			if (totalCount > 0) {
				birthdayDescription.setText(totalCount + "个联系人有生日信息");
			}

		}
	}

	/**
	 * Re-reads sync stats and the birthday and message counts on every resume. The open tip is
	 * refreshed only in init and by type 5 update_notify broadcasts.
	 */
	public void onResume() {
		super.onResume();
		refreshFriendStats();
		updateBirthdayTip("");
		refreshCatmeTip();
	}

	/**
	 * Removes the receiver registered in init, so the registration does not outlive the page.
	 */
	public void onDestroy() {
		getActivity().unregisterReceiver(notifyReceiver);
		super.onDestroy();
	}

	protected void init() {
		findView(R.id.weibo_tip).setOnClickListener(new SyncButtonListener(this));

		catmeTips = (TextView) findView(R.id.catme_tips);

		findView(R.id.weibo_catme).setOnClickListener(new CatmeMessageClick(this));

		findView(R.id.invite_friend).setOnClickListener(new InviteFriendClick(this));

		// These match the branches of NotifyReceiver.onReceive; action_sync_timeout is also sent
		// by SyncButtonListener.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("update_notify");
		intentFilter.addAction("Birthday_Tip");
		intentFilter.addAction("action_update_sync_tip");
		intentFilter.addAction("action_sync_timeout");
		notifyReceiver = new NotifyReceiver(this);
		getActivity().registerReceiver(notifyReceiver, intentFilter);

		openTip = findView(R.id.open_tip);
		birthdayTip = findView(R.id.birthday_tip);
		openTipTime = (TextView) findView(R.id.open_tip_time);
		openDescription = (TextView) findView(R.id.open_description);

		weiboConnTime = (TextView) findView(R.id.weibo_conn_time);
		weiboConnDescription = (TextView) findView(R.id.weiboconn_description);

		birthdayTipTime = (TextView) findView(R.id.birthday_tip_time);
		birthdayDescription = (TextView) findView(R.id.birthday_description);

		birthdayTipView = (TextView) findView(R.id.notify_tips_birthday);
		openTipView = (TextView) findView(R.id.notify_tips_open);
		weiboTipView = (TextView) findView(R.id.notify_tips_weibo);

		assistantTips = (TextView) findView(R.id.assistant_tips);
		assistantDescription = (TextView) findView(R.id.assistant_description);

		// Uses the same view id as weiboTipView, so both fields hold one view.
		weiboTipText = (TextView) findView(R.id.notify_tips_weibo);

		// Listeners are attached and the refresh calls run only after every view is found, because
		// updateBirthdayTip and refreshOpenTip write to those views.
		birthdayTip.setOnClickListener(new BirthdayNoticeClick(this));
		openTip.setOnClickListener(new OpenNoticeClick(this));

		refreshOpenTip();
		updateBirthdayTip("");
		refreshCatmeTip();
	}

	/**
	 * Shows notifyCount on the badge when it is positive (7 shows "7") and hides the badge at zero
	 * or below. Does nothing while catmeTips is still unset.
	 */
	public void refreshCatmeTip() {
		UserSession userSession = CommunityHelper.getPreferences();
		int unreadCount = userSession.notifyCount;
		if (catmeTips != null) {
			if (unreadCount > 0) {
				catmeTips.setText("" + unreadCount);
				catmeTips.setVisibility(View.VISIBLE);
			} else
				catmeTips.setVisibility(View.GONE);
		}
	}

	/**
	 * The linked-contact count fills the weibo_conn_description format. The time line shows the
	 * no-sync text until has_sync is set, and after that a friendly form of last_sync_time, which
	 * defaults to now. The badge shows "1" only while sync_tip is true.
	 */
	public void refreshFriendStats() {
		List<NativeContact> userSnsList = new ArrayList<NativeContact>();
		List<NativeContact> allUserSns = CommunityHelper.getContactStore().getContacts();
		for (int i = 0; i < allUserSns.size(); i++) {
			NativeContact userSns = allUserSns.get(i);
			boolean isLinked = userSns.isLinked();
			if (isLinked) {
				userSnsList.add(userSns);
			}
		}

		int linkedCount = userSnsList.size();
		weiboConnDescription.setText(String.format(getActivity().getString(R.string.weibo_conn_description), linkedCount));
		// Mode 0 is Context.MODE_PRIVATE; this is the same file whose sync_tip flag
		// SyncButtonListener clears.
		boolean hasSynced = getActivity().getSharedPreferences("app_preferences", 0).getBoolean("has_sync", false);
		if (!hasSynced) {
			weiboConnTime.setText(getActivity().getString(R.string.no_sync_tip));
		} else {
			long lastSyncTime = getActivity().getSharedPreferences("app_preferences", 0).getLong("last_sync_time", new Date().getTime());
			String timeTip = DateUtil.formatFriendlyTime(lastSyncTime).toString();
			weiboConnTime.setText(timeTip);
		}

		boolean syncTip = getActivity().getSharedPreferences("app_preferences", 0).getBoolean("sync_tip", false);
		if (syncTip) {
			weiboTipView.setText("1");
			weiboTipView.setVisibility(View.VISIBLE);
		} else {
			weiboTipView.setVisibility(View.GONE);
		}
	}

	/**
	 * Fills the text with the new-registration count only when that count is nonzero and
	 * openDescription is bound; otherwise the text is left as it was.
	 */
	public void refreshOpenTip() {
		if ((openDescription != null) && (CommunityHelper.getPreferences().getNewRegContactCount() != 0)) {
			openDescription.setText(getActivity().getString(R.string.open_tip_description, new Object[] { Integer.valueOf(CommunityHelper.getPreferences().getNewRegContactCount()) }));
		}
	}
}
