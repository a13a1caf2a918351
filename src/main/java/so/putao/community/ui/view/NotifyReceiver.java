package so.putao.community.ui.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class NotifyReceiver extends BroadcastReceiver {
	final NotifyTipsView owner;

	NotifyReceiver(NotifyTipsView owner) {
		this.owner = owner;
	}

	public void onReceive(Context context, Intent intent) {
		String intentAction = intent.getAction();
		if (intentAction.equals("update_notify")) {
			owner.refreshCatmeTip();
			// Every update_notify hides the birthday badge. Only type 5 (contacts
			// newly on the app, sent by the 2007 reply) also refreshes the open tip, and a missing
			// type reads as -1.
			int noticeType = intent.getIntExtra("type", -1);
			owner.birthdayTipView.setVisibility(View.GONE);
			switch (noticeType) {
			case 5:
				owner.refreshOpenTip();
				break;
			default:
				break;
			}
		} else if (intentAction.equals("Birthday_Tip")) {
			owner.updateBirthdayTip(intent.getStringExtra("birthday"));
		} else {
			// Both sync actions lead to the same friend-stats refresh.
			if ("action_update_sync_tip".equals(intentAction)) {
				owner.refreshFriendStats();
			} else if ("action_sync_timeout".equals(intentAction)) {
				owner.refreshFriendStats();
			}
		}
	}
}
