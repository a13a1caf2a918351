/*
 * Confirm handler for the remark dialog. It sends the typed remark as a user-info update and hands
 * the reply to RemarkUpdateCallback.
 */
package so.putao.community.ui;

import android.content.DialogInterface;
import android.widget.EditText;

import so.putao.community.CommunityHelper;
import so.putao.community.http.bean.PostUserInfoRequestData;

/**
 * 编辑备注对话框确定监听器
 */
class RemarkEditListener implements DialogInterface.OnClickListener {
    final EditProfileActivity activity;
    final EditText remarkField;

    RemarkEditListener(EditProfileActivity activity, EditText remarkField) {
        this.activity = activity;
        this.remarkField = remarkField;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String newRemark = remarkField.getText().toString();
        // Only the seventh constructor slot carries the remark; every other field stays null.
        PostUserInfoRequestData requestData = new PostUserInfoRequestData(null, null, null, null, null, null, newRemark, null);
        CommunityHelper.postEntityAsync(requestData.getData(), new RemarkUpdateCallback(this, requestData, newRemark));
        // The dialog closes as soon as the request is queued, before any reply arrives. The
        // callback reports the outcome.
        dialog.dismiss();
    }
}
