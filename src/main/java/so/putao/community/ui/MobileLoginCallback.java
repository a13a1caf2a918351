/*
 * Handles the reply to a phone-number login from PhoneLoginActivity. A successful reply is copied
 * field by field into the shared UserSession, which is then saved and its config applied. After
 * that the phone number is recorded as an attribution, contacts are refreshed and the user goes
 * home. A rejected reply logs a failure event and shows the server's error_remark in the same
 * alert used for failed requests.
 */
package so.putao.community.ui;

import so.putao.community.CommunityHelper;
import so.putao.community.R;
import so.putao.community.ResultCallback;
import so.putao.community.UserSession;
import so.putao.community.http.bean.MobileLoginRequestData;
import so.putao.community.http.bean.MobileLoginResponseData;

class MobileLoginCallback implements ResultCallback {
    final PhoneLoginActivity activity;
    final MobileLoginRequestData requestData;
    final String phone;

    MobileLoginCallback(PhoneLoginActivity activity, MobileLoginRequestData requestData, String phone) {
        this.activity = activity;
        this.requestData = requestData;
        this.phone = phone;
    }

    @Override
    public void onSuccess(String data) {
        MobileLoginResponseData responseData = requestData.getObject(data);
        if (responseData.isSuccess()) {
            com.d.a.a.a(activity, "5_3_1_PhoneNumberValidationSuccessEven");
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
            userSession.setBsiList(responseData.bsi_list, false);
            userSession.save();
            // The config is applied after the save, using the raw config_ext string that was also
            // stored as configJson.
            userSession.applyConfigExt(responseData.config_ext);

            // The attribution row with id 1 pairs the localized mobile label with the phone number
            // passed in at construction, not a number taken from the reply.
            CommunityHelper.getDatabaseHelper().getAttributionDao().insertAttribution(1,
                    activity.getString(R.string.mobile), phone);
            // Contacts are refreshed only after the session holds the new token and uid, and
            // before the screen moves to home.
            CommunityHelper.refreshContacts();
            activity.gotoHome();
        } else {
            com.d.a.a.a(activity, "5_3_2_PhoneNumberValidationFailureEven");
            onFailure(responseData.error_remark);
        }
    }

    @Override
    public void onFailure(String msg) {
        new so.putao.community.widget.AlertDialogBuilder(activity).setTitle("提示")
                .setMessage(msg)
                .setPositiveButton("确定", null)
                .show();

    }
}
