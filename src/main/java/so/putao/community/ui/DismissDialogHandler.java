/*
 * Handler that dismisses the given LoadingDialog whenever any message arrives, ignoring the
 * message content. VerificationPollTask sends message 0 to its handler when polling ends, whether
 * it succeeded or failed.
 */
package so.putao.community.ui;

import android.os.Handler;
import android.os.Message;

import so.putao.community.widget.LoadingDialog;

class DismissDialogHandler extends Handler {
    final ValidationActivity activity;

    final LoadingDialog dialog;

    DismissDialogHandler(final ValidationActivity that, final LoadingDialog loadingDialog) {
        activity = that;
        dialog = loadingDialog;
    }

    @Override
    public void handleMessage(final Message msg) {
        dialog.dismiss();
    }
}
