/*
 * UI-thread runnable posted by VerificationPollTask after every polling attempt has failed. It
 * shows a fixed verification-failed toast on ValidationActivity.
 */
package so.putao.community.ui;

import android.widget.Toast;

class VerificationFailedToast implements Runnable {
    final VerificationPollTask pollTask;

    VerificationFailedToast(final VerificationPollTask that) {
        pollTask = that;
    }

    @Override
    public void run() {
        Toast.makeText(pollTask.activity,
                "验证失败",
                Toast.LENGTH_LONG).show();
    }
}
