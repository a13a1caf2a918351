/*
 * Receives the result code of an SMS send for ValidationActivity. RESULT_OK toasts success and
 * then calls resendCode on the activity. Any other code only toasts failure and calls nothing
 * else.
 */
package so.putao.community.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * 短信发送结果回调函数
 *
 */
public class SmsSendResultReceiver extends BroadcastReceiver {
    final ValidationActivity activity;

    public SmsSendResultReceiver(final ValidationActivity currentActivity) {
        activity = currentActivity;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // The result code is taken from the delivered broadcast, not from the intent's extras.
        switch (getResultCode()) {
            case Activity.RESULT_OK:
                Toast.makeText(activity, "发送短信成功",
                        Toast.LENGTH_LONG).show();
                activity.resendCode();
                break;
            default:
                Toast.makeText(activity,
                        "发送短信失败", Toast.LENGTH_LONG)
                        .show();
                break;
        }
    }
}
