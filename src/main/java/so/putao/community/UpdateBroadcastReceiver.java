/*
 * Receiver bound to MainActivity that turns update broadcasts into activity calls. force_update
 * and just_update read the version, size, remark and down_url extras and show the matching alert.
 * sns_update calls onSnsUpdated. All three are ignored while the activity's resumed flag is false.
 */
package so.putao.community;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class UpdateBroadcastReceiver extends BroadcastReceiver {

    final MainActivity activity;

    UpdateBroadcastReceiver(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // These empty defaults are replaced by getStringExtra, which returns null for any extra
        // the intent lacks.
        String ver = "";
        String size = "";
        String remark = "";
        String down_url = "";
        if ("force_update".equals(intent.getAction()) && activity.resumed) {
            ver = intent.getStringExtra("version");
            size = intent.getStringExtra("size");
            remark = intent.getStringExtra("remark");
            down_url = intent.getStringExtra("down_url");
            // Exceptions thrown while showing the alert are caught and discarded, so a failed
            // dialog does not escape onReceive.
            try {
                activity.alertForceUpdate(ver, size, remark, down_url);
            } catch (Exception e) {
            }
        }
        if ("just_update".equals(intent.getAction()) && activity.resumed) {
            ver = intent.getStringExtra("version");
            size = intent.getStringExtra("size");
            remark = intent.getStringExtra("remark");
            down_url = intent.getStringExtra("down_url");
            try {
                activity.alertUpdate(ver, size, remark, down_url);
            } catch (Exception e) {
            }
        }
        if ("sns_update".equals(intent.getAction()) && activity.resumed) {
            // Failures from onSnsUpdated are likewise caught and discarded.
            try {
                activity.onSnsUpdated();
            } catch (Exception ex) {
            }
        }
    }
}
