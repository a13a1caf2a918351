/*
 * Checks the nickname typed in the edit-name dialog. If it passes, it posts a request that sets
 * only the name field and dismisses the dialog, and EditNameCallback applies the reply.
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

class EditNameDialogClickListener implements DialogInterface.OnClickListener {

    final EditProfileActivity activity;
    final EditText text;

    EditNameDialogClickListener(EditProfileActivity activity, EditText text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String name = text.getText().toString();
        String msg = null;
        if (TextUtils.isEmpty(name)) {
            msg = activity.getString(R.string.name_cant_null);
        }

        // This check runs even after the empty check, so when both fail the format message
        // replaces the empty-name one.
        if (!StringUtil.isValidNickname(name)) {
            msg = activity.getString(R.string.error_nick_format);
        }

        if (!TextUtils.isEmpty(msg)) {
            // On a validation error only a toast is shown: no request is sent and dismiss is not
            // called here.
            Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
        } else {
            PostUserInfoRequestData data = new PostUserInfoRequestData(name, null, null, null, null, null, null, null);
            CommunityHelper.postEntityAsync(data.getData(), new EditNameCallback(this, data, name));
            dialog.dismiss();
        }
    }
}
