/*
 * Dialog button handler with an empty body, letting a button be wired with no action beyond the
 * dialog's own behaviour.
 */
package so.putao.community.ui.view;

import android.content.DialogInterface;

class EmptyClickListener implements DialogInterface.OnClickListener {
    final SettingView settingView;

    EmptyClickListener(SettingView settingView) {
        this.settingView = settingView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
