/*
 * Applies the server reply to a nickname change sent by EditNameDialogClickListener. The reply is
 * parsed by the PostUserInfoRequestData that built the request. Only on success is the name saved
 * to preferences, shown in the name TextView, reported with RESULT_OK and toasted. A rejected name
 * therefore leaves local state unchanged.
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

class EditNameCallback implements ResultCallback {

    final EditNameDialogClickListener listener;
    final PostUserInfoRequestData data;
    final String name;

    EditNameCallback(EditNameDialogClickListener listener, PostUserInfoRequestData data, String name) {
        this.listener = listener;
        this.data = data;
        this.name = name;
    }

    @Override
    public void onSuccess(String result) {
        BaseResponseData responseData = data.getObject(result);
        if (responseData.isSuccess()) {
            CommunityHelper.getPreferences().setNickName(name);
            ((TextView) listener.activity.findViewById(R.id.name)).setText(name);
            listener.activity.setResult(Activity.RESULT_OK);
            Toast.makeText(listener.activity, listener.activity.getString(R.string.modify_name_success), Toast.LENGTH_LONG).show();
        } else {
            // A failed reply shows the server's error_remark through onFailure.
            onFailure(responseData.error_remark);
        }
    }

    @Override
    public void onFailure(String msg) {
        Toast.makeText(listener.activity, msg, Toast.LENGTH_LONG).show();
    }
}
