/*
 * Confirm handler for the email dialog. It checks the typed address with StringUtil.isEmail and
 * toasts a format error when the check fails. Otherwise it posts a user-info update carrying only
 * the email and hands the reply to EmailUpdateCallback.
 */
package so.putao.community.ui;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.obvezo.core.util.StringUtil;

import so.putao.community.CommunityHelper;
import so.putao.community.R;
import so.putao.community.http.bean.PostUserInfoRequestData;

/**
 * 编辑邮箱对话框确定监听器
 */
class EmailEditListener implements DialogInterface.OnClickListener {
    final EditProfileActivity activity;
    final EditText emailField;

    EmailEditListener(EditProfileActivity activity, EditText emailField) {
        this.activity = activity;
        this.emailField = emailField;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String newEmail = emailField.getText().toString();
        String errorHint = null;

        if (!StringUtil.isEmail(newEmail)) {
            errorHint = activity.getString(R.string.error_email_format);
        }
        // errorHint is non-empty only when the format check failed, so this single test picks
        // between the error toast and the send path.
        if (!TextUtils.isEmpty(errorHint)) {
            Toast.makeText(activity, errorHint, Toast.LENGTH_LONG).show();
        } else {
            // The email goes in the fifth constructor slot; every other field stays null.
            PostUserInfoRequestData requestData = new PostUserInfoRequestData(null, null, null, null, newEmail, null, null, null);
            CommunityHelper.postEntityAsync(requestData.getData(), new EmailUpdateCallback(this, requestData, newEmail));
            // dismiss is called only on the send path, never after the error toast.
            dialog.dismiss();
        }
    }
}
