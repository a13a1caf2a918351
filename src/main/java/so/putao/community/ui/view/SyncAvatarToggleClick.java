/*
 * Flips the avatar-sync checkbox, reports an event only when the box becomes unchecked, then saves
 * the new state through saveToggle.
 */
package so.putao.community.ui.view;

import android.view.View;

import com.stats.agent.EventAgent;

class SyncAvatarToggleClick implements View.OnClickListener {
	final SettingView owner;

	SyncAvatarToggleClick(SettingView settingView) {
		this.owner = settingView;
	}

	public void onClick(View view) {
		this.owner.syncAvatarToggle.setChecked(!this.owner.syncAvatarToggle.isChecked());
		if (!owner.syncAvatarToggle.isChecked()) {
			EventAgent.onEvent(this.owner.getActivity(), "4_4_1_CloseSyncAvatar");
		}
		owner.saveToggle(this.owner.syncAvatarToggle);
	}
}
