/*
 * Flips SettingView's call-notification toggle on each click and hands it to saveToggle, after
 * passing one of two fixed tags to com.d.a.a.a.
 */
package so.putao.community.ui.view;

import android.view.View;

class CallDisplayClickListener implements View.OnClickListener {
    final SettingView settingView;

    CallDisplayClickListener(SettingView settingView) {
        this.settingView = settingView;
    }

    @Override
    public void onClick(View v) {
        // The tag is chosen from the toggle state before the flip below: checked sends the open
        // tag, unchecked the close tag.
        if (this.settingView.callNotifyToggle.isChecked()) {
            com.d.a.a.a(this.settingView.getActivity(), "4_5_2_OpenCallDisplayEven");
        } else {
            com.d.a.a.a(this.settingView.getActivity(), "4_5_1_ColseCallDisplayEven");
        }
        // The flip comes before saveToggle so the toggle passed in already holds the new state.
        this.settingView.callNotifyToggle.setChecked(!this.settingView.callNotifyToggle.isChecked());
        this.settingView.saveToggle(this.settingView.callNotifyToggle);
    }
}
