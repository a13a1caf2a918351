/*
 * Checks the new password typed on ModifyPasswordActivity and, if it passes, posts a change
 * request whose reply goes to ChangePasswordCallback.
 */
package so.putao.community.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import so.putao.community.CommunityHelper;
import so.putao.community.R;
import so.putao.community.http.bean.ChargePasswdRequestData;

class ChangePasswordClickListener implements View.OnClickListener {
    final ModifyPasswordActivity activity;

    ChangePasswordClickListener(ModifyPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String password = activity.passwordEdit.getText().toString();
        // The checks run in order, empty input first and then length. A 5-character entry gets the
        // length message, while a 6-character one is sent.
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(activity, R.string.no_password, Toast.LENGTH_LONG).show();
        } else if (password.length() < 6) {
            Toast.makeText(activity, R.string.password_dis, Toast.LENGTH_LONG).show();
        } else {
            ChargePasswdRequestData requestData = new ChargePasswdRequestData(password);
            // The same requestData is handed to the callback so that it can parse the reply with
            // getObject.
            CommunityHelper.postWithActivityDialog(activity, null, requestData.getData(),
                    new ChangePasswordCallback(this, requestData));
        }
    }
}
