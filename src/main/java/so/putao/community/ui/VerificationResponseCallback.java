/*
 * Handles the reply to a verification code check sent by VerifyClickListener2. A successful reply
 * logs an event, copies the account fields into the shared UserSession, saves it and applies its
 * config. After that the phone number is recorded as an attribution, contacts are refreshed and
 * the activity goes home. A rejected reply shows error_remark through the same alert as a failed
 * request.
 */
package so.putao.community.ui;

import so.putao.community.CommunityHelper;
import so.putao.community.R;
import so.putao.community.ResultCallback;
import so.putao.community.UserSession;
import so.putao.community.http.bean.VerificationRequestData;
import so.putao.community.http.bean.VerificationResponseData;

class VerificationResponseCallback implements ResultCallback {
    final VerifyClickListener2 owner;
    final VerificationRequestData requestData;

    VerificationResponseCallback(VerifyClickListener2 owner, VerificationRequestData requestData) {
        this.owner = owner;
        this.requestData = requestData;
    }

    @Override
    public void onSuccess(String data) {
        VerificationResponseData responseData = requestData.getObject(data);
        if (responseData.isSuccess()) {
            com.d.a.a.a(owner.activity, "5_2_1_ForgetPasswordEven");
            UserSession userSession = CommunityHelper.getPreferences();
            userSession.token = responseData.token;
            userSession.uid = responseData.uid;
            userSession.mobile = responseData.mobile;
            userSession.verificationCode = responseData.verification_code;
            userSession.name = responseData.name;
            userSession.school = responseData.school;
            userSession.company = responseData.company;
            userSession.birthday = responseData.birthday_l;
            userSession.email = responseData.email;
            userSession.address = responseData.addr;
            userSession.remark = responseData.remark;
            userSession.tags = responseData.getTags();
            userSession.mood = responseData.mood;
            userSession.configJson = responseData.config_ext;

            CommunityHelper.getPreferences().setBsiList(responseData.bsi_list, false);

            userSession.save();
            // The config is applied after the save, using the raw config_ext string that was also
            // stored as configJson.
            userSession.applyConfigExt(responseData.config_ext);

            // The account is saved under id 1 with the phone number in activity.mobile.
            CommunityHelper.getDatabaseHelper().getAttributionDao().insertAttribution(1,
                    owner.activity.getString(R.string.mobile), owner.activity.mobile);
            // Contacts are refreshed only after the session holds the new token and uid, and
            // before the screen moves to home.
            CommunityHelper.refreshContacts();
            owner.activity.goHome();
        } else {
            onFailure(responseData.error_remark);
        }
    }

    @Override
    public void onFailure(String msg) {
        new so.putao.community.widget.AlertDialogBuilder(owner.activity).setTitle("提示")
                .setMessage(msg)
                .setPositiveButton("确定", null)
                .show();
    }
}
