/*
 * Click handler that asks AccountSetting to authorize SNS platform 2. It keeps no state other than
 * the activity.
 */
package so.putao.community.ui;

import android.view.View;

class BindPlatform2Listener implements View.OnClickListener {
    final AccountSetting setting;

    BindPlatform2Listener(final AccountSetting that) {
        setting = that;
    }

    @Override
    public void onClick(final View v) {
        setting.authorizeSns(2);
    }
}
