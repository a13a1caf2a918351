/*
 * Receives the result broadcasts of the verification SMS. RESULT_OK shows a success toast and
 * calls activity.requestSmsCode, while any other code only shows a failure toast. Sent and
 * delivered broadcasts both arrive here and are judged only by getResultCode, not by their action.
 */
package so.putao.community.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public class SmsSentReceiver extends BroadcastReceiver {
    final MainActivity activity;

    public SmsSentReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (getResultCode()) {
            case Activity.RESULT_OK:
                Toast.makeText(activity, "发送短信成功", Toast.LENGTH_LONG).show();
                activity.requestSmsCode();
                break;
            default:
                Toast.makeText(activity, "发送短信失败", Toast.LENGTH_LONG).show();
                break;
        }

    }
}
