/*
 * Handles the sync entry: clears both sync-tip flags in app_preferences, broadcasts
 * action_sync_timeout and opens SyncActivity.
 */
package so.putao.community.ui.view;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.stats.agent.EventAgent;
import so.putao.community.ui.SyncActivity;

class SyncButtonListener implements View.OnClickListener {
	final NotifyTipsView owner;

	SyncButtonListener(NotifyTipsView owner) {
		this.owner = owner;
	}

	public void onClick(View view) {
		Activity activity = this.owner.getActivity();

		EventAgent.onEvent(activity, "3_1_1_SyncBtnOnclickEven");
		SharedPreferences preferences = this.owner.getActivity().getSharedPreferences("app_preferences", 0);
		// commit writes synchronously, so the flags are already false when NotifyReceiver gets the
		// broadcast and its refreshFriendStats call hides the weibo badge.
		preferences.edit().putBoolean("helper_sync_tip", false).commit();
		preferences.edit().putBoolean("sync_tip", false).commit();
		Intent timeoutIntent = new Intent("action_sync_timeout");
		this.owner.getActivity().sendBroadcast(timeoutIntent);
		Intent syncIntent = new Intent(this.owner.getActivity(), SyncActivity.class);
		this.owner.getActivity().startActivity(syncIntent);
	}
}
