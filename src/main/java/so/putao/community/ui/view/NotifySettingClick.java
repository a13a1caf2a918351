/*
 * When its text view is tapped, opens NotifySettingActivity from the settings page's activity; it
 * changes no state itself.
 */
package so.putao.community.ui.view;

import android.content.Intent;
import android.view.View;

import so.putao.community.ui.NotifySettingActivity;

class NotifySettingClick implements View.OnClickListener {
	final SettingView owner;

	NotifySettingClick(SettingView settingView) {
		owner = settingView;
	}

	public void onClick(View view) {
		Intent intent = new Intent(owner.getActivity(), NotifySettingActivity.class);
		owner.getActivity().startActivity(intent);
	}
}
