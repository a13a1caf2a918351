/*
 * Handles the reply to a mobile verification request from the login screen. A successful reply
 * uses is_verification to decide the next step, stores mo_dest_num on the activity and stores
 * mcode in the user session. It then either shows a login message or opens ValidationActivity with
 * the phone and service number and closes the login screen. Unsuccessful replies and transport
 * failures both end in an alert dialog showing the error text.
 */
package so.putao.community.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import so.putao.community.CommunityHelper;
import so.putao.community.R;
import so.putao.community.ResultCallback;
import so.putao.community.http.bean.ApplyMobileVerificationRequestData;
import so.putao.community.http.bean.ApplyMobileVerificationResponseData;
import so.putao.community.http.bean.BaseResponseData;
import so.putao.community.widget.AlertDialogBuilder;

/**
 * 申请手机验证回调：需要验证时跳转到验证页面
 */
class LoginVerificationCallback implements ResultCallback {
    final LoginSendCodeClickListener parent;
    final ApplyMobileVerificationRequestData request;
    final String phone;

    LoginVerificationCallback(LoginSendCodeClickListener parent,
            ApplyMobileVerificationRequestData request, String phone) {
        this.parent = parent;
        this.request = request;
        this.phone = phone;
    }

    @Override
    public void onSuccess(String response) {
        // The request object parses the reply, and the result is cast to
        // ApplyMobileVerificationResponseData only inside the success branch.
        BaseResponseData result = this.request.getObject(response);
        if (result.isSuccess()) {
            // passwordVisible is true only when is_verification is 0. Example: 0 opens
            // ValidationActivity below, while 1, or any other non-zero value, keeps the login
            // screen and shows the login_true toast.
            parent.activity.passwordVisible = ((ApplyMobileVerificationResponseData) result).is_verification == 0;
            // serviceNumber holds mo_dest_num and is passed on as the "verify" extra, while "phone"
            // carries the number typed in.
            parent.activity.serviceNumber = ((ApplyMobileVerificationResponseData) result).mo_dest_num;
            CommunityHelper.getPreferences().mcode = ((ApplyMobileVerificationResponseData) result).mcode;
            if (!parent.activity.passwordVisible) {
                Toast.makeText(parent.activity, parent.activity.getString(R.string.login_true), Toast.LENGTH_LONG).show();
            } else {
                Intent intent = new Intent(parent.activity, ValidationActivity.class);
                intent.putExtra("phone", this.phone);
                intent.putExtra("verify", parent.activity.serviceNumber);
                parent.activity.startActivity(intent);
                parent.activity.finish();
            }
        } else {
            // Sending the unsuccessful reply to onFailure shows its error_remark in the same
            // dialog as a transport failure.
            onFailure(result.error_remark);
        }
    }

    @Override
    public void onFailure(String error) {
        // The OK button gets a null listener, so pressing it runs no extra action.
        new AlertDialogBuilder(parent.activity).setTitle(R.string.tips).setMessage(error)
                .setPositiveButton(android.R.string.ok, (DialogInterface.OnClickListener) null).show();
    }
}
