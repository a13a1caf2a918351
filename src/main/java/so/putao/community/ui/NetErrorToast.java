/*
 * UI-thread runnable for UnbindSnsRunnable that shows the net_error toast on the application
 * context. Exceptions are swallowed so that a failing toast never reaches the caller.
 */
package so.putao.community.ui;

import android.widget.Toast;

import so.putao.community.R;

class NetErrorToast implements Runnable {
    final UnbindSnsRunnable parent;

    NetErrorToast(final UnbindSnsRunnable that) {
        parent = that;

    }

    @Override
    public void run() {
        try {
            Toast.makeText(parent.setting.getApplicationContext(),
                    R.string.net_error,
                    Toast.LENGTH_LONG).show();
        } catch (final Exception e) {
        }
    }
}
