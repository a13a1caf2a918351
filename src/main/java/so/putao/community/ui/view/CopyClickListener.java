/*
 * Dialog button handler that passes its stored string, together with the settings activity, to
 * DeviceInfo.openUrl, whichever button triggered it.
 */
package so.putao.community.ui.view;

import android.content.DialogInterface;

import com.obvezo.core.util.DeviceInfo;

class CopyClickListener implements DialogInterface.OnClickListener {
    final String message;
    final SettingView settingView;

    CopyClickListener(SettingView settingView, String str) {
        this.settingView = settingView;
        this.message = str;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The button index and dialog are ignored; any button wired to this instance opens the
        // same string.
        DeviceInfo.openUrl(this.message, this.settingView.getActivity());
    }
}
