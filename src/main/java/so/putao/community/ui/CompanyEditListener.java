/*
 * Confirm handler for the company dialog. It sends the typed company name as a user-info update
 * and hands the reply to CompanyUpdateCallback, which updates the screen.
 */
package so.putao.community.ui;

import android.content.DialogInterface;
import android.widget.EditText;

import so.putao.community.http.bean.PostUserInfoRequestData;
import so.putao.community.CommunityHelper;

/**
 * 编辑公司名称对话框确定监听器
 */
class CompanyEditListener implements DialogInterface.OnClickListener {
    final EditProfileActivity activity;
    final EditText companyField;

    CompanyEditListener(EditProfileActivity activity, EditText companyField) {
        this.activity = activity;
        this.companyField = companyField;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String newCompany = companyField.getText().toString();
        // Only the third constructor slot carries the company; every other field is left null.
        PostUserInfoRequestData requestData = new PostUserInfoRequestData(null, null, newCompany, null, null, null, null, null);
        CommunityHelper.postEntityAsync(requestData.getData(), new CompanyUpdateCallback(this, requestData, newCompany));
        // The dialog closes as soon as the request is queued, before any reply arrives. The
        // callback reports the outcome.
        dialog.dismiss();
    }
}
