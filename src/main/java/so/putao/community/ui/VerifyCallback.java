/*
 * Handles the reply to a verification-code check. On success it copies the token, ids and profile
 * fields into the session, stores the bsi list, saves and applies the config extension. It then
 * records the verified phone as a mobile attribution, refreshes contacts and goes home. Any
 * unsuccessful reply goes to onFailure, which shows the message in an alert.
 */
package so.putao.community.ui;

import so.putao.community.CommunityHelper;
import so.putao.community.R;
import so.putao.community.ResultCallback;
import so.putao.community.UserSession;
import so.putao.community.http.bean.VerificationRequestData;
import so.putao.community.http.bean.VerificationResponseData;
import so.putao.community.widget.AlertDialogBuilder;

class VerifyCallback implements ResultCallback
{
    final VerifyClickListener3    owner;
    final VerificationRequestData requestData;

    VerifyCallback(VerifyClickListener3 owner, VerificationRequestData requestData)
    {
        this.owner = owner;
        this.requestData = requestData;
    }

    @Override
    public void onSuccess(String response)
    {
        VerificationResponseData result = this.requestData.getObject(response);
        if (result.isSuccess())
        {
            // All fields are set before save(), so a single save writes them together.
            UserSession session = CommunityHelper.getPreferences();
            session.token = result.token;
            session.uid = result.uid;
            session.mobile = result.mobile;
            session.verificationCode = result.verification_code;
            session.name = result.name;
            session.school = result.school;
            session.company = result.company;
            session.birthday = result.birthday_l;
            session.email = result.email;
            session.address = result.addr;
            session.remark = result.remark;
            session.tags = result.getTags();
            session.mood = result.mood;
            session.configJson = result.config_ext;
            CommunityHelper.getPreferences().setBsiList(result.bsi_list, false);
            session.save();
            // applyConfigExt runs after the save, with the same config_ext that was stored in
            // configJson.
            session.applyConfigExt(result.config_ext);
            // The type 1 attribution, labelled with the mobile string, holds the phone number the
            // user just verified.
            CommunityHelper.getDatabaseHelper().getAttributionDao().insertAttribution(1, this.owner.activity.getString(R.string.mobile), this.owner.activity.phone);
            CommunityHelper.refreshContacts();
            this.owner.activity.goHome();
            // return keeps the success path from falling through to onFailure.
            return;
        }
        onFailure(result.error_remark);
    }

    @Override
    public void onFailure(String errmsg)
    {
        new AlertDialogBuilder(this.owner.activity).setTitle("提示").setMessage(errmsg).setPositiveButton("确定", null).show();
    }

}
