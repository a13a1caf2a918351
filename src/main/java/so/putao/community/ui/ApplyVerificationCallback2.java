/*
 * Handles the server reply to a mobile verification request made from MainSendCodeClickListener.
 * On success it copies the reply's fields into the owner's activity and the shared preferences,
 * then calls showCodeInput. A rejected reply goes through onFailure, so it gets the same alert as
 * a request that failed.
 */
package so.putao.community.ui;

import android.content.DialogInterface;

import so.putao.community.CommunityHelper;
import so.putao.community.R;
import so.putao.community.ResultCallback;
import so.putao.community.widget.AlertDialogBuilder;
import so.putao.community.http.bean.ApplyMobileVerificationRequestData;
import so.putao.community.http.bean.ApplyMobileVerificationResponseData;
import so.putao.community.http.bean.BaseResponseData;

class ApplyVerificationCallback2 implements ResultCallback {
    final MainSendCodeClickListener owner;
    final ApplyMobileVerificationRequestData request;

    ApplyVerificationCallback2(MainSendCodeClickListener owner, ApplyMobileVerificationRequestData request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public void onSuccess(String data) {
        BaseResponseData responseData = request.getObject(data);
        if (responseData.isSuccess()) {
            // The flag is true only when the reply's is_verification is exactly 0. Any other value
            // leaves it false.
            owner.activity.suppressFocus = ((ApplyMobileVerificationResponseData) responseData).is_verification == 0;
            owner.activity.serviceNumber = ((ApplyMobileVerificationResponseData) responseData).mo_dest_num;
            // mcode is kept in the shared preferences because SendSmsClickListener and
            // SendSmsConfirmListener read it from there to build the SMS text.
            CommunityHelper.getPreferences().mcode = ((ApplyMobileVerificationResponseData) responseData).mcode;
            owner.activity.showCodeInput();
        } else {
            onFailure(responseData.error_remark);
        }
    }

    @Override
    public void onFailure(String error) {
        new AlertDialogBuilder(owner.activity).setTitle(R.string.tips)
                .setMessage(error)
                .setPositiveButton(android.R.string.ok, (DialogInterface.OnClickListener) null)
                .show();
    }
}
