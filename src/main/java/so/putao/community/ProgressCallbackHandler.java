/*
 * Delivers a background request's outcome on the main thread: it closes the loading dialog if
 * still showing, then passes msg.obj to onSuccess when what is 0 and to onFailure for any other
 * what.
 */
package so.putao.community;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import so.putao.community.widget.LoadingDialog;

final class ProgressCallbackHandler extends Handler {
    final LoadingDialog dialog;
    final ResultCallback callback;

    ProgressCallbackHandler(LoadingDialog dialog, ResultCallback callback) {
        // The result goes to the UI thread, also for requests posted from a worker thread.
        super(Looper.getMainLooper());
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        if (dialog != null && dialog.getWindow() != null && dialog.isShowing()) {
            // An exception from cancel is swallowed so the callback still runs.
            try {
                dialog.cancel();
            } catch(Exception e) {

            }
        }
        if (callback != null) {
            if (msg.what == 0) {
                callback.onSuccess((String) msg.obj);
            } else {
                callback.onFailure((String) msg.obj);
            }
        }

    }
}
