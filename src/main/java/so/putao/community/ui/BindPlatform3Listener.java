/*
 * Click handler that works like BindPlatform2Listener but passes platform number 3 to
 * AccountSetting.authorizeSns.
 */
package so.putao.community.ui;

import android.view.View;

class BindPlatform3Listener implements View.OnClickListener {
    final AccountSetting setting;

    BindPlatform3Listener(final AccountSetting that) {
        setting = that;
    }

    @Override
    public void onClick(final View v) {
        setting.authorizeSns(3);
    }
}
