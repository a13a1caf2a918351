/*
 * Checks the phone number and password typed on the login screen. If both pass, it posts a mobile
 * verification request with a dialog. The reply goes to LoginVerificationCallback together with
 * the phone number.
 */
package so.putao.community.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.obvezo.core.util.PhoneUtil;

import so.putao.community.CommunityHelper;
import so.putao.community.R;
import so.putao.community.http.bean.ApplyMobileVerificationRequestData;

/**
 * 校验手机号和密码后申请手机验证
 */
class LoginSendCodeClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginSendCodeClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String phone = this.activity.phoneEdit.getText().toString();
        String password = this.activity.passwordEdit.getText().toString();
        // The checks run in order and stop at the first failure: empty phone, then phone format,
        // then empty password, then length. Each failure shows its own message.
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this.activity, R.string.please_input_mobile, Toast.LENGTH_LONG).show();
        } else if (!PhoneUtil.isMobile(phone)) {
            Toast.makeText(this.activity, R.string.mobile_format_error, Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(password)) {
            Toast.makeText(this.activity, R.string.no_password, Toast.LENGTH_SHORT).show();
        } else if (password.length() < 6) {
            Toast.makeText(this.activity, R.string.password_dis, Toast.LENGTH_LONG).show();
        } else {
            ApplyMobileVerificationRequestData request =
                    new ApplyMobileVerificationRequestData(phone, password);
            CommunityHelper.postWithActivityDialog(
                    this.activity, null, request.getData(),
                    new LoginVerificationCallback(this, request, phone));
        }
    }
}
