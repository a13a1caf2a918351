/*
 * Checks the phone number typed on the main screen and stores it on the activity as mobile. If the
 * number is valid, it hides the keyboard and posts a mobile verification request with a dialog,
 * whose reply goes to ApplyVerificationCallback2.
 */
package so.putao.community.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.obvezo.core.util.PhoneUtil;

import so.putao.community.CommunityHelper;
import so.putao.community.R;
import so.putao.community.http.bean.ApplyMobileVerificationRequestData;

/**
 * 校验手机号后申请手机验证
 */
class MainSendCodeClickListener implements View.OnClickListener {
    final MainActivity activity;
    final EditText input;

    MainSendCodeClickListener(MainActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void onClick(View v) {
        // The typed phone number is stored in mobile; MainVerifyRunnable later sends this same
        // value.
        this.activity.mobile = this.input.getText().toString();
        // The value is stored before it is checked, so an empty or malformed number still replaces
        // the activity's previous mobile.
        if (TextUtils.isEmpty(this.activity.mobile)) {
            Toast.makeText(this.activity, R.string.please_input_mobile, Toast.LENGTH_LONG).show();
        } else if (!PhoneUtil.isMobile(this.activity.mobile)) {
            Toast.makeText(this.activity, R.string.mobile_format_error, Toast.LENGTH_LONG).show();
        } else {
            // The keyboard is hidden only on the path that sends a request, so it stays up while
            // the user corrects an error.
            com.obvezo.core.util.InputMethodUtil.hideSoftInput(this.activity, v);
            ApplyMobileVerificationRequestData request =
                    new ApplyMobileVerificationRequestData(this.activity.mobile);
            CommunityHelper.postWithActivityDialog(
                    this.activity, null, request.getData(),
                    new ApplyVerificationCallback2(this, request));
        }
    }
}
