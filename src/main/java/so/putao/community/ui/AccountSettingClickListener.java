/*
 * Click handler that calls authorizeSns on its AccountSetting with code 1, the same code
 * PostStatusTask passes in its Sina branch.
 */
package so.putao.community.ui;

import android.view.View;

class AccountSettingClickListener implements View.OnClickListener {
    final AccountSetting setting;

    AccountSettingClickListener(AccountSetting accountSettingActivity) {
        setting = accountSettingActivity;
    }

    @Override
    public void onClick(View v) {
        setting.authorizeSns(1);
    }
}
