/*
 * Dialog button listener that opens the stored text as a URL through DeviceInfo.openUrl, with the
 * stored activity as context, whichever button was pressed.
 */
package so.putao.community;

import android.content.DialogInterface;

import com.obvezo.core.util.DeviceInfo;

class ActionClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    final String text;
    ActionClickListener(MainActivity mainActivity, String str) {
        this.activity = mainActivity;
        this.text = str;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DeviceInfo.openUrl(text, activity);
    }
}
