/*
 * Applies the server reply to a birthday change sent by BirthdayDialogClickListener. The reply
 * text is parsed by the same PostUserInfoRequestData that built the request. On success the
 * birthday is saved to preferences, written into the birthday TextView, reported with RESULT_OK
 * and toasted. A failed reply passes the server's error_remark to onFailure.
 */
package so.putao.community.ui;

import android.app.Activity;
import android.widget.TextView;
import android.widget.Toast;

import so.putao.community.CommunityHelper;
import so.putao.community.R;
import so.putao.community.ResultCallback;
import so.putao.community.http.bean.BaseResponseData;
import so.putao.community.http.bean.PostUserInfoRequestData;

class BirthdayCallback implements ResultCallback {

    final BirthdayDialogClickListener listener;
    final PostUserInfoRequestData data;
    final String birthday;

    BirthdayCallback(BirthdayDialogClickListener listener, PostUserInfoRequestData data, String birthday) {
        this.listener = listener;
        this.data = data;
        this.birthday = birthday;
    }

    @Override
    public void onSuccess(String result) {
        BaseResponseData responseData = data.getObject(result);
        if (responseData.isSuccess()) {
            // Local state changes only after the server confirms, so a rejected change keeps the
            // old birthday.
            CommunityHelper.getPreferences().setBirthday(birthday);
            ((TextView) listener.activity.findViewById(R.id.birthday)).setText(birthday);
            // RESULT_OK lets the activity that started EditProfileActivity for a result see that
            // the profile changed.
            listener.activity.setResult(Activity.RESULT_OK);
            Toast.makeText(listener.activity, listener.activity.getString(R.string.modify_birthday_success), Toast.LENGTH_LONG).show();
        } else {
            onFailure(responseData.error_remark);
        }
    }

    @Override
    public void onFailure(String msg) {
        Toast.makeText(listener.activity, msg, Toast.LENGTH_LONG).show();
    }
}
