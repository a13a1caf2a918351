/*
 * Confirm handler for the school dialog. It sends the typed school as a user-info update and hands
 * the reply to SchoolUpdateCallback.
 */
package so.putao.community.ui;

import android.content.DialogInterface;
import android.widget.EditText;

import so.putao.community.CommunityHelper;
import so.putao.community.http.bean.PostUserInfoRequestData;

/**
 * 编辑学校对话框确定监听器
 */
class SchoolEditListener implements DialogInterface.OnClickListener {
    final EditProfileActivity activity;
    final EditText schoolField;

    SchoolEditListener(EditProfileActivity activity, EditText schoolField) {
        this.activity = activity;
        this.schoolField = schoolField;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String newSchool = schoolField.getText().toString();
        // Only the second constructor slot carries the school; every other field stays null.
        PostUserInfoRequestData requestData = new PostUserInfoRequestData(null, newSchool, null, null, null, null, null, null);
        CommunityHelper.postEntityAsync(requestData.getData(), new SchoolUpdateCallback(this, requestData, newSchool));
        // The dialog closes as soon as the request is queued, before any reply arrives. The
        // callback reports the outcome.
        dialog.dismiss();
    }
}
