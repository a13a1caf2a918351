/*
 * Flips the call-place checkbox itself, then passes it to saveToggle, which writes the new state
 * into the config and posts it.
 */
package so.putao.community.ui.view;

import android.view.View;

class CallPlaceToggleClick implements View.OnClickListener {
	final SettingView owner;

	CallPlaceToggleClick(SettingView settingView) {
		this.owner = settingView;
	}

	public void onClick(View view) {
		this.owner.callPlaceToggle.setChecked(!this.owner.callPlaceToggle.isChecked());
		owner.saveToggle(this.owner.callPlaceToggle);
	}
}
