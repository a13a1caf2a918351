/*
 * Handles the server reply to a school update. On success it stores the school in the preferences,
 * shows it in the school view, sets RESULT_OK on EditProfileActivity and shows a confirmation
 * toast. Otherwise it toasts the server's error remark.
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
 * 更新学校结果监听器
 */
class SchoolUpdateCallback implements ResultCallback {
    final SchoolEditListener listener;
    final PostUserInfoRequestData requestData;
    final String newSchool;

    SchoolUpdateCallback(SchoolEditListener listener, PostUserInfoRequestData requestData, String newSchool) {
        this.listener = listener;
        this.requestData = requestData;
        this.newSchool = newSchool;
    }

    @Override
    public void onSuccess(String response) {
        // The raw reply is parsed by the same request object that sent the update.
        BaseResponseData responseData = requestData.getObject(response);
        if (responseData.isSuccess()) {
            CommunityHelper.getPreferences().setSchool(newSchool);
            TextView view = (TextView) listener.activity.findViewById(R.id.school);
            view.setText(newSchool);
            // RESULT_OK tells whoever started EditProfileActivity that the profile changed.
            listener.activity.setResult(Activity.RESULT_OK);
            Toast.makeText(listener.activity, listener.activity.getString(R.string.modify_school_success), Toast.LENGTH_LONG).show();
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
