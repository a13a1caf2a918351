/*
 * Receives the result of the Tencent authorization task started by TencentBindDialogListener. On
 * success it shows bind_success and runs TencentBindRefreshRunnable on the UI thread. On failure
 * it shows the error text as a toast. Both paths first pass the activity and an event label to
 * com.d.a.a.a.
 */
package so.putao.community.adapter;

import android.widget.Toast;

import so.putao.community.R;
import so.putao.community.ResultCallback;

class TencentBindCallback implements ResultCallback {
    final TencentBindDialogListener dialog;

    TencentBindCallback(TencentBindDialogListener dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(String msg) {
        com.d.a.a.a(dialog.parent.adapter.activity, "4_3_1_BindSinaSuccessEven");
        Toast.makeText(dialog.parent.adapter.activity, R.string.bind_success, Toast.LENGTH_LONG).show();
        // runOnUiThread makes the fragment's bindTabClicks run on the UI thread whatever thread
        // reports success.
        dialog.parent.adapter.activity.runOnUiThread(new TencentBindRefreshRunnable(this));
    }

    @Override
    public void onFailure(String error) {
        com.d.a.a.a(dialog.parent.adapter.activity, "4_3_2_BindSinaFailureEven");
        Toast.makeText(dialog.parent.adapter.activity, error, Toast.LENGTH_LONG).show();
    }
}
