/*
 * Handles the server reply to an email update. On success it stores the address in the
 * preferences, shows it in the email view, sets RESULT_OK on EditProfileActivity and shows a
 * confirmation toast. Otherwise it toasts the server's error remark.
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

/**
 * 更新邮箱结果监听器
 */
class EmailUpdateCallback implements ResultCallback {
    final EmailEditListener listener;
    final PostUserInfoRequestData requestData;
    final String newEmail;

    EmailUpdateCallback(EmailEditListener listener, PostUserInfoRequestData requestData, String newEmail) {
        this.listener = listener;
        this.requestData = requestData;
        this.newEmail = newEmail;
    }

    @Override
    public void onSuccess(String response) {
        // The raw reply is parsed by the same request object that sent the update.
        BaseResponseData responseData = requestData.getObject(response);
        if (responseData.isSuccess()) {
            CommunityHelper.getPreferences().setEmail(newEmail);
            TextView view = (TextView) listener.activity.findViewById(R.id.email);
            view.setText(newEmail);
            // RESULT_OK tells whoever started EditProfileActivity that the profile changed.
            listener.activity.setResult(Activity.RESULT_OK);
            Toast.makeText(listener.activity, listener.activity.getString(R.string.modify_email_success), Toast.LENGTH_LONG).show();
        } else {
            // A reply that reports failure takes the same toast path as a direct onFailure call.
            onFailure(responseData.error_remark);
        }
    }

    @Override
    public void onFailure(String error) {
        Toast.makeText(listener.activity, error, Toast.LENGTH_LONG).show();
    }
}
