/*
 * Click handler that opens the AccountSetting screen for a result, so the host activity is called
 * back when that screen closes.
 */
package so.putao.community.ui.view;

import android.content.Intent;
import android.view.View;

import so.putao.community.ui.AccountSetting;

class AccountSettingClickListener implements View.OnClickListener {
    final SettingView settingView;

    AccountSettingClickListener(SettingView settingView) {
        this.settingView = settingView;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.settingView.getActivity(), AccountSetting.class);
        // Request code 999 marks this launch in the activity's result callback.
        this.settingView.getActivity().startActivityForResult(intent, 999);
    }
}
