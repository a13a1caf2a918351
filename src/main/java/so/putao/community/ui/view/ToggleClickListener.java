/*
 * Flips SettingView's push-message toggle on each click and passes it to saveToggle; unlike the
 * call-display toggle, no tag is sent first.
 */
package so.putao.community.ui.view;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {
    final SettingView settingView;

    ToggleClickListener(SettingView settingView) {
        this.settingView = settingView;
    }

    @Override
    public void onClick(View v) {
        this.settingView.pushMsgToggle.setChecked(!this.settingView.pushMsgToggle.isChecked());
        this.settingView.saveToggle(this.settingView.pushMsgToggle);
    }
}
