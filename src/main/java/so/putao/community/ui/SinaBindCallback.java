/*
 * Shows the outcome of a bind request in a long toast on the activity held by the
 * AddAttentionConfirmListener: the fixed bind-success string on success, or the error message
 * passed in on failure.
 */
package so.putao.community.ui;

import android.widget.Toast;

import so.putao.community.R;
import so.putao.community.ResultCallback;

class SinaBindCallback implements ResultCallback {
    final AddAttentionConfirmListener host;

    SinaBindCallback(AddAttentionConfirmListener host) {
        this.host = host;
    }

    @Override
    public void onSuccess(String data) {
        com.d.a.a.a(this.host.activity, "4_3_1_BindSinaSuccessEven");
        Toast.makeText(host.activity, R.string.bind_success, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onFailure(String errorMessage) {
        com.d.a.a.a(this.host.activity, "4_3_2_BindSinaFailureEven");
        Toast.makeText(host.activity, errorMessage, Toast.LENGTH_LONG).show();
    }
}
