/*
 * Click listener for a custom dialog view that opens the stored text with DeviceInfo.openUrl,
 * passing CommunityHelper.currentActivity rather than the stored activity, then dismisses the
 * dialog.
 */
package so.putao.community;

import android.app.Dialog;
import android.view.View;

import com.obvezo.core.util.DeviceInfo;

class ActionDialogClickListener implements View.OnClickListener {
    final MainActivity activity;
    final String text;
    final Dialog dialog;
    ActionDialogClickListener(MainActivity mainActivity, String str, Dialog dialog) {
        this.activity = mainActivity;
        this.text = str;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        DeviceInfo.openUrl(text, CommunityHelper.currentActivity);
        dialog.dismiss();
    }
}
