/*
 * Handler that closes the LoadingDialog on any message, whatever its what code, on the Looper of
 * the thread that created it.
 */
package so.putao.community.ui;

import android.os.Handler;
import android.os.Message;

import so.putao.community.widget.LoadingDialog;

class DismissHandler extends Handler {
    final MainActivity activity;
    final LoadingDialog dialog;

    DismissHandler(MainActivity activity, LoadingDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        this.dialog.dismiss();
    }
}
