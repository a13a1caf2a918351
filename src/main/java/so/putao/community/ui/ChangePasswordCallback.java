/*
 * Handles the reply to a password change sent by ChangePasswordClickListener. A successful reply
 * logs an event, shows a confirmation toast and closes the screen. A request that fails shows its
 * error text as a long toast.
 */
package so.putao.community.ui;

import android.widget.Toast;

import so.putao.community.R;
import so.putao.community.ResultCallback;
import so.putao.community.http.bean.ChargePasswdRequestData;

class ChangePasswordCallback implements ResultCallback {
    final ChangePasswordClickListener owner;
    final ChargePasswdRequestData requestData;

    ChangePasswordCallback(ChangePasswordClickListener owner, ChargePasswdRequestData requestData) {
        this.owner = owner;
        this.requestData = requestData;
    }

    @Override
    public void onSuccess(String data) {
        // A reply that parses but is not a success does nothing here: no toast is shown and the
        // screen stays open.
        if (requestData.getObject(data).isSuccess()) {
            com.d.a.a.a(owner.activity, "4_3_7_ModifyPasswordEven");
            Toast.makeText(owner.activity, R.string.modify_ok, Toast.LENGTH_LONG).show();
            owner.activity.finish();
        }
    }

    @Override
    public void onFailure(String error) {
        Toast.makeText(owner.activity, error, Toast.LENGTH_LONG).show();
    }
}
